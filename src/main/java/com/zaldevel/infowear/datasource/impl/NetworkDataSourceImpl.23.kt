package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.DataRangeNoTypeBean
import com.zaldevel.infowear.https.params.GetYearDataParam
import com.zaldevel.infowear.https.response.BloodOxygenYearResponse
import com.zaldevel.infowear.https.response.SingleBloodOxygenListResponse
import com.zaldevel.infowear.https.response.SleepDayResponse
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils

class NetworkDataSourceImpl : NetworkDataSource {
    private val TAG = NetworkDataSourceImpl::class.java.simpleName

    override suspend fun getSingleBloodOxygenListByDateRange(beginDate: String,
        endDate: String): Response<SingleBloodOxygenListResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                // No logged-in user: hand the "0030" code to userLogout
                userLogout(Response("", "", "0030", "", SleepDayResponse()).code)
                // Null is returned only here, and no request is sent without a stored user ID.
                return null
            }
            val bean = DataRangeNoTypeBean(userId, beginDate, endDate)
            val result = MyRetrofitClient.service.getSingleBloodOxygenListByDateRange(JsonUtils.getRequestJson(bean, DataRangeNoTypeBean::class.java))
            LogUtils.i(TAG, "getSingleBloodOxygenListByDateRange result = $result")
            // Every server code passes through userLogout before the result reaches the caller.
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getSingleBloodOxygenListByDateRange e =$e")
            // Any failure in building, sending or parsing the request ends here as a non-null
            // response with code "-1", so callers can tell it apart from the null returned when no
            // user ID is stored. userLogout is not called on this path.
            return Response("", "", "-1", "", SingleBloodOxygenListResponse())
        }
    }

    override suspend fun getYearBloodOxygenListData(year: String): Response<BloodOxygenYearResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isEmpty()) {
                // No logged-in user: hand the "0030" code to userLogout
                userLogout(Response("", "", "0030", "", BloodOxygenYearResponse()).code)
                return null
            }
            val param = GetYearDataParam(userId, year)
            val result = MyRetrofitClient.service.queryBloodOxygenDataByYear(JsonUtils.getRequestJson(param, GetYearDataParam::class.java))
            LogUtils.i(TAG, "getYearBloodOxygenListData result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getYearBloodOxygenListData e =$e")
            return Response("", "", "-1", "", BloodOxygenYearResponse())
        }
    }
}
