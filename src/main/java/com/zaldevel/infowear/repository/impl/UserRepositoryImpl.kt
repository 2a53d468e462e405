/*
 * Adapts the nullable arguments from the screens to the non-null parameters of the data sources
 * and keeps no state of its own. Most server calls run inside callGetUiStateFun; appStart,
 * userLogout and the local countdown, lubanHead and getQuestionTypeName return without it.
 * Tracking logs are spread from the array as varargs, so a null array sends none. Three arguments
 * are required rather than defaulted: context and head for lubanHead, and the RequestBody for the
 * two feedback uploads, all checked with requireNotNull.
 */
package com.zaldevel.infowear.repository.impl

import android.content.Context
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.UserLocalDataSource
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.repository.abstraction.UserRepository
import com.zaldevel.infowear.repository.callGetUiStateFun
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.ui.user.bean.UserBean
import java.io.File
import javax.inject.Inject
import okhttp3.RequestBody

/**
 * Account, profile, feedback and score calls go to networkDataSource, the countdown, picture
 * compression and question labels to localDataSource, the connection state to wearDataSource.
 * The screens may pass null: a missing text is sent empty, missing tracks as none, a missing
 * profile or goal as the stored one.
 */
class UserRepositoryImpl @Inject constructor(
    private val networkDataSource: NetworkDataSource,
    private val localDataSource: UserLocalDataSource,
    private val wearDataSource: WearDataSource
) : UserRepository {

    /**
     * The block body drops whatever appStart returns, so this yields Unit and no UI state.
     */
    override suspend fun appStart() {
        networkDataSource.appStart()
    }

    override suspend fun countdown(timeSecond: Int) = localDataSource.countdown(timeSecond)

    /**
     * With name = null and tracks = null, the data source gets an empty string and no tracking
     * logs.
     */
    override suspend fun queryChinaByLoginName(name: String?, tracks: Array<TrackingLog>?) =
        callGetUiStateFun { networkDataSource.queryChinaByLoginName(name.orEmpty(), *tracks.orEmpty()) }

    override suspend fun queryByLoginName(name: String?, tracks: Array<TrackingLog>?) =
        callGetUiStateFun { networkDataSource.queryByLoginName(name.orEmpty(), *tracks.orEmpty()) }

    override suspend fun register(name: String?, password: String?, type: String?, tracks: Array<TrackingLog>?) =
        callGetUiStateFun {
            // A null type falls back to "1" here and in login, while a null name or password is
            // sent as an empty string.
            networkDataSource.register(name.orEmpty(), password.orEmpty(), type ?: "1", *tracks.orEmpty())
        }

    override suspend fun login(name: String?, password: String?, type: String?, tracks: Array<TrackingLog>?) =
        callGetUiStateFun {
            networkDataSource.login(name.orEmpty(), password.orEmpty(), type ?: "1", *tracks.orEmpty())
        }

    override suspend fun ssoLogin(dataID: String?, tracks: Array<TrackingLog>?) =
        callGetUiStateFun { networkDataSource.ssoLogin(dataID.orEmpty(), *tracks.orEmpty()) }

    /**
     * A null psw is sent as an empty string instead of being rejected.
     */
    override suspend fun serverLogout(psw: String?) =
        callGetUiStateFun { networkDataSource.serverLogout(psw.orEmpty()) }

    /**
     * code is already non-null, and the result goes back as it is, without callGetUiStateFun.
     */
    override suspend fun userLogout(code: String) = networkDataSource.userLogout(code)

    override suspend fun inputUserInfo(mUserBean: UserBean?, mTargetBean: TargetBean?, tracks: Array<TrackingLog>?) =
        callGetUiStateFun {
            // A null bean is replaced by the data of a newly built UserBean or TargetBean, so no
            // null from the screen is passed on.
            networkDataSource.inputUserInfo(
                mUserBean ?: UserBean().data, mTargetBean ?: TargetBean().data, *tracks.orEmpty()
            )
        }

    override suspend fun upLoadUserInfo(userBean: UserBean?) =
        callGetUiStateFun { networkDataSource.upLoadUserInfo(userBean ?: UserBean().data) }

    /**
     * requireNotNull throws IllegalArgumentException at once for a null context or head, outside
     * any callGetUiStateFun.
     */
    override suspend fun lubanHead(context: Context?, head: File?): File =
        localDataSource.lubanHead(requireNotNull(context), requireNotNull(head))

    override suspend fun upLoadAvatar(data: String?, tracks: Array<TrackingLog>?) =
        callGetUiStateFun { networkDataSource.upLoadAvatar(data.orEmpty(), *tracks.orEmpty()) }

    override suspend fun getUserInfo(tracks: Array<TrackingLog>?) =
        callGetUiStateFun { networkDataSource.getUserInfo(*tracks.orEmpty()) }

    override suspend fun queryTargetInfo(tracks: Array<TrackingLog>?) =
        callGetUiStateFun { networkDataSource.queryTargetInfo(*tracks.orEmpty()) }

    override suspend fun uploadScoreFeedback(
        rationId: Long, rationType: Int, rationLevel: Int,
        input: String?, deviceType: Long,
        deviceVersion: String?,
        deviceSn: String?
    ) = callGetUiStateFun {
        // The three optional texts become empty strings, and the ids, types and level pass through
        // unchanged.
        networkDataSource.uploadScoreFeedback(
            rationId, rationType, rationLevel, input.orEmpty(), deviceType, deviceVersion.orEmpty(), deviceSn.orEmpty()
        )
    }

    override suspend fun getCode(name: String?, type: String?, reqType: String?) =
        callGetUiStateFun { networkDataSource.getCode(name.orEmpty(), type.orEmpty(), reqType.orEmpty()) }

    override suspend fun findPassWord(name: String?, password: String?, code: String?) =
        callGetUiStateFun { networkDataSource.findPassWord(name.orEmpty(), password.orEmpty(), code.orEmpty()) }

    /**
     * Not suspending: like SportRepositoryImpl.isConnected, it reads wearDataSource directly.
     */
    override fun isConnected(): Boolean = wearDataSource.isConnected()

    override suspend fun getQuestionTypeName(questionType: String?): String =
        localDataSource.getQuestionTypeName(questionType.orEmpty())

    override suspend fun feedBackMsgSave(body: RequestBody?) =
        callGetUiStateFun { networkDataSource.feedBackMsgSave(requireNotNull(body)) }

    override suspend fun feedBackMsgReplyList(pageIndex: Int, pageSize: Int) =
        callGetUiStateFun { networkDataSource.feedBackMsgReplyList(pageIndex, pageSize) }

    override suspend fun feedBackMsgInfo(feedbackId: String?) =
        callGetUiStateFun { networkDataSource.feedBackMsgInfo(feedbackId.orEmpty()) }

    override suspend fun feedBackMsgMarkAsSolved(feedbackId: String?) =
        callGetUiStateFun { networkDataSource.feedBackMsgMarkAsSolved(feedbackId.orEmpty()) }

    override suspend fun getMedalInfo() = callGetUiStateFun { networkDataSource.getMedalInfo() }

    override suspend fun uploadFeedbackInfo(body: RequestBody?) =
        callGetUiStateFun { networkDataSource.uploadFeedbackInfo(requireNotNull(body)) }

    override suspend fun getScoreConfig(limitType: String?) =
        callGetUiStateFun { networkDataSource.getScoreConfig(limitType.orEmpty()) }

    override suspend fun feedbackMsgNuwReply() = callGetUiStateFun { networkDataSource.feedbackMsgNuwReply() }
}
