/*
 * Declares the user-account contract: sign-up, login and logout, profile and target data, avatar
 * upload, verification codes and password reset, feedback messages, medals and score settings.
 * Most calls are suspend functions that return a Flow of UiStateResult, so callers collect the
 * flow to follow a request's state rather than receiving a plain value. Many also take an optional
 * array of TrackingLog records passed along with the request. A few members return plain values
 * instead of flows: isConnected, lubanHead and getQuestionTypeName.
 */
package com.zaldevel.infowear.repository.abstraction

import android.content.Context
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.FBMsgNewReplyResponse
import com.zaldevel.infowear.https.response.FBMsgReplyDetailsResponse
import com.zaldevel.infowear.https.response.FBMsgReplyListResponse
import com.zaldevel.infowear.https.response.GetUserInfoResponse
import com.zaldevel.infowear.https.response.MedalInfoResponse
import com.zaldevel.infowear.https.response.QureyLoginAccountResponse
import com.zaldevel.infowear.https.response.ScoreConfigResponse
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.ui.user.bean.UserBean
import java.io.File
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody

interface UserRepository {
    suspend fun appStart()
    suspend fun countdown(timeSecond: Int): Flow<UiStateResult<Int>>
    /**
     * queryChinaByLoginName and queryByLoginName share parameters and result type, so a caller can
     * switch between them without changing how the flow is collected.
     */
    suspend fun queryChinaByLoginName(name: String?, tracks: Array<TrackingLog>?): Flow<UiStateResult<Response<QureyLoginAccountResponse>>>
    suspend fun queryByLoginName(name: String?, tracks: Array<TrackingLog>?): Flow<UiStateResult<Response<QureyLoginAccountResponse>>>
    /**
     * type defaults to "1" when omitted, but tracks has no default, so callers must supply it,
     * possibly as null.
     */
    suspend fun register(
        name: String?,
        password: String?,
        type: String? = "1",
        tracks: Array<TrackingLog>?
    ): Flow<UiStateResult<String>>

    suspend fun login(
        name: String?,
        password: String?,
        type: String? = "1",
        tracks: Array<TrackingLog>?
    ): Flow<UiStateResult<String>>

    suspend fun ssoLogin(
        dataID: String?,
        tracks: Array<TrackingLog>?,
    ): Flow<UiStateResult<String>>

    suspend fun serverLogout(psw: String?): Flow<UiStateResult<String>>

    /** Acts on a server's logout code: "1" clears the session and opens the login. */
    suspend fun userLogout(code: String)
    suspend fun inputUserInfo(
        mUserBean: UserBean?,
        mTargetBean: TargetBean?,
        tracks: Array<TrackingLog>?
    ): Flow<UiStateResult<String>>

    suspend fun upLoadUserInfo(userBean: UserBean?): Flow<UiStateResult<String>>
    /**
     * Unlike the upload calls, this yields a File directly, so the caller gets the result as soon
     * as the suspend call returns.
     */
    suspend fun lubanHead(context: Context?, head: File?): File
    suspend fun upLoadAvatar(data: String?, tracks: Array<TrackingLog>?): Flow<UiStateResult<String>>
    /**
     * The flow's value pairs a String with the wrapped GetUserInfoResponse rather than carrying
     * the response alone.
     */
    suspend fun getUserInfo(tracks: Array<TrackingLog>?): Flow<UiStateResult<Pair<String, Response<GetUserInfoResponse>>>>
    suspend fun queryTargetInfo(tracks: Array<TrackingLog>?): Flow<UiStateResult<String>>

    /** 分数反馈意见上传 */
    suspend fun uploadScoreFeedback(
        rationId: Long, rationType: Int, rationLevel: Int,
        input: String?, deviceType: Long,
        deviceVersion: String?,
        deviceSn: String?
    ): Flow<UiStateResult<String>>

    suspend fun getCode(name: String?, type: String?, reqType: String?): Flow<UiStateResult<String>>
    suspend fun findPassWord(
        name: String?,
        password: String?,
        code: String?
    ): Flow<UiStateResult<String>>

    /**
     * Not a suspend function, so it can be called outside a coroutine.
     */
    fun isConnected(): Boolean
    suspend fun getQuestionTypeName(questionType:String?):String

    suspend fun feedBackMsgSave(body: RequestBody?): Flow<UiStateResult<String>>
    /**
     * With no arguments this asks for page 1 with 20 entries per page.
     */
    suspend fun feedBackMsgReplyList(
        pageIndex: Int = 1,
        pageSize: Int = 20,
    ): Flow<UiStateResult<FBMsgReplyListResponse>>
    suspend fun feedBackMsgInfo(
        feedbackId: String?,
    ): Flow<UiStateResult<FBMsgReplyDetailsResponse>>

    suspend fun feedBackMsgMarkAsSolved(feedbackId: String?): Flow<UiStateResult<String>>


    suspend fun getMedalInfo(): Flow<UiStateResult<Response<MedalInfoResponse>>>

    suspend fun uploadFeedbackInfo(body: RequestBody?): Flow<UiStateResult<String>>

    suspend fun getScoreConfig(limitType: String?): Flow<UiStateResult<Response<ScoreConfigResponse>>>

    /**
     * Takes no parameters and, unlike getMedalInfo and getScoreConfig, carries the response type
     * without a Response wrapper.
     */
    suspend fun feedbackMsgNuwReply(): Flow<UiStateResult<FBMsgNewReplyResponse>>


}
