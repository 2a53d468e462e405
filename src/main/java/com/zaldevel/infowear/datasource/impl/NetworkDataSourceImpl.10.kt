package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.RequestBody
import com.zaldevel.infowear.https.params.FeedBackMsgBean
import com.zaldevel.infowear.https.params.ScoreFeedbackParams
import com.zaldevel.infowear.https.response.FBMsgNewReplyResponse
import com.zaldevel.infowear.https.response.FBMsgReplyDetailsResponse
import com.zaldevel.infowear.https.response.FBMsgReplyListResponse
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils

/**
 * Each call reads the user id from SpUtils at call time. Failures are logged and turned into null
 * or "-1" rather than thrown.
 */
class NetworkDataSourceImpl : NetworkDataSource {

    private val TAG = this::class.java.simpleName


    override suspend fun uploadScoreFeedback(
        rationId: Long,
        rationType: Int,
        rationLevel: Int,
        input: String,
        deviceType: Long,
        deviceVersion: String,
        deviceSn: String
    ): String? {
        // Response code, kept so it is still returned if a later step fails
        var code: String? = null
        return try {
            var requestJson: RequestBody?
            val userId = SpUtils.getValue("USER_ID", "")
            // Without a stored user id no request is sent and the result is null.
            if (userId.isNotEmpty()) {
                val params = ScoreFeedbackParams()
                // A stored user id that is not numeric throws NumberFormatException here, and the
                // catch below turns it into "-1".
                params.userId = userId.toLong()
                params.appType = 2
                params.osVersion = AppUtils.getOsVersion()
                params.phoneModel = AppUtils.getPhoneType()
                params.ratingId = rationId
                params.ratingType = rationType
                params.ratingLevel = rationLevel
                params.complaintContent = input
                params.deviceType = deviceType
                params.deviceVersion = deviceVersion
                params.deviceSn = deviceSn
                params.registrationArea = SpUtils.getValue("service_region_country_code", "")
                requestJson = JsonUtils.getRequestJson(params, ScoreFeedbackParams::class.java)
                val result = MyRetrofitClient.service.uploadScoreFeedback(requestJson)
                code = result.code
                LogUtils.e(TAG, "uploadScoreFeedback result = $result")
                userLogout(result.code)
                return code
            }
            null
        } catch (e: Exception) {
            val stackTrace = e.stackTrace
            // Any exception carrying a stack trace returns "-1", even after the response code was
            // stored. The stored code is returned only when the trace is empty.
            if (stackTrace.isNotEmpty()) {
                val element = e.stackTrace[0]
                LogUtils.e(TAG, "uploadScoreFeedback e =" + e + "  =" + element.lineNumber + " class = " + element.className)
                return "-1"
            }
            code
        }
    }

    override suspend fun feedbackMsgNuwReply(): FBMsgNewReplyResponse? {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            val feedbackMsgBean = FeedBackMsgBean()
            // Unlike uploadScoreFeedback, the request is sent even when the stored user id is
            // empty.
            feedbackMsgBean.userId = userId
            val requestJson = JsonUtils.getRequestJson(feedbackMsgBean, FeedBackMsgBean::class.java)
            val result = MyRetrofitClient.service.feedbackMsgNuwReply(requestJson)
            LogUtils.e(TAG, "feedbackMsgNuwReply result = $result")
            // A missing data field and a failed call both give null, so callers cannot tell them
            // apart.
            if (result.data != null) {
                return result.data
            }
            null
        } catch (e: Exception) {
            LogUtils.e(TAG, "feedbackMsgNuwReply e =" + e)
            null
        }
    }

    override suspend fun feedBackMsgReplyList(pageIndex: Int, pageSize: Int): FBMsgReplyListResponse? {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            val feedbackMsgBean = FeedBackMsgBean()
            feedbackMsgBean.userId = userId
            // Page index and size are sent as strings without any range check, so zero or negative
            // values go out unchanged.
            feedbackMsgBean.pageIndex = pageIndex.toString()
            feedbackMsgBean.pageSize = pageSize.toString()
            val requestJson = JsonUtils.getRequestJson(feedbackMsgBean, FeedBackMsgBean::class.java)
            val result = MyRetrofitClient.service.feedBackMsgReplyList(requestJson)
            LogUtils.e(TAG, "feedBackMsgReplyList result = $result")
            return result.data
        } catch (e: Exception) {
            LogUtils.e(TAG, "feedBackMsgReplyList e =" + e)
            null
        }
    }

    override suspend fun feedBackMsgInfo(feedbackId: String?): FBMsgReplyDetailsResponse? {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            val feedbackMsgBean = FeedBackMsgBean()
            feedbackMsgBean.userId = userId
            feedbackMsgBean.feedbackId = feedbackId
            val requestJson = JsonUtils.getRequestJson(feedbackMsgBean, FeedBackMsgBean::class.java)
            val result = MyRetrofitClient.service.feedBackMsgInfo(requestJson)
            LogUtils.e(TAG, "feedBackMsgInfo result = $result")
            return result.data
        } catch (e: Exception) {
            LogUtils.e(TAG, "feedBackMsgInfo e =" + e)
            null
        }
    }

    /**
     * Returns the server's response code, or "-1" when any exception is thrown.
     */
    override suspend fun feedBackMsgMarkAsSolved(feedbackId: String?): String? {
        return try {
            val userId = SpUtils.getValue("USER_ID", "")
            val feedbackMsgBean = FeedBackMsgBean()
            feedbackMsgBean.userId = userId
            feedbackMsgBean.feedbackId = feedbackId
            val requestJson = JsonUtils.getRequestJson(feedbackMsgBean, FeedBackMsgBean::class.java)
            val result = MyRetrofitClient.service.feedBackMsgMarkAsSolved(requestJson)
            LogUtils.e(TAG, "feedBackMsgMarkAsSolved result = $result")
            return result.code
        } catch (e: Exception) {
            LogUtils.e(TAG, "feedBackMsgMarkAsSolved e =" + e)
            "-1"
        }
    }

}
