package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.LatelyDataBean
import com.zaldevel.infowear.https.response.DailyLatelyResponse
import com.zaldevel.infowear.https.response.HeartRateLatelyResponse
import com.zaldevel.infowear.https.response.SleepLatelyResponse
import com.zaldevel.infowear.https.response.SleepNapLatelyResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils

// Lookups for daily, sleep, nap and heart rate data: each checks the stored user id,
// calls the server, logs the outcome and passes the result code to userLogout.
class NetworkDataSourceImpl : NetworkDataSource {
    private val TAG = NetworkDataSourceImpl::class.java.simpleName

    /**
     * Every path but the catch passes its result code to userLogout before returning, even a code
     * built locally rather than received from the server.
     */
    override suspend fun getDailyLatelyData(date: String): Response<DailyLatelyResponse> {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val params = LatelyDataBean(userId, date)
                val requestJson = JsonUtils.getRequestJson(params, LatelyDataBean::class.java)
                val result = MyRetrofitClient.service.getDailyLatelyData(requestJson)
                LogUtils.i(TAG, "getDailyLatelyData result = $result")
                userLogout(result.code)
                return result
            } else {
                // With no stored user id there is no request; code "0030" is built locally and
                // goes through userLogout like a server reply.
                val result = Response<DailyLatelyResponse>("", "", "0030", "", null)
                userLogout(result.code)
                return result
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getDailyLatelyData e =$e")
        }
        // Any exception ends here with code "-1" and null data, and userLogout is not called.
        return Response("", "", "-1", "", null)
    }

    override suspend fun getSleepLatelyData(date: String): Response<SleepLatelyResponse> {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val params = LatelyDataBean(userId, date)
                val requestJson = JsonUtils.getRequestJson(params, LatelyDataBean::class.java)
                val result = MyRetrofitClient.service.getSleepLatelyData(requestJson)
                LogUtils.i(TAG, "getSleepLatelyData result = $result")
                userLogout(result.code)
                return result
            } else {
                val result = Response<SleepLatelyResponse>("", "", "0030", "", null)
                userLogout(result.code)
                return result
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getSleepLatelyData e =$e")
        }
        return Response("", "", "-1", "", null)
    }

    /**
     * Null means nap data was not requested, because settings are absent or nap is off. Callers
     * must tell this apart from a response carrying a code.
     */
    override suspend fun getSleepNapLatelyData(date: String): Response<SleepNapLatelyResponse>? {
        try {
            // Nap data is only requested when the device settings enable it
            val settingBean = Global.deviceSettingBean ?: return null
            if (!settingBean.dataRelated.nap) return null
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val params = LatelyDataBean(userId, date)
                val requestJson = JsonUtils.getRequestJson(params, LatelyDataBean::class.java)
                val result = MyRetrofitClient.service.getSleepNapLatelyData(requestJson)
                LogUtils.i(TAG, "getSleepNapLatelyData result = $result")
                userLogout(result.code)
                return result
            } else {
                val result = Response<SleepNapLatelyResponse>("", "", "0030", "", null)
                userLogout(result.code)
                return result
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getSleepLatelyData e =$e")
        }
        // A failure here yields code "0030" with null data, without calling userLogout.
        return Response("", "", "0030", "", null)
    }

    override suspend fun getHeartRateLatelyData(date: String): Response<HeartRateLatelyResponse> {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val params = LatelyDataBean(userId, date)
                val requestJson = JsonUtils.getRequestJson(params, LatelyDataBean::class.java)
                val result = MyRetrofitClient.service.getHeartRateData(requestJson)
                LogUtils.i(TAG, "getHeartRateLatelyData result = $result")
                userLogout(result.code)
                return result
            } else {
                // Unlike the other lookups, heart rate never gets null data on a local path; an
                // empty HeartRateLatelyResponse is returned instead.
                val result = Response<HeartRateLatelyResponse>("", "", "0030", "", HeartRateLatelyResponse())
                userLogout(result.code)
                return result
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getHeartRateLatelyData e =$e")
        }
        // The failure result keeps non-null data too, with code "-1".
        return Response("", "", "-1", "", HeartRateLatelyResponse())
    }
}
