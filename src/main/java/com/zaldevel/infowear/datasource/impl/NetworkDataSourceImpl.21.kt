package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.DataRangeNoTypeBean
import com.zaldevel.infowear.https.params.GetDailyDataByDayBean
import com.zaldevel.infowear.https.params.GetYearDataParam
import com.zaldevel.infowear.https.response.BloodOxygenListResponse
import com.zaldevel.infowear.https.response.BloodOxygenResponse
import com.zaldevel.infowear.https.response.BloodOxygenYearResponse
import com.zaldevel.infowear.https.response.SleepDayResponse
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils

/**
 * Each call reads USER_ID from SpUtils at call time. Callers get null when no id is stored,
 * meaning no request was sent, and a "-1" response when the call throws, so both cases need
 * handling.
 */
class NetworkDataSourceImpl : NetworkDataSource {
    private val TAG = javaClass.simpleName


    /**
     * 查询当前用户的某一天的血氧数据
     */
    override suspend fun getBloodOxygenDataByDay(date: String): Response<BloodOxygenResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                // No stored user id: pass code "0030" to userLogout
                val logoutCodeResponse = Response<Any>("", "", "0030", "", SleepDayResponse());
                userLogout(logoutCodeResponse.code)
                return null
            }
            val service = MyRetrofitClient.service
            val params = GetDailyDataByDayBean(userId, date)
            val jsonParams = JsonUtils.getRequestJson(params, GetDailyDataByDayBean::class.java)

            val result = service.getBloodOxygenDataByDay(jsonParams)
            LogUtils.i(TAG, "getBloodOxygenDataByDay result = $result")
            // Every returned server code goes to userLogout, success codes included, so userLogout
            // alone decides which codes it acts on.
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getBloodOxygenDataByDay e =$e")
            // "-1" marks a local failure, such as network, serialization or parsing, apart from
            // server codes. The payload is an empty BloodOxygenResponse instead of null.
            return Response<BloodOxygenResponse>("", "", "-1", "", BloodOxygenResponse());
        }
    }

    override suspend fun getBloodOxygenListByDateRange(
        beginDate: String,
        endDate: String
    ): Response<BloodOxygenListResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                // Only the code of this response is read, so the SleepDayResponse payload has no
                // effect.
                val logoutCodeResponse = Response<Any>("", "", "0030", "", SleepDayResponse());
                userLogout(logoutCodeResponse.code)
                return null
            }
            val service = MyRetrofitClient.service
            val params = DataRangeNoTypeBean(userId, beginDate, endDate)
            val jsonParams = JsonUtils.getRequestJson(params, DataRangeNoTypeBean::class.java)

            val result = service.getBloodOxygenListByDateRange(jsonParams)
            LogUtils.i(TAG, "getBloodOxygenListByDateRange result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getBloodOxygenListByDateRange e =$e")
            return Response<BloodOxygenListResponse>("", "", "-1", "", BloodOxygenListResponse());
        }
    }


    override suspend fun getYearContinuousBloodOxygenListData(year: String): Response<BloodOxygenYearResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                // Same as the daily query: only the "0030" code reaches userLogout, and null tells
                // the caller nothing was requested.
                val logoutCodeResponse = Response<Any>("", "", "0030", "", BloodOxygenYearResponse());
                userLogout(logoutCodeResponse.code)
                return null
            }
            val service = MyRetrofitClient.service
            val params = GetYearDataParam(userId, year)
            val jsonParams = JsonUtils.getRequestJson(params, GetYearDataParam::class.java)

            val result = service.queryContinuousBloodOxygenDataByYear(jsonParams)
            LogUtils.i(TAG, "getYearContinuousBloodOxygenListData result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getYearContinuousBloodOxygenListData e =$e")
            return Response<BloodOxygenYearResponse>("", "", "-1", "", BloodOxygenYearResponse());
        }
    }

}
