package com.zaldevel.infowear.viewmodel

import android.content.Context
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.response.FBMsgNewReplyResponse
import com.zaldevel.infowear.https.response.FBMsgReplyDetailsResponse
import com.zaldevel.infowear.https.response.FBMsgReplyListResponse
import com.zaldevel.infowear.https.response.ScoreConfigResponse
import com.zaldevel.infowear.repository.abstraction.UserRepository
import com.zaldevel.infowear.ui.user.bean.UserBean
import com.zaldevel.infowear.utils.LogUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import okhttp3.RequestBody

/**
 * The user's account on the server: login, registration and password reset, feedback messages
 * and their replies, and the app rating.
 */
@HiltViewModel
class UserModel @Inject constructor(val repository: UserRepository) : BaseViewModel() {

    private val TAG = "UserModel"

    private val _loginResult = MutableLiveData<String>()

    /** The server's code for the latest login ("0000" when it was accepted). */
    val loginResult: LiveData<String> = _loginResult

    fun login(name: String, password: String) = launchUI {
        repository.login(name, password, tracks = null).collect {
            when (it) {
                is UiStateResult.Success -> _loginResult.postValue(it.result ?: "-1")
                is UiStateResult.Error -> _loginResult.postValue("-1")
                else -> {}
            }
        }
    }

    private val _registerResult = MutableLiveData<String>()

    /** The server's code for the latest registration ("0000" when the account was created). */
    val registerResult: LiveData<String> = _registerResult

    fun register(name: String, password: String) = launchUI {
        repository.register(name, password, tracks = null).collect {
            when (it) {
                is UiStateResult.Success -> _registerResult.postValue(it.result ?: "-1")
                is UiStateResult.Error -> _registerResult.postValue("-1")
                else -> {}
            }
        }
    }

    private val _getCodeResult = MutableLiveData<String>()

    /** The server's code for the latest request of a verification code ("0000" when it was sent). */
    val getCodeResult: LiveData<String> = _getCodeResult

    /**
     * Asks the server to send a verification code to the account, to reset its password: account
     * type "1" as login and register send it, request type "2" for a password reset.
     */
    fun getCode(name: String) = launchUI {
        repository.getCode(name, "1", "2").collect {
            when (it) {
                is UiStateResult.Success -> _getCodeResult.postValue(it.result ?: "-1")
                is UiStateResult.Error -> _getCodeResult.postValue("-1")
                else -> {}
            }
        }
    }

    private val _findPassWordResult = MutableLiveData<String>()

    /** The server's code for the latest password reset ("0000" when the new password was set). */
    val findPassWordResult: LiveData<String> = _findPassWordResult

    fun findPassWord(name: String, password: String, code: String) = launchUI {
        repository.findPassWord(name, password, code).collect {
            when (it) {
                is UiStateResult.Success -> _findPassWordResult.postValue(it.result ?: "-1")
                is UiStateResult.Error -> _findPassWordResult.postValue("-1")
                else -> {}
            }
        }
    }

    private val _serverLogout = MutableLiveData<String?>()

    /** The server's code for leaving the account (infowear/user/logOut; "0000" when it was accepted). */
    val serverLogout: LiveData<String?> = _serverLogout

    fun serverLogout(psw: String?) = launchUI {
        repository.serverLogout(psw).collect {
            when (it) {
                is UiStateResult.Success -> _serverLogout.postValue(it.result)
                is UiStateResult.Error -> _serverLogout.postValue(null)
                else -> {}
            }
        }
    }

    /** Clears the session and opens the login, as the server's code "1" does. */
    fun userLogout() = launchUI { repository.userLogout("1") }

    private val _feedBackMsgSave = MutableLiveData<String?>()

    /** The server's code for a sent feedback message; null when the request failed. */
    val feedBackMsgSave: LiveData<String?> = _feedBackMsgSave

    /** Sends a feedback message (a multipart form with its text and attachments). */
    fun feedBackMsgSave(body: RequestBody) = launchUI {
        repository.feedBackMsgSave(body).collect {
            when (it) {
                is UiStateResult.Success -> _feedBackMsgSave.postValue(it.result)
                is UiStateResult.Error -> _feedBackMsgSave.postValue(null)
                else -> {}
            }
        }
    }

    private val _uploadFeedbackInfo = MutableLiveData<String?>()

    /** The server's code for a sent question feedback; null when no one is signed in or it failed. */
    val uploadFeedbackInfo: LiveData<String?> = _uploadFeedbackInfo

    /** Sends a question feedback (a multipart form with its type, text, contact and pictures). */
    fun uploadFeedbackInfo(body: RequestBody) = launchUI {
        repository.uploadFeedbackInfo(body).collect {
            when (it) {
                is UiStateResult.Success -> _uploadFeedbackInfo.postValue(it.result)
                is UiStateResult.Error -> _uploadFeedbackInfo.postValue(null)
                else -> {}
            }
        }
    }

    private val _feedBackMsgReplyList = MutableLiveData<FBMsgReplyListResponse?>()

    /** One page of the user's feedback messages; null when the request failed. */
    val feedBackMsgReplyList: LiveData<FBMsgReplyListResponse?> = _feedBackMsgReplyList

    fun feedBackMsgReplyList(pageIndex: Int = 1, pageSize: Int = 20) = launchUI {
        repository.feedBackMsgReplyList(pageIndex, pageSize).collect {
            when (it) {
                is UiStateResult.Success -> _feedBackMsgReplyList.postValue(it.result)
                is UiStateResult.Error -> _feedBackMsgReplyList.postValue(null)
                else -> {}
            }
        }
    }

