package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.Daily
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.params.UpLoadDailyBean
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.RequestBody

class NetworkDataSourceImpl : NetworkDataSource {
    // Set while a daily batch upload is in progress; further calls return early
    private var isUploadDaily = false
    private val TAG = javaClass.simpleName
    private val dailyMutex: Mutex by lazy { Mutex() }

    override suspend fun feedBackMsgSave(body: RequestBody): String? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            // With no logged-in user, no request is sent and null is returned, unlike the "0001"
            // returned when the request throws.
            if (userId.length <= 0) {
                return null
            }
            val result = MyRetrofitClient.service.feedBackMsgSave(body)
            LogUtils.e(TAG, "feedBackMsgSave result = $result")
            val code = result.getCode()
            // The server code is passed to userLogout before being handed back to the caller.
            userLogout(result.getCode())
            return code
        } catch (e: Exception) {
            LogUtils.e(TAG, "feedBackMsgSave e =$e")
        }
        return "0001"
    }

    override suspend fun upLoadDaily(list: MutableList<Daily>) {

        // The lock is held through the whole network call, so a concurrent call waits here and
        // then sees the flag.
        dailyMutex.withLock {
            if (isUploadDaily) {
                LogUtils.e(TAG, "return upLoadDaily")
                return
            }
            isUploadDaily = true
            val serTrackingLog = TrackingLog.getSerTypeTrack(
                "日常数据上传服务器",
                "日常数据 批量上传",
                "infowear/dailyExercise/bulk"
            )

            try {
                val userId = SpUtils.getValue("USER_ID", "")
                if (userId.length <= 0) {
                    return
                }
                val bean = UpLoadDailyBean()
                for (model in list) {
                    val mData = UpLoadDailyBean.Data()
                    mData.userId = userId
                    mData.date = model.date
                    mData.deviceType = model.deviceType
                    mData.deviceMac = model.deviceMac
                    mData.deviceVersion = model.deviceVersion
                    mData.deviceSyncTimestamp = model.timeStamp.toString()
                    mData.stepFrequency = model.getStepsFrequency().toString()
                    mData.distanceFrequency = model.getDistanceFrequency().toString()
                    mData.calorieFrequency = model.getCalorieFrequency().toString()
                    mData.stepData = model.getStepsData()
                    mData.totalStep = model.getTotalSteps()
                    mData.distanceData = model.getDistanceData()
                    mData.totalDistance = model.getTotalDistance()
                    mData.calorieData = model.getCalorieData()
                    mData.totalCalorie = model.getTotalCalorie()
                    bean.dataList.add(mData)
                }
                // The request JSON goes into the tracking log before sending, so failure reports
                // include what was sent.
                serTrackingLog.setSerReqJson(AppUtils.toSimpleJsonString(bean))
                val result = MyRetrofitClient.service.upLoadDailyData(
                    JsonUtils.getRequestJson(
                        "upLoadDaily",
                        bean,
                        UpLoadDailyBean::class.java
                    )
                )
                LogUtils.i(TAG, "upLoadDaily result = $result")
                serTrackingLog.setSerResJson(AppUtils.toSimpleJsonString(result))
                // The flag is cleared as soon as a response arrives, before the result is handled.
                isUploadDaily = false

                val code = result.getCode()
                userLogout(code)
                // Only "0000" counts as success; any other code leaves local rows not marked as
                // uploaded.
                if (result.getCode() == "0000") {
                    AppTrackingManager.trackingModule(14, serTrackingLog)
                    for (model in list) {
                        // Each stored row matching the user and the entry's date is marked
                        // uploaded; every date in the list is updated the same way.
                        val daily = Daily()
                        daily.isUpLoad = true
                        daily.updateAll("userId = ? and date = ?", userId, model.date)
                    }
                } else {
                    serTrackingLog.setLog(serTrackingLog.getLog() + "\n日常数据上传服务器失败/超时")
                    serTrackingLog.setKeywords("日常数据上传服务器失败," + result.getCode())
                    AppTrackingManager.trackingModule(14, serTrackingLog, "1426", true)
                    // This global flag records that a daily upload failed.
                    Global.SYNC_DAILY_DATA_NO_ERROR = false
                }

            } catch (e: Exception) {
                // The flag is reset here so a later call can retry.
                isUploadDaily = false
                val stackTrace = e.stackTrace
                // The stack trace can be empty, so it is checked before reading the first frame.
                if (stackTrace.isNotEmpty()) {
                    val element = e.stackTrace[0]
                    LogUtils.e(
                        TAG,
                        "upLoadDaily e =" + e + "  =" + element.lineNumber + " calss = " + element.className
                    )
                }
                serTrackingLog.setLog(serTrackingLog.getLog() + "日常数据上传服务器失败,upLoadDaily Exception $e")
                serTrackingLog.setKeywords("日常数据上传服务器失败Exception")
                serTrackingLog.setSerResult("e = $e")
                AppTrackingManager.trackingModule(14, serTrackingLog, "1426", true)
                Global.SYNC_DAILY_DATA_NO_ERROR = false
            }
        }

    }
}
