package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.EffectiveStand
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.GetDailyDataByDayBean
import com.zaldevel.infowear.https.params.UpLoadEffectiveStandBean
import com.zaldevel.infowear.https.response.EffectiveStandResponse
import com.zaldevel.infowear.https.response.SleepDayResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.sync.withLock

class NetworkDataSourceImpl : NetworkDataSource {
    private var isLoadEffectiveStand = false
    private val TAG = this.javaClass.simpleName

    /**
     * 批量上传有效站立数据
     */
    override suspend fun upLoadEffectiveStand(list: List<EffectiveStand>): String? {
        // Returns null when another upload is still flagged as running. Every path inside the try
        // clears the flag before it returns, so the next caller that takes the lock can proceed.
        getDailyMutex().withLock {
            if (isLoadEffectiveStand) {
                LogUtils.e(TAG, "return upLoadEffectiveStand")
                return@upLoadEffectiveStand null
            }
            isLoadEffectiveStand = true
            val trackingLogs: TrackingLog = TrackingLog.TYPEINSTANCT.getSerTypeTrack(
                "日常数据上传服务器",
                "有效站立 批量上传",
                "infowear/effectiveStanding/bulk"
            )
            try {

                val userId = SpUtils.getValue("USER_ID", "")
                if (userId.isEmpty() || userId.isNullOrEmpty() || userId.length <= 0) {
                    isLoadEffectiveStand = false
                    return@upLoadEffectiveStand null
                } else {
                    val upLoadEffectiveStandBean = UpLoadEffectiveStandBean()
                    for (i in list.indices) {
                        val data = UpLoadEffectiveStandBean.Data()
                        data.userId = userId
                        data.date = list[i].date
                        data.deviceType = list[i].deviceType
                        data.deviceMac = list[i].deviceMac
                        data.deviceVersion = list[i].deviceVersion
                        data.deviceSyncTimestamp = list[i].timeStamp.toString()
                        data.effectiveStandingData = list[i].effectiveStandingData
                        data.effectiveStandingFrequency = list[i].effectiveStandFrequency
                        upLoadEffectiveStandBean.dataList.add(data)
                    }
                    trackingLogs.serReqJson =
                        AppUtils.toSimpleJsonString(upLoadEffectiveStandBean)
                    val upLoadEffectiveStandResult = MyRetrofitClient.getService().upLoadEffectiveStand(
                        JsonUtils.getRequestJson(
                            "upLoadEffectiveStand", upLoadEffectiveStandBean,
                            UpLoadEffectiveStandBean::class.java
                        )
                    )
                    LogUtils.i(TAG, "upLoadEffectiveStand result = $upLoadEffectiveStandResult")
                    // The flag is cleared before the code is checked, so a failure code does not
                    // block later uploads.
                    isLoadEffectiveStand = false
                    trackingLogs.serResJson =
                        AppUtils.toSimpleJsonString(upLoadEffectiveStandResult)
                    // Only code "0000" marks rows as uploaded. Any other code leaves them unmarked
                    // so a later call can send them again.
                    if (upLoadEffectiveStandResult.code == "0000") {
                        AppTrackingManager.trackingModule(14, trackingLogs)
                        for (i in list.indices) {
                            val effectiveStand = EffectiveStand()
                            effectiveStand.isUpLoad = true
                            // This marks every stored row for this user and date as uploaded, not
                            // only the instance that was sent.
                            effectiveStand.updateAll(
                                "userId = ? and date = ?", userId, list[i].date
                            )
                        }
                    } else {
                        trackingLogs.log += "\n日常数据上传服务器失败/超时"
                        trackingLogs.keywords = "日常数据上传服务器失败," + upLoadEffectiveStandResult.code
                        AppTrackingManager.trackingModule(14, trackingLogs, "1426", true)
                        // Only failures write this global flag. It is never set back to true here.
                        Global.SYNC_DAILY_DATA_NO_ERROR = false
                    }
                    // Every server code is passed on here, whether it means success or failure.
                    userLogout(upLoadEffectiveStandResult.code)
                    return upLoadEffectiveStandResult.code
                }
            } catch (e: Exception) {
                isLoadEffectiveStand = false
                LogUtils.e(TAG, "upLoadEffectiveStand e =$e")
                trackingLogs.apply {
                    log += "\nupLoadEffectiveStand Exception\n日常数据上传服务器失败/超时"
                    keywords = "日常数据上传服务器失败Exception"
                    serResult = "e = $e"
                }
                AppTrackingManager.trackingModule(14, trackingLogs, "1426", true)
                Global.SYNC_DAILY_DATA_NO_ERROR = false
                // "-1" marks an exception. null means the call was skipped, and any other value is
                // the server code.
                return@upLoadEffectiveStand "-1"
            }
        }
    }

    /**
     * 根据日期查询有效站立数据
     */
    override suspend fun getEffectiveStandDataByDay(
        date: String?
    ): Response<EffectiveStandResponse>? {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty() || userId.isNullOrEmpty() || userId.length <= 0) {
                // This dummy response exists only to pass code "0030" to userLogout when no user
                // id is stored.
                userLogout(Response("", "", "0030", "", SleepDayResponse()).code)
                return null
            } else {
                val result = MyRetrofitClient.getService().getEffectiveStandDataByDay(
                    JsonUtils.getRequestJson(GetDailyDataByDayBean(userId, date),
                        GetDailyDataByDayBean::class.java
                    )
                )
                LogUtils.i(TAG, "getEffectiveStandDataByDay result = $result")
                userLogout(result.code)
                result
            }
        } catch (e: java.lang.Exception) {
            LogUtils.e(TAG, "getEffectiveStandDataByDay e =$e")
            // An exception yields a response with code "-1" rather than null. null is returned
            // only when no user id is stored.
            Response("", "", "-1", "", EffectiveStandResponse())
        }
    }

}
