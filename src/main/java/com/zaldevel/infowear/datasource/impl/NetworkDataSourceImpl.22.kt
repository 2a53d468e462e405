package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.SingleBloodOxygen
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.GetDailyDataByDayBean
import com.zaldevel.infowear.https.params.UpLoadSingleBloodOxygenBean
import com.zaldevel.infowear.https.response.SingleBloodOxygenResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.sync.withLock
import java.util.Arrays

class NetworkDataSourceImpl: NetworkDataSource{
    private val TAG = javaClass.simpleName
    private var isUploadSingleBloodOxygen = false
    private val outLineDataCount = 366

    /**
     * Returns null when an upload is already flagged as running or no user is stored, the server
     * code after a request, and "-1" when anything throws.
     */
    override suspend fun upLoadSingleBloodOxygen(list: List<SingleBloodOxygen>): String? = getDailyMutex().withLock {
        if (isUploadSingleBloodOxygen) {
            LogUtils.e(TAG, "return upLoadSingleBloodOxygen")
            return@withLock null
        }
        isUploadSingleBloodOxygen = true
        val log = TrackingLog.getSerTypeTrack("日常数据上传服务器", "血氧单次测量上传", "infowear/bloodOxygenMeasure/bulk")
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.length <= 0) {
                isUploadSingleBloodOxygen = false
                return@withLock null
            }
            val bloodOxygenBean = UpLoadSingleBloodOxygenBean()
            // At most 366 rows go into one request; with 500 rows, only indices 0 to 365 are read.
            val size = if (list.size < outLineDataCount) list.size else outLineDataCount
            LogUtils.i(TAG, "upLoadSingleBloodOxygen list = ${Arrays.toString(list.toTypedArray())}")
            for (i in 0 until size) {
                val dataList = UpLoadSingleBloodOxygenBean.Data()
                dataList.userId = userId
                dataList.deviceType = list[i].deviceType
                dataList.deviceMac = list[i].deviceMac
                dataList.deviceVersion = list[i].deviceVersion
                dataList.deviceSyncTimestamp = list[i].timeStamp.toString()
                dataList.measureData = list[i].singleBloodOxygenData
                // A blank or non-numeric measureTimestamp throws here, so the whole batch ends in
                // the catch and returns "-1".
                val timestamp = list[i].measureTimestamp.trim().toString().toLong()
                val time = DateUtils.getStringDate(
                    timestamp,
                    "yyyy-MM-dd HH:mm:ss"
                )
                dataList.measureTime = time
                // Two rows count as duplicates when the value and the second-precision time string
                // match; the later row is deleted locally instead of being sent.
                val sameData = bloodOxygenBean.dataList.firstOrNull {
                    it.measureData == dataList.measureData && it.measureTime == dataList.measureTime
                }
                if (sameData != null){
                    //已有相同数据，删除数据库中的重复记录
                    list[i].delete()
                }else{
                    bloodOxygenBean.dataList.add(dataList)
                }
            }
            LogUtils.i(TAG, "upLoadSingleBloodOxygen dataList = ${AppUtils.toSimpleJsonString(bloodOxygenBean)}")
            log.serReqJson = AppUtils.toSimpleJsonString(bloodOxygenBean)
            val json = JsonUtils.getRequestJson(
                "upLoadSingleBloodOxygen",
                bloodOxygenBean,
                UpLoadSingleBloodOxygenBean::class.java
            )
            val result = MyRetrofitClient.service.upLoadSingleBloodOxygen(json)
            LogUtils.i(TAG, "upLoadSingleBloodOxygen result = $result")
            // Cleared before the tracking calls, so a failure after the request cannot leave the
            // flag set.
            isUploadSingleBloodOxygen = false
            log.serResJson = AppUtils.toSimpleJsonString(result)
            AppTrackingManager.trackingModule(14, log)
            if (result.code == "0000") {
                // 更新数据库
                for (i in list.indices){
                    val updateSQL = SingleBloodOxygen()
                    updateSQL.isUpLoad = true
                    updateSQL.updateAll("userId = ? and measureTimestamp = ?", userId, list[i].measureTimestamp)
                }
            }else{
                log.log = "${log.log}\n日常数据上传服务器失败/超时"
                log.keywords = "日常数据上传服务器失败," + result.code
                AppTrackingManager.trackingModule(14, log, "1426", true)
                // Tells the daily sync that at least one upload step failed.
                Global.SYNC_DAILY_DATA_NO_ERROR = false
            }
            // Runs for every server code, success or not.
            userLogout(result.code)
            return@withLock result.code
        } catch (e: Exception) {
            isUploadSingleBloodOxygen = false
            LogUtils.e(TAG, "upLoadSingleBloodOxygen e =$e")
            log.log = "${log.log}\nupLoadSingleBloodOxygen Exception\n日常数据上传服务器失败/超时"
            log.keywords = "日常数据上传服务器失败Exception"
            log.serResult = "e = $e"
            AppTrackingManager.trackingModule(14, log, "1426", true)
            Global.SYNC_DAILY_DATA_NO_ERROR = false
        }
        return@withLock "-1"
    }

    override suspend fun getSingleBloodOxygenDataByDay(date: String): Response<SingleBloodOxygenResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.length <= 0) {
                // A missing user id is handled as code "0030" before any request is made.
                userLogout("0030")
                return null
            }
            val bean = GetDailyDataByDayBean(userId, date)
            val json = JsonUtils.getRequestJson(bean, GetDailyDataByDayBean::class.java)
            val result = MyRetrofitClient.service.getSingleBloodOxygenDataByDay(json)
            LogUtils.i(TAG, "getSingleBloodOxygenDataByDay result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getSingleBloodOxygenDataByDay e =$e")
        }
        // Failure here gives a response with code "-1" rather than null; null only means no user.
        return Response("","","-1","", SingleBloodOxygenResponse())
    }


}
