package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.SingleHeartRate
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.RequestBody
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.GetDailyDataByDayBean
import com.zaldevel.infowear.https.params.UpLoadSingleHeartRateBean
import com.zaldevel.infowear.https.response.SingleHeartRateResponse
import com.zaldevel.infowear.https.response.SleepDayResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.sync.withLock

class NetworkDataSourceImpl : NetworkDataSource {

    private val TAG = NetworkDataSourceImpl::class.java.simpleName
    private var isUploadSingleHeartRate = false
    private val outLineDataCount = 200

    /**
     * 单次上传手环心率*/
    override suspend fun upLoadSingleHeartRate(list: MutableList<SingleHeartRate>): String? {
        // Holds the shared daily mutex and checks the flag, so only one batch upload runs at a
        // time. A call that finds the flag set returns null without sending anything.
        getDailyMutex().withLock {
            if (isUploadSingleHeartRate){
                LogUtils.e(TAG, "return upLoadSingleHeartRate")
                return null
            }
            isUploadSingleHeartRate = true
            val tr = TrackingLog.TYPEINSTANCT.getSerTypeTrack(
                "日常数据上传服务器",
                "心率单次测量 批量上传",
                "infowear/heartRateMeasure/bulk"
            )
            try {
                val userId = SpUtils.getValue("USER_ID", "")
                // With no stored user id, nothing is sent and null is returned, unlike "-1" for a
                // failed upload.
                if (userId.isEmpty()) {
                    isUploadSingleHeartRate = false
                    return null
                }
                val upLoadSingleHeartRateBeanObj = UpLoadSingleHeartRateBean()
                // Each call sends at most 200 records. With 350 records, entries 0..199 go now and
                // the rest wait for a later call.
                var count = outLineDataCount
                if (list.size < count) {
                    count = list.size
                }
                for (i in 0 until count) {
                    val SingleHeartRate = UpLoadSingleHeartRateBean.Data()
                    SingleHeartRate.userId = userId
                    SingleHeartRate.deviceType = list.get(i).deviceType
                    SingleHeartRate.deviceMac = list.get(i).deviceMac
                    SingleHeartRate.deviceVersion =
                        list.get(i).deviceVersion
                    SingleHeartRate.deviceSyncTimestamp = list.get(i).timeStamp.toString()
                    SingleHeartRate.measureData = list.get(i).singleHeartRateData
                    SingleHeartRate.measureTime = list.get(i).measureTimestamp

                    //在上传list中查重
                    val filterList = upLoadSingleHeartRateBeanObj.dataList.filter {
                        it.measureData == SingleHeartRate.measureData && it.measureTime == SingleHeartRate.measureTime
                    }
                    // A record with the same value and measure time as one already in this batch
                    // is deleted locally and not sent.
                    if (filterList.isNotEmpty()){
                        list.get(i).delete()
                        continue
                    }
                    upLoadSingleHeartRateBeanObj.dataList.add(SingleHeartRate)
                }

                tr.serReqJson = (AppUtils.toSimpleJsonString(upLoadSingleHeartRateBeanObj))

                val requestJson: RequestBody = JsonUtils.getRequestJson(
                    "upLoadSingleHeartRate",
                    upLoadSingleHeartRateBeanObj,
                    UpLoadSingleHeartRateBean::class.java
                )
                val heartRateResponse =
                    MyRetrofitClient.getService().upLoadSingleHeartRateData(requestJson)
                LogUtils.i(TAG, "upLoadSingleHeartRate result = $heartRateResponse")
                // The flag is cleared before the response is examined, so a later call can upload
                // again whatever the response code.
                isUploadSingleHeartRate = false
                tr.serResJson = (AppUtils.toSimpleJsonString(heartRateResponse))

                if (heartRateResponse.code == "0000") {
                    AppTrackingManager.trackingModule(14, tr)
                    // Rows are marked uploaded by user id and measure timestamp across the first
                    // count entries, so any row sharing a timestamp with a sent record is marked
                    // too.
                    for (i in 0 until count) {
                        var model = SingleHeartRate()
                        model.isUpLoad = true
                        model.updateAll("userId = ? and measureTimestamp = ?",
                            userId,
                            list.get(i).measureTimestamp)
                    }
                } else {
                    tr.log =(tr.log + "\n日常数据上传服务器失败/超时")
                    tr.keywords = "日常数据上传服务器失败,${heartRateResponse.code}"
                    AppTrackingManager.trackingModule(14, tr, "1426", true)
                    // Any failed upload clears the global daily-sync success flag.
                    Global.SYNC_DAILY_DATA_NO_ERROR = false
                }
                // Every response code, success or not, is passed to userLogout.
                userLogout(heartRateResponse.code)
                return heartRateResponse.code
            }catch (e: Exception) {
                isUploadSingleHeartRate = false
                LogUtils.e(TAG, "upLoadSingleHeartRate e =$e")
                tr.log =(tr.log + "\nupLoadSingleHeartRate Exception " + "\n日常数据上传服务器失败/超时")
                tr.keywords = "日常数据上传服务器失败Exception"
                tr.serResult = "e = $e"
                AppTrackingManager.trackingModule(14, tr, "1426", true)
                Global.SYNC_DAILY_DATA_NO_ERROR = false
            }
            // Only reached after an exception, which callers see as "-1".
            return "-1"
        }
    }

    /**
     * 根据单天获取心率单次测量-
     * @param date 日期
     */
    override suspend fun getSingleHeartRateDataByDay(date: String): Response<SingleHeartRateResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                // This response is built only to pass code "0030" to userLogout. The caller still
                // gets null.
                val resp = Response("","","0030","",SleepDayResponse())
                userLogout(resp.code)
                return null
            }
            val bean = GetDailyDataByDayBean(userId, date)
            val requestJson: RequestBody = JsonUtils.getRequestJson(bean,
                GetDailyDataByDayBean::class.java)
            val resultBean = MyRetrofitClient.getService().getSingleHeartRateDataByDay(requestJson)
            LogUtils.i(TAG, "getSingleHeartRateDataByDay result = $resultBean")
            userLogout(resultBean.code)
            return resultBean
        } catch (e: java.lang.Exception) {
            LogUtils.e(TAG, "getSingleHeartRateDataByDay e =$e")
        }
        // An exception yields a response with code "-1", distinct from null for a missing user.
        return Response("","","-1","",SingleHeartRateResponse())
    }

}
