package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.Pressure
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.GetDailyDataByDayBean
import com.zaldevel.infowear.https.params.UpLoadPressureBean
import com.zaldevel.infowear.https.response.PressureResponse
import com.zaldevel.infowear.https.response.SleepDayResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.sync.withLock

class NetworkDataSourceImpl : NetworkDataSource {
    private val TAG = javaClass.simpleName
    /**
     * Read and written only while holding dailyMutex; while it is set, upLoadPressure returns null
     * without sending anything.
     */
    private var isUpLoadPressure: Boolean = false

    /**
     * 压力上传
     * @param list List<Pressure>
     * @return String?
     */
    override suspend fun upLoadPressure(list: List<Pressure>): String? {
        dailyMutex.withLock {
            if (isUpLoadPressure) {
                LogUtils.e(TAG, "return upLoadPressure")
                return null
            }
            isUpLoadPressure = true
            val log = TrackingLog.TYPEINSTANCT.getSerTypeTrack("日常数据上传服务器", "压力批量上传", "infowear/pressure/bulk")
            try {
                val userId = SpUtils.getValue("USER_ID", "")
                // A null return means nothing was sent; "-1" means the request threw.
                if (userId.length <= 0) {
                    return null
                }
                val upLoadPressureBean = UpLoadPressureBean()
                for (i in list.indices) {
                    val data = UpLoadPressureBean.Data()
                    data.userId = userId
                    data.date = list[i].date
                    data.deviceType = list[i].deviceType
                    data.deviceMac = list[i].deviceMac
                    data.deviceVersion = list[i].deviceVersion
                    // The device sync timestamp is sent as a string.
                    data.deviceSyncTimestamp = list[i].timeStamp.toString()
                    data.pressureFrequency = list[i].continuousPressureFrequency
                    data.pressureData = list[i].pressureData
                    data.maxPressure = list[i].maxPressure
                    data.minPressure = list[i].minPressure
                    data.avgPressure = list[i].avgPressure
                    upLoadPressureBean.dataList.add(data)
                }
                // SerReqJson
                log.serReqJson = AppUtils.toSimpleJsonString(upLoadPressureBean)
                val requestJson = MyRetrofitClient.service.upLoadPressureData(
                    JsonUtils.getRequestJson(
                        "upLoadPressure",
                        upLoadPressureBean,
                        UpLoadPressureBean::class.java
                    )
                )
                LogUtils.i(TAG, "upLoadPressure result = $requestJson")
                // Cleared before the result code is inspected; the catch block clears it when the
                // request throws.
                isUpLoadPressure = false

                // SerResJson
                log.serResJson = AppUtils.toSimpleJsonString(requestJson)
                // Only code "0000" marks the local rows as uploaded; on any other code they keep
                // their previous flag.
                if (requestJson.code == "0000") {
                    AppTrackingManager.trackingModule(14, log)
                    for (i in list.indices) {
                        val pressure = Pressure()
                        pressure.isUpLoad = true
                        // This Pressure carries only isUpLoad, so that flag is written to every
                        // stored row matching this user and date.
                        pressure.updateAll(
                            "userId = ? and date = ?",
                            userId,
                            list[i].date
                        )
                    }
                } else {
                    log.log += "\n日常数据上传服务器失败/超时"
                    log.keywords = "日常数据上传服务器失败,${requestJson.code}"
                    AppTrackingManager.trackingModule(14, log, "1426", true)
                    // Any failed or thrown upload marks the daily sync as having an error.
                    Global.SYNC_DAILY_DATA_NO_ERROR = false
                }
                val code = requestJson.code
                // Every server code is passed to userLogout, whether the upload succeeded or not.
                userLogout(code)
                return code
            } catch (e: Exception) {
                isUpLoadPressure = false
                LogUtils.e(TAG, "upLoadPressure e =$e")
                log.log += "\nupLoadPressure Exception\n日常数据上传服务器失败/超时"
                log.keywords = "日常数据上传服务器失败Exception"
                log.serResult = "e = $e"
                AppTrackingManager.trackingModule(14, log, "1426", true)
                Global.SYNC_DAILY_DATA_NO_ERROR = false
                return "-1"
            }
        }
    }

    /**
     * 获取对应压力数据
     * @param date String
     * @return Response<PressureResponse>?
     */
    override suspend fun getPressureDataByDay(date: String): Response<PressureResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                // This placeholder exists only to pass code "0030" to userLogout; the caller still
                // gets null.
                val response =
                    Response("", "", "0030", "", SleepDayResponse())
                userLogout(response.code)
                return null
            }
            val requestJson = MyRetrofitClient.service.getPressureDataByDay(
                JsonUtils.getRequestJson(
                    GetDailyDataByDayBean(userId, date),
                    GetDailyDataByDayBean::class.java
                )
            )
            LogUtils.i(TAG, "getPressureDataByDay result = $requestJson")
            userLogout(requestJson.code)
            return requestJson
        } catch (e: Exception) {
            LogUtils.e(TAG, "getPressureDataByDay e =$e")
            // An exception yields a "-1" response rather than null, so callers can tell a failed
            // request from a missing user.
            return Response("", "", "-1", "", PressureResponse())
        }
    }
}
