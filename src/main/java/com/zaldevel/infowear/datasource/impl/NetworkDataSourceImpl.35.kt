package com.zaldevel.infowear.datasource.impl

import android.text.TextUtils
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.expansion.toJson
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.DialSystemBean
import com.zaldevel.infowear.https.params.QueryDevLanguageListParam
import com.zaldevel.infowear.https.params.SifliDialInfoBean
import com.zaldevel.infowear.https.response.DeviceLanguageListResponse
import com.zaldevel.infowear.https.response.DialOfMineParam
import com.zaldevel.infowear.https.response.DialOfMineResponse
import com.zaldevel.infowear.https.response.DialSystemResponse
import com.zaldevel.infowear.https.response.SiflidialInfoResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import java.util.Locale
import kotlin.Pair
import retrofit2.HttpException

class NetworkDataSourceImpl : NetworkDataSource {
    private val TAG = NetworkDataSourceImpl::class.java.simpleName

    override suspend fun siflidialInfo(dialId: String, tracks:Array<TrackingLog>): Response<SiflidialInfoResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            // With no stored user id, no request is sent and null is returned. This is the only
            // null result.
            if (TextUtils.isEmpty(userId)) return null

            val bean = SifliDialInfoBean()
            bean.userId = userId
            bean.dialId = dialId
            // Language code: "1" for Chinese with country CN, "112" for Chinese with any other
            // country, "0" for all other languages. getDialSystemInfo uses the same mapping.
            bean.languageCode = if (AppUtils.isZh(BaseApplication.mContext)) if (Locale.getDefault().country == "CN") "1" else "112" else "0"
            bean.productNo = Global.deviceType
            // Each track gets its start time and request JSON before the call, so a call that
            // throws still leaves them recorded.
            for (track in tracks) {
                track.startTime = TrackingLog.TYPEINSTANCT.nowString
                track.serReqJson = AppUtils.toSimpleJsonString(bean)
            }

            val res = MyRetrofitClient.service.siflidialInfo(JsonUtils.getRequestJson(bean, SifliDialInfoBean::class.java))
            LogUtils.e(TAG, "siflidialInfo result = $res")
            for (track in tracks) {

                track.serResJson = AppUtils.toSimpleJsonString(res)
                // "0000" is the only code marked as a success. Every other server code counts as a
                // failure.
                track.serResult = if (res.code == "0000") "成功" else "失败"
            }
            userLogout(res.code)
            return res
        } catch (e: Exception) {
            LogUtils.e(TAG, "siflidialInfo e =" + e)
            if (e is HttpException) {
                val ex = e
                val response = ex.response()
                val errorMsg = response?.message()
                val errorCode = ex.response()?.code()
                if (errorCode != null && errorMsg != null) {
                    val wrongMsg = "Http code = " + errorCode + " message: " + errorMsg + "\n"
                }
            }
            val elements = e.stackTrace
            if (elements.isNotEmpty()) {
                val e1 = e.stackTrace[0]
                val line = e1.lineNumber
                val cla = e1.className
                LogUtils.e(TAG, "siflidialInfo e =" + e + "  =" + line + " calss = " + cla)
                e.toString()
            }
            // Any exception becomes a non-null response with code "-1" and empty data, and every
            // track is marked failed with it.
            val emptyData = SiflidialInfoResponse()
            val failRes = Response("", "siflidialInfo e =$e", "-1", "", emptyData)

            for (track in tracks) {
                track.serResJson = AppUtils.toSimpleJsonString(failRes)
                track.serResult = "失败"
            }
            return failRes
        }
    }

    override suspend fun getDialSystemInfo(dialCodes: String): Response<DialSystemResponse>? {
        com.blankj.utilcode.util.LogUtils.i(TAG, "getDialSystemInfo")
        try {
            val dialSystemBean = DialSystemBean()
            dialSystemBean.dialCodes = dialCodes
            dialSystemBean.deviceType = Global.deviceType
            dialSystemBean.languageCode = if (AppUtils.isZh(BaseApplication.mContext)) (if (Locale.getDefault().country == "CN") "1" else "112") else "0"
            val dialSystemResponseResponse = MyRetrofitClient.service.queryDialSystemList(
                JsonUtils.getRequestJson(TAG, dialSystemBean, DialSystemBean::class.java)
            )
            LogUtils.e(TAG, "getDialSystemInfo result = $dialSystemResponseResponse")

            userLogout(dialSystemResponseResponse.code)
            return dialSystemResponseResponse
        } catch (e: Exception) {
            LogUtils.e(TAG, "getDialSystemInfo e =" + e)
        }
        // Reached only after an exception. Failure is code "0009" with null data, so callers must
        // check the code before the data.
        return Response<DialSystemResponse>("", "", "0009", "", null)
    }

    override suspend fun getDialOfMineInfo(param: DialOfMineParam): Response<DialOfMineResponse> {
        var response: Response<DialOfMineResponse>
        try {
            val requestJson = JsonUtils.getRequestJson(TAG, param, DialOfMineParam::class.java)
            response = MyRetrofitClient.service.queryDialOfMine(requestJson)
            userLogout(response.code)
            LogUtils.i(TAG, "getDialOfMineInfo success result = ${response.toJson()}")
        } catch (e: Exception) {
            // Failure is also "0009" here, but the data is an empty DialOfMineResponse rather than
            // null.
            response = Response("", "", "0009", "", DialOfMineResponse())
            LogUtils.i(TAG, "getDialOfMineInfo failure message = ${e.message}")
        }
        return response
    }

    override suspend fun queryLanguageList(code: Int): Pair<String, DeviceLanguageListResponse?> {
        var response: Response<DeviceLanguageListResponse>
        var data: DeviceLanguageListResponse? = null
        try {
            val param = QueryDevLanguageListParam(code)
            val requestJson =
                JsonUtils.getRequestJson(param, QueryDevLanguageListParam::class.java)
            response = MyRetrofitClient.service.queryDeviceLanguageList(requestJson)
            com.blankj.utilcode.util.LogUtils.d(TAG, "devLanguageList result = $response")
            if (response.code == "0000") {
                // For code 0 the list is stored in Global.deviceLanguageList and the returned data
                // stays null. Other codes return the list directly.
                if (code == 0) {
                    Global.deviceLanguageList = response.data
                    LogUtils.d(TAG, "Global.deviceLanguageList = ${Global.deviceLanguageList?.dataList?.size}")
                } else {
                    data = response.data
                }
            }
            // The server code reaches userLogout even when it is not "0000".
            userLogout(response.code)
            return Pair(response.code, data)
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions are reported as code "0001" instead of a server code.
            return Pair("0001", data)
        }

    }
}
