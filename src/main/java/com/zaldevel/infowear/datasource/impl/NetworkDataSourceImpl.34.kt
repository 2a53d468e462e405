package com.zaldevel.infowear.datasource.impl

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.DialCollectBean
import com.zaldevel.infowear.https.params.DialInfoBean
import com.zaldevel.infowear.https.response.DialCollectListResponse
import com.zaldevel.infowear.https.response.DialInfoResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import retrofit2.HttpException

class NetworkDataSourceImpl : NetworkDataSource {
    private val TAG = NetworkDataSource::class.java.simpleName
    override suspend fun getDialCollectList(): Response<DialCollectListResponse>? {
        try {
            // A missing user id or device type yields null before any request is made.
            val userId = SpUtils.getValue("USER_ID", "")
            if (TextUtils.isEmpty(userId)) {
                return null
            }
            if (Global.deviceType.isEmpty()) {
                return null
            }
            val params = DialCollectBean()
            params.userId = userId
            params.deviceType = Global.deviceType
            val isZh = AppUtils.isZh(BaseApplication.mContext)
            // The server language code is "1" when the app locale is Chinese, otherwise "0".
            params.languageCode = if (isZh) "1" else "0"
            val dialCollectResult = MyRetrofitClient.service.getDialCollectList(JsonUtils.getRequestJson(params, DialCollectBean::class.java))
            LogUtils.e(TAG, "getDialCollectList result = " + GsonUtils.toJson(dialCollectResult))
            var code = dialCollectResult.code
            // The server code goes through userLogout before the response is handed back.
            userLogout(code)
            return dialCollectResult

        } catch (e: Exception) {
            LogUtils.e(TAG, "getDialCollectList e =$e")
        }
        // Reached only after an exception. Callers get a non-null response with code "0009" and an
        // empty list, unlike the null returned when the user id or device type is missing.
        return Response("", "", "0009", "", DialCollectListResponse())

    }

    override suspend fun dialCollectSave(dialId: String): String? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (TextUtils.isEmpty(userId)) {
                return null
            }
            if (Global.deviceType.isEmpty()) {
                return null
            }

            val params = DialCollectBean()
            params.userId = userId
            params.deviceType = Global.deviceType
            params.dialId = dialId
            val dialCollectResult = MyRetrofitClient.service.dialCollectSave(JsonUtils.getRequestJson(params, DialCollectBean::class.java))
            LogUtils.e(TAG, "dialCollectSave result = " + GsonUtils.toJson(dialCollectResult))
            // Returns the raw server code. "-1" below marks a thrown exception, and null a missing
            // user id or device type.
            return dialCollectResult.code
        } catch (e: Exception) {
            LogUtils.e(TAG, "dialCollectSave e =$e")
        }
        return "-1"
    }

    override suspend fun dialUnFavorite(dialId: String): String? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (TextUtils.isEmpty(userId)) {
                return null
            }
            if (Global.deviceType.isEmpty()) {
                return null
            }

            val params = DialCollectBean()
            params.userId = userId
            params.deviceType = Global.deviceType
            params.dialId = dialId
            val dialCollectResult = MyRetrofitClient.service.dialUnFavorite(JsonUtils.getRequestJson(params, DialCollectBean::class.java))
            LogUtils.e(TAG, "dialUnFavorite result = " + GsonUtils.toJson(dialCollectResult))
            return dialCollectResult.code
        } catch (e: Exception) {
            LogUtils.e(TAG, "dialUnFavorite e =$e")
        }
        return "-1"
    }

    /**
     * Unlike the favourite calls, this needs only a user id; device type is neither checked nor
     * sent.
     */
    override suspend fun dialInfo(dialId: String, tracks: Array<TrackingLog>): Response<DialInfoResponse>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (TextUtils.isEmpty(userId)) {
                return null
            }
            val params = DialInfoBean()
            params.userId = userId
            params.dialId = dialId
            // Each track is stamped with the start time and request JSON before the call, so the
            // record keeps the request even if the call throws.
            if (tracks.isNotEmpty())
                for (track in tracks) {
                    track.startTime = TrackingLog.TYPEINSTANCT.nowString
                    track.serReqJson = AppUtils.toSimpleJsonString(params)
                }

            val dialCollectResult = MyRetrofitClient.service.dialInfo(JsonUtils.getRequestJson(params, DialInfoBean::class.java))
            LogUtils.e(TAG, "dialInfo result = " + dialCollectResult?.data?.dialId)

            if (tracks.isNotEmpty())
                for (track in tracks) {
                    track.serResJson = AppUtils.toSimpleJsonString(dialCollectResult)
                    // Only "0000" counts as success; any other code is recorded on the track as
                    // failure.
                    track.serResult = if (dialCollectResult.code == "0000") "成功" else "失败"
                }

            var code = dialCollectResult.code
            userLogout(code)
            return dialCollectResult
        } catch (e: Exception) {
            LogUtils.e(TAG, "dialInfo e =$e")
            val msg = StringBuilder()
            if (e is HttpException) {
                val responseBody = e.response()
                val message = responseBody?.message()
                val code = e.response()?.code()
                if (code != null && message != null) {
                    msg.append("Http code = " + code + " message: " + message + "\n")
                }
            }
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val className = e.stackTrace[0].className
                LogUtils.e(TAG, "dialInfo e =$e  =" + lineNumber + " calss = " + className)
                msg.append(e)
            }
            if (msg.isNotEmpty()) {
            }
            // On any exception, the caller and the tracks get a synthetic response with code "-1"
            // and the exception text as its message, never null.
            val result = Response<DialInfoResponse>("", "dialInfo e =$e", "-1", "", DialInfoResponse())
            if (tracks.isNotEmpty()) for (track in tracks) {
                track.serResJson = AppUtils.toSimpleJsonString(result)
                track.serResult = "失败"
            }
            return result
        }
    }

}
