package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.BloodOxygen
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.ApiService
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.GetDailyDataByDayBean
import com.zaldevel.infowear.https.params.UpLoadBloodOxygenBean
import com.zaldevel.infowear.https.response.SingleHeartRateLastResponse
import com.zaldevel.infowear.https.response.SleepDayResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.sync.withLock

class NetworkDataSourceImpl : NetworkDataSource {

    private var isUploadBlood: Boolean = false

    private val TAG = NetworkDataSourceImpl::class.java.simpleName


    /**
     * 获取单个心率最新数据
     */
    override suspend fun getSingleLastHeartRateData(date: String)
            : Response<SingleHeartRateLastResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                // not logged in: "0030" lets userLogout handle it
                val response = Response("", "", "0030", "", SleepDayResponse())
                userLogout(response.code)
                // Returning null lets callers tell "no user" apart from a request failure, which
                // comes back as code "-1".
                return null
            }
            val bean = GetDailyDataByDayBean(userId, date)
            val apiService = MyRetrofitClient.service
            val body = JsonUtils.getRequestJson(bean, GetDailyDataByDayBean::class.java)
            val response: Response<SingleHeartRateLastResponse> =
                apiService.getSingleLastHeartRateData(body)
            LogUtils.i(TAG, "getSingleLastHeartRateData result = $response")
            userLogout(response.code)
            return response
        } catch (e: Exception) {
            LogUtils.e(TAG, "getSingleLastHeartRateData e =$e")
            // Exceptions are never rethrown. They become code "-1" with an empty payload, and
            // userLogout is skipped.
            return Response("", "", "-1", "", SingleHeartRateLastResponse())
        }
    }


    /**
     * 血氧饱和度批量上传 (infowear/bloodOxygen/bulk)
     */
    override suspend fun upLoadBloodOxygen(list: List<BloodOxygen>): String? {
        // The shared daily mutex serializes uploads. A call that still finds isUploadBlood set
        // skips the upload and returns null.
        getDailyMutex().withLock {
            if (isUploadBlood) {
                LogUtils.e(TAG, "return upLoadBloodOxygen")
                return null
            }
            isUploadBlood = true
            val trackingLog = TrackingLog.getSerTypeTrack(
                "日常数据上传服务器", "血氧饱和度 批量上传",
                "infowear/bloodOxygen/bulk"
            )
            try {
                val userId = SpUtils.getValue("USER_ID", "")
                if (userId.isEmpty()) {
                    isUploadBlood = false
                    return null
                }
                val bean = UpLoadBloodOxygenBean()
                // An empty list still sends a request with an empty dataList.
                for (data in list) {
                    val up = UpLoadBloodOxygenBean.Data().apply {
                        this.userId = userId
                        this.date = data.date
                        this.deviceType = data.deviceType
                        this.deviceMac = data.deviceMac
                        this.deviceVersion = data.deviceVersion
                        this.deviceSyncTimestamp = data.timeStamp.toString()
                        this.bloodOxygenFrequency = data.bloodOxygenFrequency
                        this.bloodOxygenData = data.bloodOxygenData
                        this.maxBloodOxygen = data.maxBloodOxygen
                        this.minBloodOxygen = data.minBloodOxygen
                        this.avgBloodOxygen = data.avgBloodOxygen
                    }
                    bean.dataList.add(up)
                }
                trackingLog.serReqJson = AppUtils.toSimpleJsonString(bean)
                val apiService: ApiService = MyRetrofitClient.service
                val body = JsonUtils.getRequestJson(
                    "upLoadBloodOxygen",
                    bean, UpLoadBloodOxygenBean::class.java
                )
                val response = apiService.upLoadBloodOxygen(body)
                LogUtils.i(TAG, "upLoadBloodOxygen result = $response")
                // The flag is cleared once a response arrives, before tracking and the database
                // update. The no-user and exception paths clear it too.
                isUploadBlood = false
                trackingLog.serResJson = AppUtils.toSimpleJsonString(response)
                // Only "0000" counts as success. Any other server code is tracked as failure 1426.
                if (response.code == "0000") {
                    AppTrackingManager.trackingModule(14, trackingLog)
                    for (data in list) {
                        // This fresh BloodOxygen serves only as a template carrying isUpLoad =
                        // true. The update marks every stored row matching this user and date, not
                        // just the sent entry.
                        val bloodOxygen = BloodOxygen()
                        bloodOxygen.isUpLoad = true
                        bloodOxygen.updateAll(
                            "userId = ? and date = ?"
                            , userId, data.date
                        )
                    }
                } else {
                    trackingLog.log += "\n日常数据上传服务器失败/超时"
                    trackingLog.keywords = "日常数据上传服务器失败,${response.code}"
                    AppTrackingManager.trackingModule(14, trackingLog, "1426", true)
                    // Any failure here marks the whole daily sync as having an error.
                    Global.SYNC_DAILY_DATA_NO_ERROR = false
                }
                val code = response.code
                // userLogout runs for both success and failure codes, after tracking is recorded.
                userLogout(code)
                return code
            } catch (e: Exception) {
                isUploadBlood = false
                LogUtils.e(TAG, "upLoadBloodOxygen e =$e")
                trackingLog.log += "\nupLoadBloodOxygen Exception\n日常数据上传服务器失败/超时"
                trackingLog.keywords = "日常数据上传服务器失败Exception"
                trackingLog.serResult = "e = $e"
                AppTrackingManager.trackingModule(14, trackingLog, "1426", true)
                Global.SYNC_DAILY_DATA_NO_ERROR = false
                // "-1" marks a local exception, so callers can tell it apart from server codes and
                // from the null skip results.
                return "-1"
            }
        }
    }


}
