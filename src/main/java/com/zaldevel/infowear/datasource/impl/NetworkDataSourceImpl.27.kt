package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.GetListByDataRangeBean
import com.zaldevel.infowear.https.params.GetYearDataParam
import com.zaldevel.infowear.https.response.PressureYearResponse
import com.zaldevel.infowear.https.response.SinglePressureListResponse
import com.zaldevel.infowear.https.response.SleepDayResponse
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils

// Pressure queries: each checks the stored user id, sends the request and logs the result.
// Without a user id the logout check runs on a "0030" code and null is returned.
class NetworkDataSourceImpl : NetworkDataSource {
    private val TAG = javaClass.simpleName

    override suspend fun getSinglePressureListByDateRange(beginDate: String, dateType: Int, endDate: String): Response<SinglePressureListResponse>? {
        try {
            var userId = SpUtils.getValue("USER_ID", "")
            // The empty default means a missing id takes the same path as an empty one.
            if(userId.length>0) {
                var service = MyRetrofitClient.getService()
                var itemParamter = JsonUtils.getRequestJson(
                    GetListByDataRangeBean(
                        userId, beginDate, endDate, dateType),
                    GetListByDataRangeBean::class.java)
                var body: Response<SinglePressureListResponse> = service.getSinglePressureListByDateRange(itemParamter)

                LogUtils.i(TAG, "getSinglePressureListByDateRange result = $body")
                // Every server code goes through userLogout before the body reaches the caller.
                userLogout(body.code)
                return body
            } else {
                // This body exists only to pass its "0030" code to userLogout. Its payload is
                // never returned, since the branch returns null.
                var body = Response("","","0030","",SleepDayResponse())
                userLogout(body.code)
                return null
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getSinglePressureListByDateRange e =$e")
            // Any thrown failure becomes a non-null response with code "-1", so callers can tell
            // it apart from the null returned when no user id is stored.
            return Response("","","-1","", SinglePressureListResponse())
        }
    }

    override suspend fun getYearOfflinePressureListData(year: String): Response<PressureYearResponse>? {
        try {
            // The "0030" default is used only by the no-user branch. A successful request
            // overwrites it.
            var body: Response<PressureYearResponse> = Response("","","0030","",PressureYearResponse())
            var userId = SpUtils.getValue("USER_ID", "")
            if(userId.length>0) {
                var service = MyRetrofitClient.getService()
                var itemParamter = JsonUtils.getRequestJson(
                    GetYearDataParam(userId,year),
                    GetYearDataParam::class.java)
                body = service.queryOfflinePressureDataByYear(itemParamter)

                LogUtils.i(TAG, "getYearOfflinePressureListData result = $body")
                userLogout(body.code)
            } else {
                userLogout(body.code)
                return null
            }
            return body
        } catch (e: Exception) {
            LogUtils.e(TAG, "getYearOfflinePressureListData e =$e")
            return Response("","","-1","",PressureYearResponse())
        }
    }

}
