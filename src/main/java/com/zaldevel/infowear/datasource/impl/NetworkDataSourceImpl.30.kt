package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.GetDailyDataByDayBean
import com.zaldevel.infowear.https.params.LatelyDataBean
import com.zaldevel.infowear.https.response.BloodOxygenLatelyResponse
import com.zaldevel.infowear.https.response.EffectiveStandLatelyResponse
import com.zaldevel.infowear.https.response.SingleBloodOxygenLastResponse
import com.zaldevel.infowear.https.response.SinglePressureLastResponse
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils

// Fetches recent health readings for the stored user; every response code,
// including the local "0030" for a missing user id, is passed to userLogout.
class NetworkDataSourceImpl : NetworkDataSource {
    private val TAG = NetworkDataSourceImpl::class.java.simpleName
    override suspend fun getBloodOxygenLatelyData(date: String): Response<BloodOxygenLatelyResponse> {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            // If SpUtils returns null, the !! throws and the catch below returns "-1" instead of
            // "0030". An empty id makes no request at all.
            if (userId!!.isNotEmpty()) {
                val result =
                    MyRetrofitClient.service.getBloodOxygenLatelyData(
                        JsonUtils.getRequestJson(
                            LatelyDataBean(
                                userId,
                                date
                            ), LatelyDataBean::class.java
                        )
                    )

                LogUtils.i(TAG, "getBloodOxygenLatelyData result = $result")

                // The server code is checked on every reply, whether it succeeded or failed, and
                // the reply is then returned to the caller.
                userLogout(result.code)

                result

            } else {
                // This is built locally with no request, so callers get the same Response shape as
                // a server reply. Only the code is filled in.
                val response = Response<BloodOxygenLatelyResponse>("", "", "0030", "",null)
                userLogout(response.code)
                response
            }


        } catch (e: Exception) {
            // Every exception ends here, including network failures and a null user id. This "-1"
            // response has a null body and is never passed to userLogout.
            LogUtils.e(TAG, "getBloodOxygenLatelyData e =$e")
            Response("", "", "-1", "", null)
        }
    }

    override suspend fun getSingleBloodOxygenLatelyData(date: String): Response<SingleBloodOxygenLastResponse> {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            // Null and empty ids are handled the same way as in getBloodOxygenLatelyData.
            if (userId!!.isNotEmpty()) {
                val result =
                    MyRetrofitClient.service.getSingleBloodOxygenLatelyData(
                        JsonUtils.getRequestJson(
                            LatelyDataBean(
                                userId,
                                date
                            ), LatelyDataBean::class.java
                        )
                    )

                LogUtils.i(TAG, "getSingleBloodOxygenLatelyData result = $result")

                userLogout(result.code)

                result

            } else {
                val response = Response<SingleBloodOxygenLastResponse>("", "", "0030", "", null)
                userLogout(response.code)
                response
            }


        } catch (e: Exception) {
            LogUtils.e(TAG, "getBloodOxygenLatelyData e =$e")
            Response("", "", "-1", "", null)
        }
    }

    override suspend fun getEffectiveStandingLatelyData(date: String): Response<EffectiveStandLatelyResponse> {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            // Null and empty ids are handled the same way as in getBloodOxygenLatelyData.
            if (userId!!.isNotEmpty()) {
                val result =
                    MyRetrofitClient.service.getEffectiveStandingLatelyData(
                        JsonUtils.getRequestJson(
                            LatelyDataBean(
                                userId,
                                date
                            ), LatelyDataBean::class.java
                        )
                    )

                LogUtils.i(TAG, "getEffectiveStandingLatelyData result = $result")

                userLogout(result.code)

                result

            } else {
                val response = Response<EffectiveStandLatelyResponse>("", "", "0030", "", null)
                userLogout(response.code)
                response
            }


        } catch (e: Exception) {
            LogUtils.e(TAG, "getEffectiveStandingLatelyData e =$e")
            Response("", "", "-1", "", null)
        }
    }

    override suspend fun getSingleLastPressureData(date: String): Response<SinglePressureLastResponse> {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            // Null and empty ids are handled the same way as in getBloodOxygenLatelyData.
            if (userId!!.isNotEmpty()) {
                // Unlike the other three methods, this request serializes GetDailyDataByDayBean
                // from the same user id and date.
                val result =
                    MyRetrofitClient.service.getSingleLastPressureData(
                        JsonUtils.getRequestJson(
                            GetDailyDataByDayBean(
                                userId,
                                date
                            ), GetDailyDataByDayBean::class.java
                        )
                    )

                LogUtils.i(TAG, "getSingleLastPressureData result = $result")

                userLogout(result.code)

                result

            } else {
                val response = Response<SinglePressureLastResponse>("", "", "0030", "", null)
                userLogout(response.code)
                response
            }


        } catch (e: Exception) {
            LogUtils.e(TAG, "getSingleLastPressureData e =$e")
            // As in the other methods, this "-1" response skips userLogout.
            Response("", "", "-1", "", null)
        }
    }
}
