package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.DataRangeNoTypeBean
import com.zaldevel.infowear.https.response.SleepListResponse
import com.zaldevel.infowear.https.response.SleepNapListResponse
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils

class NetworkDataSourceImpl :NetworkDataSource {
    private val TAG = NetworkDataSourceImpl::class.java.simpleName

    /**
     * Returns null only when no user id is stored. A failed request or parse yields a non-null
     * response with code "-1" instead, so callers can tell the two apart.
     */
    private suspend fun sleepListByDateRange(beginDate:String,endDate:String): Response<SleepListResponse>?{
        try {
            var userId = SpUtils.getValue("USER_ID","")
            if(userId.isEmpty() || userId.length <= 0){
                // No logged-in user: report code "0030" and give no result
                val err = Response("","","0030","",SleepListResponse())
                userLogout(err.code)
                return null
            }
            val service = MyRetrofitClient.service
            val params = DataRangeNoTypeBean(userId,beginDate,endDate)
            val json = JsonUtils.getRequestJson(params,DataRangeNoTypeBean::class.java)
            val result = service.getSleepListByDateRange(json)
            LogUtils.i(TAG,"getSleepListByDateRange result = $result")
            // Every server code, success or not, is passed to userLogout before the result is
            // returned.
            userLogout(result.code)
            return result
        }catch (exception: Exception) {
            LogUtils.e(TAG,"getSleepListByDateRange e =$exception")
            // userLogout is not called on this path, so a thrown exception never reaches it.
            return Response("","","-1","",SleepListResponse())
        }
    }

    /**
     * Same contract as sleepListByDateRange, but for nap records.
     */
    private suspend fun sleepNapListByDateRange(beginDate: String,endDate: String): Response<SleepNapListResponse>? {
        try {
            var userId = SpUtils.getValue("USER_ID","")
            if(userId.isEmpty() || userId.length <= 0){
                // No logged-in user: report code "0030" and give no result
                val err = Response("","","0030","",SleepNapListResponse())
                userLogout(err.code)
                return null
            }
            val service = MyRetrofitClient.service
            val params = DataRangeNoTypeBean(userId,beginDate,endDate)
            val json = JsonUtils.getRequestJson(params,DataRangeNoTypeBean::class.java)
            val result = service.getSleepNapListByDateRange(json)
            LogUtils.i(TAG,"getSleepNapListByDateRange result = $result")
            userLogout(result.code)
            return result
        }catch (exception: Exception) {
            LogUtils.e(TAG,"getSleepNapListByDateRange e =$exception")
            return Response("","","-1","",SleepNapListResponse())
        }
    }

}
