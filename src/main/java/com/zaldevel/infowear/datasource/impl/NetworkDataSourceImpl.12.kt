package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.GetDailyDataByDayBean
import com.zaldevel.infowear.https.params.GetListByDataRangeBean
import com.zaldevel.infowear.https.params.GetYearDataParam
import com.zaldevel.infowear.https.response.DailyDataYearResponse
import com.zaldevel.infowear.https.response.DailyDayResponse
import com.zaldevel.infowear.https.response.DailyListResponse
import com.zaldevel.infowear.https.response.EffectiveStandLatelyResponse
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils

class NetworkDataSourceImpl : NetworkDataSource {


    private val TAG = NetworkDataSourceImpl::class.java.simpleName


    /**
     * 获取日数据数据
     */
    override suspend fun getDailyDataByYear(year: String): Response<DailyDataYearResponse>? {
        try {
            // A missing key reads as the empty default and takes the logout path.
            val user_id = SpUtils.getValue("USER_ID", "")
            //用户id为空 需要退出登录
            if (user_id.isEmpty()) {
                // Only the code of this placeholder response is read, so a missing user id is
                // handed to userLogout like a server-sent "0030" code.
                userLogout(Response("", "", "0030", "", DailyDataYearResponse()).code)
                // Null means no request was sent because no user id was stored; request failures
                // return a "-1" response instead.
                return null
            }
            val reqJson = JsonUtils.getRequestJson(GetYearDataParam(user_id, year), GetYearDataParam::class.java)
            val result = MyRetrofitClient.service.queryDailyDataByYear(reqJson)
            LogUtils.i(TAG, "getDailyDataByYear result = $result")
            // Every server code goes through userLogout, and the result is returned whether or not
            // it triggered a logout.
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getDailyDataByYear e =$e")
            // Any failure while building, sending or logging the request becomes a non-null
            // response with code "-1" and an empty body.
            return Response("", "", "-1", "", DailyDataYearResponse())
        }
    }


    /**
     * 根据日期获取 日数据
     */
    override suspend fun getDataByDay(date: String): Response<DailyDayResponse>? {
        try {
            val user_id = SpUtils.getValue("USER_ID", "")
            //用户id为空 需要退出登录
            if (user_id.isEmpty()) {
                // The body type does not matter here because only the code is read.
                userLogout(Response("", "", "0030", "", EffectiveStandLatelyResponse()).code)
                return null
            }
            val reqJson = JsonUtils.getRequestJson("getDataByDay", GetDailyDataByDayBean(user_id, date), GetDailyDataByDayBean::class.java)
            val result = MyRetrofitClient.service.getDailyDataByDay(reqJson)
            LogUtils.i(TAG, "getDataByDay result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getDataByDay e =$e")
            return Response("", "", "-1", "", DailyDayResponse())
        }
    }

    /**
     * 获取指定日期内的记录列表
     */
    override suspend fun getDailyListByDateRange(beginDate: String, endDate: String, dataType: Int): Response<DailyListResponse>? {
        try {
            val user_id = SpUtils.getValue("USER_ID", "")
            //用户id为空 需要退出登录
            if (user_id.isEmpty()) {
                userLogout(Response("", "", "0030", "", EffectiveStandLatelyResponse()).code)
                return null
            }
            val reqJson = JsonUtils.getRequestJson(GetListByDataRangeBean(user_id, beginDate, endDate, dataType), GetListByDataRangeBean::class.java)
            val result = MyRetrofitClient.service.getDailyListByDateRange(reqJson)
            LogUtils.i(TAG, "getDailyListByDateRange result = $result")
            userLogout(result.code)
            return result
        } catch (e: Exception) {
            LogUtils.e(TAG, "getDailyListByDateRange e =$e")
            return Response("", "", "-1", "", DailyListResponse())
        }
    }


}
