package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.EcgLocalDataSource
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.Ecg
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.LatelyDataBean
import com.zaldevel.infowear.https.params.getEcgDetailedDataBean
import com.zaldevel.infowear.https.params.getEcgListByDayBean
import com.zaldevel.infowear.https.response.EcgDetailsResponse
import com.zaldevel.infowear.https.response.EcgLastDataResponse
import com.zaldevel.infowear.https.response.EcgResponse
import com.zaldevel.infowear.https.response.EffectiveStandLatelyResponse
import com.zaldevel.infowear.ui.healthy.ecg.EcgUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.TimeUtils

class NetworkDataSourceImpl(private val ecgLocalDataSource: EcgLocalDataSource) : NetworkDataSource {
    private val TAG = NetworkDataSourceImpl::class.java.simpleName

    override suspend fun getEcgListByDay(date: String): String {
        LogUtils.i(TAG, "getEcgListByDay() date = $date")
        try {
            // An empty user id is still sent here, unlike getEcgLastlyData, which stops early.
            val userId: String = SpUtils.getValue("USER_ID", "")
            val result: Response<*> = MyRetrofitClient.service.getEcgListByDay(JsonUtils.getRequestJson(TAG, getEcgListByDayBean(userId, date), getEcgListByDayBean::class.java))
            LogUtils.i(TAG, "getEcgListByDay result = $result")
            if (result.code == "0000") {
                (result.data as EcgResponse?)?.list?.let {
                    // Records are saved one at a time, so an exception partway leaves the earlier
                    // ones stored and the method returns "-1".
                    for (element in it) {
                        val ecgResponse: Ecg = getServiceEcg(element)
                        ecgLocalDataSource.saveEcgData(ecgResponse)
                    }
                }
            }
            // Any server code other than "0000" is passed back unchanged; "-1" means an exception
            // was caught.
            return result.code
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) LogUtils.e(TAG, "getEcgListByDay e =$e  =" + e.stackTrace[0].lineNumber + " calss = " + e.stackTrace[0].className)
        }
        return "-1"
    }

    private fun getServiceEcg(data: EcgResponse.Data): Ecg {
        val ecg = Ecg()
        ecg.dataId = data.id.toLong()
        ecg.userId = data.userId
        ecg.healthMeasuringTime = data.healthMeasuringTime
        ecg.initiator = data.initiator
        ecg.deviceSensorType = data.deviceSensorType
        ecg.bpStatus = data.bpStatus
        // Waveform is left empty here; getEcgDetailedData fills it later and saves it back.
        ecg.ecgData = ""
        ecg.heart = data.heart
        ecg.systolic = data.systolic
        ecg.diastolic = data.diastolic
        ecg.hrvResult = data.hrvResult
        ecg.healthIndex = data.healthIndex
        ecg.fatigueIndex = data.fatigueIndex
        ecg.bodyLoad = data.bodyLoad
        ecg.bodyQuality = data.bodyQuality
        ecg.cardiacFunction = data.cardiacFunction
        // These records come from the server, so they are flagged as already uploaded.
        ecg.isUpLoad = true
        // Local fetch time, not measuring time; the day grouping comes from healthMeasuringTime
        // below.
        ecg.timeStamp = System.currentTimeMillis().toString()
        ecg.deviceType = ""
        ecg.deviceMac = ""
        ecg.deviceVersion = ""
        ecg.date = TimeUtils.AllTimeToDate(data.healthMeasuringTime)
        ecg.appVersion = ""
        return ecg
    }

    override suspend fun getEcgDetailedData(t: Ecg): String {
        LogUtils.i(TAG, "getEcgDetailedData() t.id = $t.id")
        try {
            val result: Response<*> = MyRetrofitClient.service.getEcgDetailedData(JsonUtils.getRequestJson(TAG, getEcgDetailedDataBean(t.dataId.toString()), getEcgDetailedDataBean::class.java))
            LogUtils.i(TAG, "getEcgDetailedData result = $result")
            if (result.code == "0000" && result.data != null) {
                t.ecgData = (result.data as EcgDetailsResponse).ecgData
                t.isUpLoad = true
                // Rows are matched by userId plus healthMeasuringTime, not by id, so every row
                // sharing that pair gets the waveform.
                t.updateAll("userId = ? and healthMeasuringTime = ?", t.userId, t.healthMeasuringTime) //更新数据库数据
                // The cache is replaced only when the detail request succeeds with data.
                EcgUtils.cacheEcg = t //缓存的心电对象给赋值
            }
            return result.code
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) LogUtils.e(TAG, "getEcgDetailedData e =$e  =" + e.stackTrace[0].lineNumber + " calss = " + e.stackTrace[0].className)
        }
        return "-1"
    }

    override suspend fun getEcgLastlyData() {
        LogUtils.i(TAG, "getEcgLastlyData()")
        try {
            val endTime: String = TimeUtils.getDate()
            val userId: String = SpUtils.getValue("USER_ID", "")
            // With no stored user id, no request is sent; code "0030" is passed straight to
            // userLogout.
            if (userId.isEmpty()) {
                userLogout(Response<EffectiveStandLatelyResponse>("", "", "0030", "", EffectiveStandLatelyResponse()).code)
                return
            }
            val result: Response<*> = MyRetrofitClient.service.getEcgLastlyData(JsonUtils.getRequestJson(LatelyDataBean(userId, endTime), LatelyDataBean::class.java))
            LogUtils.i(TAG, "getEcgLastlyData result = $result")
            if (result.code == "0000" && result.data != null) {
                val ecgResponse: Ecg = ecgLocalDataSource.getServiceLastDataEcg(result.data as EcgLastDataResponse)
                ecgLocalDataSource.saveEcgData(ecgResponse)
            }
            // Runs for any server code, success or not, but is skipped when an exception is
            // thrown.
            ecgLocalDataSource.updateHealthFragmentUi()
            userLogout(result.code)
        } catch (e: Exception) {
            LogUtils.e(TAG, "getEcgLastlyData e =$e")
        }
    }

}
