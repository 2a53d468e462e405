package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.DataRangeNoTypeBean
import com.zaldevel.infowear.https.params.GetYearDataParam
import com.zaldevel.infowear.https.response.HeartRateListResponse
import com.zaldevel.infowear.https.response.HeartRateYearResponse
import com.zaldevel.infowear.https.response.SleepDayResponse
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils

class NetworkDataSourceImpl : NetworkDataSource {

    private val TAG = NetworkDataSourceImpl::class.java.simpleName

    /**
     * Fetches heart-rate records from beginDate to endDate for the user id stored under "USER_ID".
     * Returns null when no id is stored.
     */
    override suspend fun getHeartRateListByDateRange(beginDate:String,endDate: String): Response<HeartRateListResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val result =
                    MyRetrofitClient.service.getHeartRateListByDateRange(
                        JsonUtils.getRequestJson(
                            DataRangeNoTypeBean(userId, beginDate, endDate),
                            DataRangeNoTypeBean::class.java
                        )
                    )
                LogUtils.i(TAG, "getHeartRateListByDateRange result = $result")
                // Every server reply's code is passed to userLogout before the result goes back to
                // the caller.
                userLogout(result.code)
                return result
            } else {
                // With no stored user id no request is sent, but code "0030" is still passed to
                // userLogout.
                val res =
                    Response("", "", "0030", "", SleepDayResponse())
                userLogout(res.code)
                return null
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getHeartRateListByDateRange e =$e")
        }
        // Reached only after an exception: callers get code "-1" rather than null, so null means
        // no stored user id.
        return Response("", "", "-1", "", HeartRateListResponse())
    }

    /**
     * Same flow as above, for one year of continuous heart-rate data.
     */
    override suspend fun getYearContinuousHeartRateData(year:String): Response<HeartRateYearResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val result =
                    MyRetrofitClient.service.queryHeartRateDataByYear(
                        JsonUtils.getRequestJson(
                            GetYearDataParam(userId,year),
                            GetYearDataParam::class.java
                        )
                    )
                LogUtils.i(TAG, "getYearContinuousHeartRateData result = $result")
                userLogout(result.code)
                return result
            } else {
                val res =
                    Response("", "", "0030", "", HeartRateYearResponse())
                userLogout(res.code)
                return null
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getYearContinuousHeartRateData e =$e")
        }
        return Response("", "", "-1", "", HeartRateYearResponse())
    }
}
