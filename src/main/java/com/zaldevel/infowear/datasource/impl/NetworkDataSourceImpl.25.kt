package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.DataRangeNoTypeBean
import com.zaldevel.infowear.https.params.GetYearDataParam
import com.zaldevel.infowear.https.response.PressureListResponse
import com.zaldevel.infowear.https.response.PressureYearResponse
import com.zaldevel.infowear.https.response.SleepDayResponse
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils

// Pressure data queries: pressure lists over a date range and yearly continuous pressure data.
class NetworkDataSourceImpl() :
    NetworkDataSource {

    private val TAG = "NetworkDataSourceImpl"


    override suspend fun getPressureListByDateRange(
        beginDate: String, endDate: String
    ): Response<PressureListResponse>? {
        try {
            // An empty USER_ID means no one is logged in; an empty account is never sent to the
            // server.
            val account = SpUtils.getValue("USER_ID", "")
            if (account.isNotEmpty()) {
                val result =
                    MyRetrofitClient.service.getPressureListByDateRange(
                        JsonUtils.getRequestJson(
                            DataRangeNoTypeBean(
                                account, beginDate, endDate
                            ),
                            DataRangeNoTypeBean::class.java
                        )
                    )
                LogUtils.i(TAG, "getPressureListByDateRange result = $result")
                // Every server code goes through userLogout before the caller gets the result, so
                // callers need not check for session-ending codes themselves.
                userLogout(result.code)
                return result
            } else {
                // No logged-in user: report code "0030" so the session is closed
                Response("", "", "0030", "", SleepDayResponse()).also { userLogout(it.code) }
                return null
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getPressureListByDateRange e =$e")
            // Any exception, from building the request JSON or from the call itself, becomes a
            // response with code "-1" and an empty body. So null means only that no user is
            // stored, and userLogout is not called on this path.
            return Response("", "", "-1", "", PressureListResponse())
        }

    }

    /**
     * Same contract as the date-range query: null means no user is stored, and code "-1" means the
     * request failed.
     */
    override suspend fun getYearContinuousPressureListData(year: String): Response<PressureYearResponse>? {
        try {
            val account = SpUtils.getValue("USER_ID", "")
            if (account.isNotEmpty()) {
                val result =
                    MyRetrofitClient.service.queryContinuousPressureDataByYear(
                        JsonUtils.getRequestJson(
                            GetYearDataParam(account, year),
                            GetYearDataParam::class.java
                        )
                    )
                LogUtils.i(TAG, "getYearContinuousPressureListData result = $result")
                userLogout(result.code)
                return result
            } else {
                // No logged-in user: report code "0030" so the session is closed
                Response("", "", "0030", "", PressureYearResponse()).also { userLogout(it.code) }
                return null
            }

        } catch (e: Exception) {
            LogUtils.e(TAG, "getYearContinuousPressureListData e =$e")
            return Response("", "", "-1", "", PressureYearResponse())

        }
    }

}
