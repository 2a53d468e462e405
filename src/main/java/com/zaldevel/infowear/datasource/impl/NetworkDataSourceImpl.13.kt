package com.zaldevel.infowear.datasource.impl

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zaldevel.ble.bean.SleepBean
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.Sleep
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.params.UpLoadSleepBean
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.sync.withLock

// Network data source. Sleep records are uploaded in bulk, guarded by a mutex
// and a flag, and the outcome is recorded in a tracking log.
class NetworkDataSourceImpl : NetworkDataSource {

    private val TAG = javaClass.simpleName

    private var isUpLoadSleep = false

    /**
     * Batch upload of the given sleep records
     */
    override suspend fun upLoadSleep(list: List<Sleep>): Unit = getDailyMutex().withLock {
        // The flag, checked and set under the mutex, makes a call that arrives while an upload is
        // in progress log and return without sending anything.
        if (!isUpLoadSleep) {
            isUpLoadSleep = true
            val log = TrackingLog.TYPEINSTANCT.getSerTypeTrack("日常数据上传服务器", "睡眠 批量上传", "infowear/sleep/bulk")
            try {
                val userId = SpUtils.getValue("USER_ID", "")
                // With no stored user id, nothing is sent and nothing is tracked.
                if (userId.length <= 0) return@withLock
                val dataSourceList = UpLoadSleepBean()
                for (i in list.indices) {
                    val sleep = UpLoadSleepBean.Data()
                    sleep.userId = userId
                    sleep.date = list[i].date
                    sleep.deviceType = list[i].deviceType
                    sleep.deviceMac = list[i].deviceMac
                    sleep.deviceVersion = list[i].deviceVersion
                    sleep.deviceSyncTimestamp = list[i].timeStamp.toString()
                    sleep.startSleepTimestamp = list[i].startSleepTimestamp
                    sleep.endSleepTimestamp = list[i].endSleepTimestamp
                    sleep.sleepDuration = list[i].sleepDuration
                    sleep.sleepScore = list[i].sleepScore
                    sleep.awakeTime = list[i].awakeTime
                    sleep.awakeTimePercentage = list[i].awakeTimePercentage
                    sleep.lightSleepTime = list[i].lightSleepTime
                    sleep.lightSleepTimePercentage = list[i].lightSleepTimePercentage
                    sleep.deepSleepTime = list[i].deepSleepTime
                    sleep.deepSleepTimePercentage = list[i].deepSleepTimePercentage
                    sleep.rapidEyeMovementTime = list[i].rapidEyeMovementTime
                    sleep.rapidEyeMovementTimePercentage = list[i].rapidEyeMovementTimePercentage
                    // Each record stores its segments as a JSON string. Every parsed segment
                    // becomes one section entry, with its numbers sent as strings.
                    val dataList: List<SleepBean.SleepDistributionData> = GsonUtils.fromJson(
                        list[i].sleepDistributionDataList,
                        object : TypeToken<List<SleepBean.SleepDistributionData>>() {}.type
                    )
                    for (j in dataList.indices) {
                        val breakData = UpLoadSleepBean.BreakData()
                        breakData.sleepDistributionType =
                            dataList[j].sleepDistributionType.toString()
                        breakData.startTimestamp = dataList[j].startTimestamp.toString()
                        breakData.sleepDuration = dataList[j].sleepDuration.toString()
                        sleep.sectionList.add(breakData)
                    }
                    dataSourceList.dataList.add(sleep)
                }
                // The request body is stored in the log before the call, so failure reports also
                // include what was sent.
                log.serReqJson = AppUtils.toSimpleJsonString(dataSourceList)
                val baseData = MyRetrofitClient.getService().upLoadSleepData(
                    JsonUtils.getRequestJson(
                        "upLoadSleep", dataSourceList, UpLoadSleepBean::class.java
                    )
                )
                LogUtils.i(TAG, "upLoadSleep result = $baseData")
                // The flag is cleared as soon as a response arrives, before the code is checked,
                // so a failed response does not block the next attempt.
                isUpLoadSleep = false

                log.serResJson = AppUtils.toSimpleJsonString(baseData)

                // Every response code goes through userLogout, including failure codes.
                userLogout(baseData.code)

                // Only "0000" counts as success. Any other code is reported under "1426", clears
                // SYNC_DAILY_DATA_NO_ERROR, and leaves isUpLoad untouched on every record.
                if (baseData.code != "0000") {
                    log.log = log.log + "\n日常数据上传服务器失败/超时"
                    log.keywords = "日常数据上传服务器失败," + baseData.code
                    AppTrackingManager.trackingModule(
                        14, log, "1426", true
                    )

                    Global.SYNC_DAILY_DATA_NO_ERROR = false
                    return@withLock
                }
                AppTrackingManager.trackingModule(
                    14, log
                )

                // Rows are matched by userId, date and sleepType. Duplicate entries in the list
                // simply repeat the same update.
                for (i in list.indices) {
                    Sleep().apply {
                        isUpLoad = true
                        updateAll(
                            "userId = ? and date = ? and sleepType = ?",
                            userId,
                            list[i].date,
                            list[i].sleepType.toString()
                        )
                    }
                }
            } catch (e: Exception) {
                // This covers parse, network and database errors. An error while marking rows is
                // reported as a failure even after success was tracked.
                isUpLoadSleep = false
                LogUtils.e(TAG, "upLoadSleep e =$e")
                log.log = log.log + "\n" + "upLoadSleep Exception\n日常数据上传服务器失败/超时"
                log.keywords = "日常数据上传服务器失败Exception"
                log.serResult = "e = $e"
                AppTrackingManager.trackingModule(
                    14, log, "1426", true
                )

                Global.SYNC_DAILY_DATA_NO_ERROR = false
            }
        } else {
            LogUtils.e(TAG, "return upLoadSleep")
        }
    }

}
