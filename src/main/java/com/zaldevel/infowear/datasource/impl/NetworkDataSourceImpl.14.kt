package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.Sleep
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.GetDailyDataByDayBean
import com.zaldevel.infowear.https.params.UploadSleepNapBean
import com.zaldevel.infowear.https.response.SleepDayResponse
import com.zaldevel.infowear.https.response.SleepNapDayResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.sync.withLock

class NetworkDataSourceImpl : NetworkDataSource {

    private val TAG = NetworkDataSourceImpl::class.java.simpleName

    //白天睡眠分段数据上传
    private var isUpLoadNapSleep = false
    override suspend fun upLoadNapSleep(list: List<Sleep>) {

      // The lock comes from getDailyMutex(), so this upload is serialised with every other caller
      // of that mutex. The return below leaves the function and releases the lock.
      getDailyMutex().withLock {
            // A second call made while a batch is still flagged as uploading is dropped, not
            // queued.
            if (isUpLoadNapSleep) {
                LogUtils.e(TAG, "return upLoadNapSleep")
                return
            }
            isUpLoadNapSleep = true

            val upLoadRespon = TrackingLog.TYPEINSTANCT.getSerTypeTrack("日常数据上传服务器","白天睡眠 批量上传", "infowear/sleep/bulkNap")

            try {
                val userId =  SpUtils.getValue("USER_ID", "")
                if (userId.isNotEmpty()){
                    val uploadSleepNapBean = UploadSleepNapBean()
                    for (i in list.indices){
                        val data = UploadSleepNapBean.Data()
                        data.userId = userId
                        data.date =  list[i].date
                        data.deviceType = list[i].deviceType
                        data.deviceMac = list[i].deviceMac
                        data.deviceVersion = list[i].deviceVersion

                        data.deviceSyncTimestamp = list[i].timeStamp.toString()
                        data.appVersion = AppUtils.getAppVersionName()

                        data.sleepType = "0"
                        data.startTimestampNap =  list[i].startSleepTimestamp.toString()
                        data.napDuration = list[i].sleepDuration.toString()

                        uploadSleepNapBean.dataList.add(data)
                    }

                    upLoadRespon.serReqJson = AppUtils.toSimpleJsonString(uploadSleepNapBean)
                    val result = MyRetrofitClient.service.uploadSleepNapData(JsonUtils.getRequestJson("UploadSleepNapBean",uploadSleepNapBean, UploadSleepNapBean::class.java))
                    LogUtils.i(TAG, "upLoadNapSleep result = $result")
                    // The flag is cleared once the reply arrives, before the result is checked. A
                    // thrown request is reset in the catch block, so the flag is never left set.
                    isUpLoadNapSleep = false
                    upLoadRespon.serResJson = AppUtils.toSimpleJsonString(result)
                    userLogout(result.code)
                    if (result.code == "0000") {
                        AppTrackingManager.trackingModule(14, upLoadRespon)
                        for (i in list.indices){
                            val upDataBeanList = Sleep()
                            upDataBeanList.isUpLoad = true
                            // Rows are matched on the stored sleepType, even though the upload
                            // sends "0". With three items, three separate updates run.
                            upDataBeanList.updateAll("userId = ? and date = ? and sleepType = ? and startSleepTimestamp = ?",  userId, list[i].date, list[i].sleepType.toString(), list[i].startSleepTimestamp)
                        }
                    }else{
                        upLoadRespon.log = upLoadRespon.log + "\n日常数据上传服务器失败/超时"
                        upLoadRespon.keywords = "日常数据上传服务器失败," + result.code
                        AppTrackingManager.trackingModule(14, upLoadRespon, "1426", true)
                        Global.SYNC_DAILY_DATA_NO_ERROR = false
                    }
                } else {
                    isUpLoadNapSleep = false
                }

            } catch (e: Exception) {
                isUpLoadNapSleep = false
                LogUtils.e(TAG, "upLoadNapSleep e =$e")
                upLoadRespon.log = upLoadRespon.log + "\nupLoadNapSleep Exception" + "\n日常数据上传服务器失败/超时"
                upLoadRespon.keywords = "日常数据上传服务器失败Exception"
                upLoadRespon.serResult = "e = $e"
                AppTrackingManager.trackingModule(14, upLoadRespon, "1426", true)
                Global.SYNC_DAILY_DATA_NO_ERROR = false
            }
        }

    }


    override suspend fun getSleepDayData(date: String): Response<SleepDayResponse>?  {
        //含有分段睡眠
        val result = sleepData(date)
        var result1: Response<SleepNapDayResponse>? = null
        // Nap data is only fetched when the device settings enable nap.
        if (Global.deviceSettingBean != null && Global.deviceSettingBean!!.dataRelated.nap) {
            result1 = sleepNapData(date)
        }
        // A null main result (no user id) wins, even if nap data was fetched.
        if (result == null ) return null
        if (result.data == null){
            // With no main data, a new response carries the nap list and the nap call's status
            // fields.
            if (result1 != null && result1.data != null) {
                val sleepDayResponse = SleepDayResponse()
                sleepDayResponse.napList = result1.data?.napList
                return Response<SleepDayResponse>(result1.result, result1.msg, result1.code, result1.codeMsg, sleepDayResponse)
            }
        }else {
            // This always overwrites napList, with null when nap is off or failed.
            result.data?.napList = result1?.data?.napList
        }
        return result
    }


    private suspend fun sleepData(date: String): Response<SleepDayResponse>? {
        try {
            val userId =  SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                // This builds a "0030" response only so userLogout sees that code. The caller
                // still gets null.
                val response = Response<SleepDayResponse>("", "", "0030", "", SleepDayResponse())
                userLogout(response.code)
                return null
            }
            val result = MyRetrofitClient.service.getSleepDataByDay(JsonUtils.getRequestJson(GetDailyDataByDayBean(userId, date), GetDailyDataByDayBean::class.java))
            LogUtils.i(TAG, "getSleepDayData result = $result")
            userLogout(result.code)
            return result
        } catch (e: java.lang.Exception) {
            LogUtils.e(TAG, "getSleepDayData e =$e")
            // The failure reply has a non-null empty body, so the caller merges nap data into it
            // instead of returning null.
            return Response<SleepDayResponse>("", "", "-1", "", SleepDayResponse())
        }
    }
}
