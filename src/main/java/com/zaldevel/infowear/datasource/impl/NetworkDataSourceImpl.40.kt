package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.NoResponse
import com.zaldevel.infowear.ui.debug.circle.https.request.UploadDataCircleRequest
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadDataCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadVoiceCircleResponse
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils

// Circle upload, refresh and list requests. Each returns the response code paired with the response,
// null when no user id is stored, or ("-1", null) on failure.
class NetworkDataSourceImpl : NetworkDataSource {
    private val TAG = NetworkDataSourceImpl::class.java.simpleName

    /**
     * Returns null when no user id is stored, and ("-1", null) when any step throws, so callers
     * can tell "not signed in" from "request failed".
     */
    override suspend fun uploadDataCircle(uploadDataCircleRequest: UploadDataCircleRequest): Pair<String, Response<UploadDataCircleResponse>?>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                // Overwrites the caller's request object with the stored id. A stored id that is
                // not numeric throws here and ends in ("-1", null).
                uploadDataCircleRequest.userId = userId.toLong()
                val service = MyRetrofitClient.service
                val requestJson = JsonUtils.getRequestJson(TAG, uploadDataCircleRequest, UploadDataCircleRequest::class.java)
                val result = service.uploadDataCircle(requestJson)
                LogUtils.e(TAG, "uploadDataCircle result = $result")
                // Runs on every response code before the caller sees the result.
                userLogout(result.code)
                return Pair(result.code, result)
            } else {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A stack trace can be empty, and indexing [0] inside the catch block would then throw
            // from the handler itself.
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val claslls = e.stackTrace[0].className
                LogUtils.e(TAG, "uploadDataCircle e =" + e + "  =" + lineNumber + " calss = " + claslls)
            }
            return Pair("-1", null)
        }
    }

    override suspend fun refreshDataCircle(): Pair<String, Response<UploadDataCircleResponse>?>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val service = MyRetrofitClient.service
                // The request body holds only the stored user id.
                val requestJson = JsonUtils.getRequestJson(TAG, NoResponse(userId.toLong()), NoResponse::class.java)
                val result = service.refreshDataCircle(requestJson)
                LogUtils.e(TAG, "refreshDataCircle result = $result")
                userLogout(result.code)
                return Pair(result.code, result)
            } else {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val claslls = e.stackTrace[0].className
                LogUtils.e(TAG, "refreshDataCircle e =" + e + "  =" + lineNumber + " calss = " + claslls)
            }
            return Pair("-1", null)
        }
    }

    override suspend fun uploadVoiceCircle(body: okhttp3.RequestBody): Pair<String, Response<UploadVoiceCircleResponse>?>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            // Here the stored id only decides whether the call is made. The body is sent exactly
            // as the caller built it.
            if (userId.isNotEmpty()) {
                val service = MyRetrofitClient.service
                val result = service.uploadVoiceCircle(body)
                LogUtils.e(TAG, "uploadVoiceCircle result = $result")
                userLogout(result.code)
                return Pair(result.code, result)
            } else {
                return null
            }
        } catch (e: Exception) {
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val claslls = e.stackTrace[0].className
                LogUtils.e(TAG, "uploadFeedbackInfo e =" + e + "  =" + lineNumber + " calss = " + claslls)
            }
            return Pair("-1", null)
        }
    }

    override suspend fun voiceListCircle(): Pair<String, Response<UploadVoiceCircleResponse>?>? {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            if (userId.isNotEmpty()) {
                val service = MyRetrofitClient.service
                // Same single-id body as refreshDataCircle. A non-numeric stored id likewise ends
                // in ("-1", null).
                val requestJson = JsonUtils.getRequestJson(TAG, NoResponse(userId.toLong()), NoResponse::class.java)
                val result = service.voiceListCircle(requestJson)
                LogUtils.e(TAG, "voiceListCircle result = $result")
                userLogout(result.code)
                return Pair(result.code, result)
            } else {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e.stackTrace.isNotEmpty()) {
                val lineNumber = e.stackTrace[0].lineNumber
                val claslls = e.stackTrace[0].className
                LogUtils.e(TAG, "voiceListCircle e =" + e + "  =" + lineNumber + " calss = " + claslls)
            }
            return Pair("-1", null)
        }
    }

}