    private val _feedBackMsgInfo = MutableLiveData<FBMsgReplyDetailsResponse?>()

    /** A feedback thread with its messages; opening it marks its replies read. Null when the request failed. */
    val feedBackMsgInfo: LiveData<FBMsgReplyDetailsResponse?> = _feedBackMsgInfo

    fun feedBackMsgInfo(feedbackId: String?) = launchUI {
        repository.feedBackMsgInfo(feedbackId).collect {
            when (it) {
                is UiStateResult.Success -> _feedBackMsgInfo.postValue(it.result)
                is UiStateResult.Error -> _feedBackMsgInfo.postValue(null)
                else -> {}
            }
        }
    }

    private val _feedBackMsgMarkAsSolved = MutableLiveData<String?>()

    /** The server's code for marking a feedback as solved ("0000" when it was kept). */
    val feedBackMsgMarkAsSolved: LiveData<String?> = _feedBackMsgMarkAsSolved

    fun feedBackMsgMarkAsSolved(feedbackId: String?) = launchUI {
        repository.feedBackMsgMarkAsSolved(feedbackId).collect {
            when (it) {
                is UiStateResult.Success -> _feedBackMsgMarkAsSolved.postValue(it.result)
                is UiStateResult.Error -> _feedBackMsgMarkAsSolved.postValue(null)
                else -> {}
            }
        }
    }

    private val _feedbackMsgNuwReply = MutableLiveData<FBMsgNewReplyResponse?>()

    /** How many of the user's feedbacks have an unread reply (msgNum); null when the request failed. */
    val feedbackMsgNuwReply: LiveData<FBMsgNewReplyResponse?> = _feedbackMsgNuwReply

    fun feedbackMsgNuwReply() = launchUI {
        repository.feedbackMsgNuwReply().collect {
            when (it) {
                is UiStateResult.Success -> _feedbackMsgNuwReply.postValue(it.result)
                is UiStateResult.Error -> _feedbackMsgNuwReply.postValue(null)
                else -> {}
            }
        }
    }

    /** The display name of a feedback question type. */
    suspend fun getQuestionTypeName(questionType: String?): String = repository.getQuestionTypeName(questionType)

    /** Sends the user's rating of the app (rationType: what the user chose on the rating dialog). */
    fun uploadScoreFeedback(
        rationId: Long, rationType: Int, rationLevel: Int, input: String,
        deviceType: Long, deviceVersion: String?, deviceSn: String?
    ) = launchUI {
        repository.uploadScoreFeedback(rationId, rationType, rationLevel, input, deviceType, deviceVersion, deviceSn)
            .collect { if (it is UiStateResult.Success) LogUtils.i(TAG, "uploadScoreFeedback result = ${it.result}") }
    }

    // ---- profile, avatar, start report, rating config ----

    private val _upLoadUserInfo = MutableLiveData<String?>()

    /** The server's code for a saved profile (ffit/userInfo/save); null when the request failed. */
    val upLoadUserInfo: LiveData<String?> = _upLoadUserInfo

    fun upLoadUserInfo(userBean: UserBean) = launchUI {
        repository.upLoadUserInfo(userBean).collect {
            when (it) {
                is UiStateResult.Success -> _upLoadUserInfo.postValue(it.result)
                is UiStateResult.Error -> _upLoadUserInfo.postValue(null)
                else -> {}
            }
        }
    }

    private val _upLoadAvatar = MutableLiveData<String?>()

    /** The server's code for a new avatar (ffit/userInfo/uploadHeadUrl); null when it failed. */
    val upLoadAvatar: LiveData<String?> = _upLoadAvatar

    /** Compresses the picked picture (Luban) and sends it as Base64. */
    fun upLoadAvatar(context: Context, picture: File) = launchUI {
        val data = try {
            Base64.encodeToString(repository.lubanHead(context, picture).readBytes(), Base64.NO_WRAP)
        } catch (e: Exception) {
            LogUtils.e(TAG, "upLoadAvatar e = $e")
            _upLoadAvatar.postValue(null)
            return@launchUI
        }
        repository.upLoadAvatar(data, null).collect {
            when (it) {
                is UiStateResult.Success -> _upLoadAvatar.postValue(it.result)
                is UiStateResult.Error -> _upLoadAvatar.postValue(null)
                else -> {}
            }
        }
    }

    private val _getUserInfo = MutableLiveData<String?>()

    /** The server's code for the profile query; the profile itself is kept in UserBean. */
    val getUserInfo: LiveData<String?> = _getUserInfo

    fun getUserInfo() = launchUI {
        repository.getUserInfo(null).collect {
            when (it) {
                is UiStateResult.Success -> _getUserInfo.postValue(it.result?.first)
                is UiStateResult.Error -> _getUserInfo.postValue(null)
                else -> {}
            }
        }
    }

    /** The start report (ffit/openapp/startApp). */
    fun appStart() = launchUI { repository.appStart() }

    private val _getScoreConfig = MutableLiveData<ScoreConfigResponse?>()

    /** Whether the server asks this user to rate the app (isRating 1), with the rating's id. */
    val getScoreConfig: LiveData<ScoreConfigResponse?> = _getScoreConfig

    fun getScoreConfig(limitType: String) = launchUI {
        repository.getScoreConfig(limitType).collect {
            if (it is UiStateResult.Success && it.result?.code == "0000") _getScoreConfig.postValue(it.result?.data)
        }
    }
}
