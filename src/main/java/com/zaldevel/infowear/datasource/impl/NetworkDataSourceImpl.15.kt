package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.GetDailyDataByDayBean
import com.zaldevel.infowear.https.params.GetYearDataParam
import com.zaldevel.infowear.https.response.NapSleepYearResponse
import com.zaldevel.infowear.https.response.SleepListResponse
import com.zaldevel.infowear.https.response.SleepNapDayResponse
import com.zaldevel.infowear.https.response.SleepNapListResponse
import com.zaldevel.infowear.https.response.SleepYearResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils

class NetworkDataSourceImpl: NetworkDataSource {

    private val TAG = NetworkDataSourceImpl::class.java.simpleName

    /**
     * 获取单日睡眠小睡数据
     */
    private suspend fun sleepNapData(date: String) : Response<SleepNapDayResponse>?{
        try {
            val userId = SpUtils.getValue("USER_ID","")
            // No stored user ID. Code "0030" goes to userLogout and null is returned, while the
            // year queries return that same "0030" response.
            if (userId!!.isEmpty()){
                var reponseData = Response("","","0030","", SleepNapDayResponse())
                userLogout(reponseData.code)
                return null
            }
            val apiService = MyRetrofitClient.service
            val params = GetDailyDataByDayBean(userId, date)
            val json = JsonUtils.getRequestJson(params, GetDailyDataByDayBean::class.java)
            val result = apiService.getNapSleepDataByDay(json)
            LogUtils.i(TAG, "getSleepNapDayData result = $result")

            // Every server result code is passed to userLogout before the result is returned.
            userLogout(result.code)
            return result
        }catch (e: Exception) {
            LogUtils.e(TAG, "getSleepNapDayData e =$e")
        }
        // Any thrown exception ends here, so the caller gets code "-1" with an empty body.
        return Response("","","-1","", SleepNapDayResponse())
    }


    /**
     * 获取指定日期范围的睡眠列表数据
     */
    override suspend fun getSleepListByDateRange(beginDate: String, endDate: String): Response<SleepListResponse>? {

        val response = sleepListByDateRange(beginDate,endDate)
        var napSleepResponse: Response<SleepNapListResponse>? = null

        // The nap list is requested only when a device setting exists and its nap flag is set.
        if (Global.getDeviceSettingBean() != null){
            val deviceSettingBean = Global.getDeviceSettingBean()
            if (deviceSettingBean!!.dataRelated.nap){
                napSleepResponse = sleepNapListByDateRange(beginDate,endDate)
            }
        }
        // When the sleep list has no data but nap data came back, the reply is built from the nap
        // fields and takes the nap response's result, msg and code. Otherwise the sleep response
        // is returned.
        if (response != null) {
            if (response.data == null){
                if (napSleepResponse != null && napSleepResponse.data != null){
                    val sleepListResponse = SleepListResponse().apply {
                        totalNapDuration = napSleepResponse.data?.totalNapDuration
                        avgNapDuration = napSleepResponse.data?.avgNapDuration
                        napDataList = napSleepResponse.data?.napDataList
                    }
                    return Response(napSleepResponse.result,napSleepResponse.msg,napSleepResponse.code,napSleepResponse.codeMsg,sleepListResponse)
                }
            }else{
                // These three fields are always overwritten. They become null when naps are off,
                // no device setting exists, or the nap request gave no data.
                response.data?.totalNapDuration = napSleepResponse?.data?.totalNapDuration
                response.data?.avgNapDuration = napSleepResponse?.data?.avgNapDuration
                response.data?.napDataList = napSleepResponse?.data?.napDataList
            }
            return response
        }
        // Reached only when the sleep list call returned null. Any nap data fetched is dropped.
        return null
    }

    override suspend fun getSleepDataByYear(year: String): Response<SleepYearResponse> {
        try {
            val userId = SpUtils.getValue("USER_ID","")
            if (userId!!.isEmpty()){
                var reponseData = Response("","","0030","", SleepYearResponse())
                userLogout(reponseData.code)
                return reponseData
            }
            val apiService = MyRetrofitClient.service
            val params = GetYearDataParam(userId, year)
            val json = JsonUtils.getRequestJson(params, GetYearDataParam::class.java)
            val result = apiService.querySleepDataByYear(json)
            LogUtils.i(TAG, "getSleepDataByYear result = $result")

            userLogout(result.code)
            return result
        }catch (e: Exception) {
            LogUtils.e(TAG, "getSleepDataByYear e =$e")
        }
        // Never null: any exception yields code "-1" with an empty year body.
        return Response("","","-1","", SleepYearResponse())
    }

    override suspend fun getNapSleepDataByYear(year: String): Response<NapSleepYearResponse> {
        try {
            val userId = SpUtils.getValue("USER_ID","")
            if (userId!!.isEmpty()){
                var reponseData = Response("","","0030","", NapSleepYearResponse())
                userLogout(reponseData.code)
                return reponseData
            }
            val apiService = MyRetrofitClient.service
            val params = GetYearDataParam(userId, year)
            val json = JsonUtils.getRequestJson(params, GetYearDataParam::class.java)
            val result = apiService.queryNapSleepDataByYear(json)
            LogUtils.i(TAG, "getNapSleepDataByYear result = $result")

            userLogout(result.code)
            return result
        }catch (e: Exception) {
            LogUtils.e(TAG, "getNapSleepDataByYear e =$e")
        }
        return Response("","","-1","", NapSleepYearResponse())
    }

}
