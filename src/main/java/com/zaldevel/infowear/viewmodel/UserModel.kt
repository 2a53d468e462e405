package com.zaldevel.infowear.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.response.FBMsgReplyListResponse
import com.zaldevel.infowear.repository.abstraction.UserRepository
import com.zaldevel.infowear.utils.LogUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import okhttp3.RequestBody

/**
 * The user's account on the server: feedback messages and their replies, and the app rating.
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
}
