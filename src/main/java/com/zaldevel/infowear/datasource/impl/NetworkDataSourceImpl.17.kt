package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.HeartRate
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.GetDailyDataByDayBean
import com.zaldevel.infowear.https.params.UpLoadHeartRateBean
import com.zaldevel.infowear.https.response.HeartRateResponse
import com.zaldevel.infowear.https.response.SleepDayResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager

class NetworkDataSourceImpl : NetworkDataSource {

    private val TAG = ""

    private var isUpLoadHeartRate = false

    /**
     * 心率数据批量上传
     */
    override suspend fun upLoadHeartRate(list: List<HeartRate>): String? {
        // The lock spans the whole upload, so the flag check and set below cannot interleave with
        // another caller holding the same mutex. The finally block always releases it, including
        // on early returns.
        val mutex = getDailyMutex()
        mutex.lock()
        try {
            if (isUpLoadHeartRate) {
                LogUtils.e(TAG, "return upLoadHeartRate")
                return null
            }
            isUpLoadHeartRate = true
            var mTrackingLog = TrackingLog.TYPEINSTANCT.getSerTypeTrack("日常数据上传服务器", "心率 批量上传", "infowear/heartRate/bulk")
            try {
                val userId = SpUtils.getValue("USER_ID", "")
                if (userId.isNotEmpty()) {
                    val upLoadHeartRateBean = UpLoadHeartRateBean()
                    for (i in list.indices) {
                        val data = UpLoadHeartRateBean.Data()
                        data.userId = userId
                        data.date = list[i].date
                        data.deviceType = list[i].deviceType
                        data.deviceMac = list[i].deviceMac
                        data.deviceVersion = list[i].deviceVersion
                        data.deviceSyncTimestamp = list[i].timeStamp.toString()
                        data.heartRateFrequency = list[i].continuousHeartRateFrequency
                        data.heartRateData = list[i].heartRateData
                        data.maxHeartRate = list[i].maxHeartRate
                        data.minHeartRate = list[i].minHeartRate
                        data.avgHeartRate = list[i].avgHeartRate
                        upLoadHeartRateBean.dataList.add(data)
                    }

                    mTrackingLog.serReqJson = AppUtils.toSimpleJsonString(upLoadHeartRateBean)
                    val v =
                        MyRetrofitClient.service.upLoadHeartRateData(
                            JsonUtils.getRequestJson("upLoadHeartRate", upLoadHeartRateBean, UpLoadHeartRateBean::class.java)
                        )
                    LogUtils.i(TAG, "upLoadHeartRate result = $v")
                    // The flag is cleared as soon as the server answers, before the response code
                    // is examined.
                    isUpLoadHeartRate = false
                    mTrackingLog.serResJson = AppUtils.toSimpleJsonString(v)
                    if (v.code == "0000") {
                        AppTrackingManager.trackingModule(14, mTrackingLog)
                        for (i in list.indices) {
                            val heartRate = HeartRate()
                            heartRate.isUpLoad = true
                            // Only a "0000" response reaches this loop. It sets isUpLoad on every
                            // stored row for this user and date, not just the instances passed in.
                            heartRate.updateAll("userId = ? and date = ?", userId, list[i].date)
                        }
                    } else {
                        mTrackingLog.log = mTrackingLog.log + "\n日常数据上传服务器失败/超时"
                        mTrackingLog.keywords = "日常数据上传服务器失败," + v.code
                        AppTrackingManager.trackingModule(14, mTrackingLog, "1426", true)
                        // Any non-"0000" code marks the daily sync as having an error.
                        Global.SYNC_DAILY_DATA_NO_ERROR = false
                    }
                    val code = v.code
                    userLogout(v.code)
                    return code
                }
            } catch (e: Exception) {
                isUpLoadHeartRate = false
                LogUtils.e(TAG, "upLoadHeartRate e =$e")
                mTrackingLog.log = mTrackingLog.log + "\nupLoadHeartRate Exception" + "\n日常数据上传服务器失败/超时"
                mTrackingLog.keywords = "日常数据上传服务器失败Exception"
                mTrackingLog.serResult = "e = $e"
                AppTrackingManager.trackingModule(14, mTrackingLog, "1426", true)
                Global.SYNC_DAILY_DATA_NO_ERROR = false
                // "-1" means the request threw. It is distinct from server codes and from null,
                // which means the call was skipped or had no user id.
                return "-1"
            }
        } finally {
            mutex.unlock()
        }
        // Reached only when the stored user id is empty, so nothing was sent.
        return null
    }

    override suspend fun getHeartRateDataByDay(date: String): Response<HeartRateResponse>? {
        return try {
            val userId= SpUtils.getValue("USER_ID","")
            if (!(userId.isNotEmpty())) {
                // A local "0030" code goes to userLogout when no user id is stored, even though no
                // request is made.
                val v=Response("", "","0030", "", SleepDayResponse())
                userLogout(v.code)
                return null
            }
            val body = JsonUtils.getRequestJson(GetDailyDataByDayBean(userId,date), GetDailyDataByDayBean::class.java)
            val v =
                MyRetrofitClient.service.getHeartRateDataByDay(
                    body
                )
            LogUtils.i(TAG, "getHeartRateDataByDay result = $v")
            userLogout(v.code)
            v
        } catch (e: java.lang.Exception) {
            LogUtils.e(TAG, "getHeartRateDataByDay e =$e")
            // On an exception the caller gets a "-1" Response rather than null, so null here only
            // means no user id.
            Response("", "", "-1", "", HeartRateResponse())
        }
    }
}
