package com.zaldevel.infowear.datasource.impl

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.SinglePressure
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.GetDailyDataByDayBean
import com.zaldevel.infowear.https.params.UpLoadSinglePressureBean
import com.zaldevel.infowear.https.response.SinglePressureResponse
import com.zaldevel.infowear.https.response.SleepDayResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.sync.withLock

class NetworkDataSourceImpl : NetworkDataSource {

    private var isUpLoadSinglePressure = false

    private val TAG: String

    // 单次上传的数据条数
    private val outLineDataCount: Int
    override suspend fun upLoadSinglePressure(list: List<SinglePressure>): String? {
        // The shared daily mutex runs this upload one at a time with other callers of
        // getDailyMutex().
        return getDailyMutex().withLock {
            // A call that finds the flag set returns null without uploading. Every exit below
            // clears the flag before leaving.
            if (isUpLoadSinglePressure) {
                LogUtils.e(TAG, "return upLoadSinglePressure")
                return@withLock null
            }
            isUpLoadSinglePressure = true
            val trackingLog =
                TrackingLog.TYPEINSTANCT.getSerTypeTrack("日常数据上传服务器", "压力单次测量 批量上传", "infowear/pressureMeasure/bulk")
            try {

                trackingLog.log = GsonUtils.toJson(list)
                val userId = SpUtils.getValue("USER_ID", "")
                if (userId.isNotEmpty()) {
                    val upLoadSinglePressureBean = UpLoadSinglePressureBean()
                    // At most outLineDataCount entries go into one request. With 250 rows and a
                    // limit of 100, rows 0 to 99 are sent.
                    val size = if (list.size < outLineDataCount) list.size else outLineDataCount
                    LogUtils.i(TAG, "upLoadSinglePressure list = ${list.toTypedArray().contentToString()}")
                    for (i in 0 until size) {
                        try {
                            val dataBean = UpLoadSinglePressureBean.Data()
                            dataBean.userId = userId
                            dataBean.deviceType = list[i].deviceType
                            dataBean.deviceMac = list[i].deviceMac
                            dataBean.deviceVersion = list[i].deviceVersion
                            dataBean.deviceSyncTimestamp = list[i].timeStamp.toString()
                            dataBean.measureData = list[i].singlePressureData
                            dataBean.measureTime = DateUtils.getStringDate(
                                list[i].measureTimestamp.trim().toLong(), "yyyy-MM-dd HH:mm:ss"
                            )
                            //同一批次中重复的数据直接删除,不重复才上传
                            if (upLoadSinglePressureBean.dataList.any { it.measureData == dataBean.measureData && it.measureTime == dataBean.measureTime }) {
                                // Only a pair that matches both measureData and measureTime counts
                                // as a duplicate. Rows that differ in either field are both sent.
                                list[i].delete()
                            } else {
                                upLoadSinglePressureBean.dataList.add(dataBean)
                            }
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                    }
                    trackingLog.serReqJson =
                        AppUtils.toSimpleJsonString(upLoadSinglePressureBean)
                    LogUtils.i(
                        TAG,
                        "upLoadSinglePressure dataList = ${upLoadSinglePressureBean.dataList.toTypedArray().contentToString()}"
                    )
                    val baseBean = MyRetrofitClient.service.upLoadSinglePressureData(
                        JsonUtils.getRequestJson(
                            "upLoadSinglePressure",
                            upLoadSinglePressureBean,
                            UpLoadSinglePressureBean::class.java
                        )
                    )
                    LogUtils.i(TAG, "upLoadSinglePressure result = $baseBean")
                    isUpLoadSinglePressure = false
                    trackingLog.serResJson = AppUtils.toSimpleJsonString(baseBean)
                    AppTrackingManager.trackingModule(14, trackingLog)
                    // "0000" is the only code treated as success. Any other code is tracked as a
                    // failure and clears SYNC_DAILY_DATA_NO_ERROR.
                    if (baseBean.code == "0000") {
                        //数据库缓存
                        for (i in list.indices) {
                            // The new object holds only isUpLoad = true. That value is written to
                            // every stored row with the same userId and measureTimestamp.
                            val optical = SinglePressure()
                            optical.isUpLoad = true
                            optical.updateAll(
                                "userId = ? and measureTimestamp = ?",
                                userId,
                                list[i].measureTimestamp
                            )
                        }
                    } else {
                        trackingLog.log += "\n日常数据上传服务器失败/超时"
                        trackingLog.keywords = "日常数据上传服务器失败,${baseBean.code}"
                        AppTrackingManager.trackingModule(14, trackingLog, "1426", true)
                        Global.SYNC_DAILY_DATA_NO_ERROR = false
                    }
                    // The server code reaches userLogout whether or not the upload succeeded.
                    userLogout(baseBean.code)
                    // The caller can tell the results apart. Null means skipped or no user, "-1"
                    // means an exception, and anything else is the server code.
                    return@withLock baseBean.code
                }
                isUpLoadSinglePressure = false
                return@withLock null
            } catch (e: Exception) {
                isUpLoadSinglePressure = false
                LogUtils.e(TAG, "upLoadSinglePressure e =$e")
                //上传抛异常处理
                trackingLog.log += "\nupLoadSinglePressure Exception\n日常数据上传服务器失败/超时"
                trackingLog.keywords = "日常数据上传服务器失败Exception"
                trackingLog.serResult = "e = $e"
                AppTrackingManager.trackingModule(14, trackingLog, "1426", true)
                Global.SYNC_DAILY_DATA_NO_ERROR = false
                return@withLock "-1"
            }
        }
    }

    override suspend fun getSinglePressureDataByDay(date: String): Response<SinglePressureResponse>? {
        return try {
            val uid = SpUtils.getValue("USER_ID", "")
            if (uid.isNotEmpty()) {
                val getDailyDataByDayBean = GetDailyDataByDayBean(uid, date)
                val getServiceDataResult = MyRetrofitClient.service.getSinglePressureDataByDay(
                    JsonUtils.getRequestJson(
                        getDailyDataByDayBean, GetDailyDataByDayBean::class.java
                    )
                )
                LogUtils.i(TAG, "getSinglePressureDataByDay result = $getServiceDataResult")
                userLogout(getServiceDataResult.code)
                return getServiceDataResult
            }
            // With no stored user, the code "0030" is passed to userLogout and null is returned.
            userLogout(Response("", "", "0030", "", SleepDayResponse()).code)
            null
        } catch (e: Exception) {
            LogUtils.e(TAG, "getSinglePressureDataByDay e =$e")
            // An exception gives a response with code "-1" instead of null, so callers can tell it
            // apart from the no-user case.
            Response("", "", "-1", "", SinglePressureResponse())
        }
    }
}
