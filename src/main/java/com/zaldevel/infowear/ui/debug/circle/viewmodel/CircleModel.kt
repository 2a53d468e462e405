/*
 * Exposes circle operations from CircleRepository as LiveData, and plays or measures audio from a
 * URL through one shared MediaPlayer. Each request method launches a coroutine in viewModelScope
 * and collects the repository's flow. Only Success states with a non-null result are posted into
 * the matching private MutableLiveData; other states are dropped without notice. Every LiveData
 * starts as "" to null, so an observer receives that pair before any request finishes. playUrl and
 * getDurationUrl release and replace the same player field, so a call to either stops the other's
 * player, and onCleared releases whichever player is current.
 */
package com.zaldevel.infowear.ui.debug.circle.viewmodel

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.ui.debug.circle.https.request.UploadDataCircleRequest
import com.zaldevel.infowear.ui.debug.circle.https.response.CheckCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.CreateCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadDataCircleResponse
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadVoiceCircleResponse
import com.zaldevel.infowear.ui.debug.circle.repository.abstraction.CircleRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

@HiltViewModel
class CircleModel @Inject constructor(private val repository: CircleRepository) : BaseViewModel() {
    private val TAG = "CircleModel"

    private val _checkCircle = MutableLiveData<Pair<String, Response<CheckCircleResponse>?>>(
        "" to null
    )
    val checkCircle: LiveData<Pair<String, Response<CheckCircleResponse>?>> = _checkCircle


    private val _createCircle = MutableLiveData<Pair<String, Response<CreateCircleResponse>?>>(
        "" to null
    )
    val createCircle: LiveData<Pair<String, Response<CreateCircleResponse>?>> = _createCircle

    /**
     * infoCircle is published with the same response type as createCircle, but in its own
     * LiveData, so observers can tell which request answered.
     */
    private val _infoCircle = MutableLiveData<Pair<String, Response<CreateCircleResponse>?>>(
        "" to null
    )
    val infoCircle: LiveData<Pair<String, Response<CreateCircleResponse>?>> = _infoCircle


    /**
     * joinCircle, finishCircle and exitCircle share CheckCircleResponse with checkCircle, and each
     * posts to its own LiveData so their results never overwrite one another.
     */
    private val _joinCircle = MutableLiveData<Pair<String, Response<CheckCircleResponse>?>>(
        "" to null
    )
    val joinCircle: LiveData<Pair<String, Response<CheckCircleResponse>?>> = _joinCircle

    private val _finishCircle = MutableLiveData<Pair<String, Response<CheckCircleResponse>?>>(
        "" to null
    )
    val finishCircle: LiveData<Pair<String, Response<CheckCircleResponse>?>> = _finishCircle

    private val _uploadDataCircle = MutableLiveData<Pair<String, Response<UploadDataCircleResponse>?>>(
        "" to null
    )
    val uploadDataCircle: LiveData<Pair<String, Response<UploadDataCircleResponse>?>> = _uploadDataCircle

    /**
     * refreshDataCircle is published with the same response type as uploadDataCircle, but kept
     * apart from it.
     */
    private val _refreshDataCircle = MutableLiveData<Pair<String, Response<UploadDataCircleResponse>?>>(
        "" to null
    )
    val refreshDataCircle: LiveData<Pair<String, Response<UploadDataCircleResponse>?>> = _refreshDataCircle

    private val _uploadVoiceCircle = MutableLiveData<Pair<String, Response<UploadVoiceCircleResponse>?>>(
        "" to null
    )
    val uploadVoiceCircle: LiveData<Pair<String, Response<UploadVoiceCircleResponse>?>> = _uploadVoiceCircle

    private val _voiceListCircle = MutableLiveData<Pair<String, Response<UploadVoiceCircleResponse>?>>(
        "" to null
    )
    val voiceListCircle: LiveData<Pair<String, Response<UploadVoiceCircleResponse>?>> = _voiceListCircle


    private val _exitCircle = MutableLiveData<Pair<String, Response<CheckCircleResponse>?>>(
        "" to null
    )
    val exitCircle: LiveData<Pair<String, Response<CheckCircleResponse>?>> = _exitCircle


    fun checkCircle() {
        viewModelScope.launch {
            // collect suspends until the repository's flow completes, and each Success emission is
            // posted. Because postValue hands values to the main thread, only the last of several
            // quick posts may reach observers.
            repository.checkCircle().collect {
                if (it is UiStateResult.Success) {
                    it.result?.let { it1 -> _checkCircle.postValue(it1) }
                }
            }
        }
    }

    fun createCircle() {
        viewModelScope.launch {
            repository.createCircle().collect {
                if (it is UiStateResult.Success) {
                    it.result?.let { it1 -> _createCircle.postValue(it1) }
                }
            }
        }
    }


    /**
     * The verification code goes to the repository unchanged; joinCircle passes its code the same
     * way.
     */
    fun infoCircle(circleVerificationCode: String) {
        viewModelScope.launch {
            repository.infoCircle(circleVerificationCode).collect {
                if (it is UiStateResult.Success) {
                    it.result?.let { it1 -> _infoCircle.postValue(it1) }
                }
            }
        }
    }

    fun joinCircle(circleVerificationCode: String) {
        viewModelScope.launch {
            repository.joinCircle(circleVerificationCode).collect {
                if (it is UiStateResult.Success) {
                    it.result?.let { it1 -> _joinCircle.postValue(it1) }
                }
            }
        }
    }

    fun finishCircle() {
        viewModelScope.launch {
            repository.finishCircle().collect {
                if (it is UiStateResult.Success) {
                    it.result?.let { it1 -> _finishCircle.postValue(it1) }
                }
            }
        }
    }


    fun uploadDataCircle(uploadDataCircleRequest: UploadDataCircleRequest) {
        viewModelScope.launch {
            repository.uploadDataCircle(uploadDataCircleRequest).collect {
                if (it is UiStateResult.Success) {
                    it.result?.let { it1 -> _uploadDataCircle.postValue(it1) }
                }
            }
        }
    }

    fun refreshDataCircle() {
        viewModelScope.launch {
            repository.refreshDataCircle().collect {
                if (it is UiStateResult.Success) {
                    it.result?.let { it1 -> _refreshDataCircle.postValue(it1) }
                }
            }
        }
    }



    /**
     * The caller builds the whole request body, and it is forwarded to the repository as is.
     */
    fun uploadVoiceCircle(body: RequestBody) {
        viewModelScope.launch {
            repository.uploadVoiceCircle(body).collect {
                if (it is UiStateResult.Success) {
                    it.result?.let { it1 -> _uploadVoiceCircle.postValue(it1) }
                }
            }
        }
    }


    fun voiceListCircle() {
        viewModelScope.launch {
            repository.voiceListCircle().collect {
                if (it is UiStateResult.Success) {
                    it.result?.let { it1 -> _voiceListCircle.postValue(it1) }
                }
            }
        }
    }


    fun exitCircle() {
        viewModelScope.launch {
            repository.exitCircle().collect {
                if (it is UiStateResult.Success) {
                    it.result?.let { it1 -> _exitCircle.postValue(it1) }
                }
            }
        }
    }



    /**
     * Starts as a new, unprepared player. playUrl and getDurationUrl swap in a prepared one, and
     * onCleared releases whatever instance is held at that time.
     */
    var player = MediaPlayer()

    fun playUrl(context: Context, urlString: String) {
        viewModelScope.launch {
            // The old instance is released and then replaced. MediaPlayer.create returns a player
            // that is already prepared.
            player.release()
            // URL(...).toURI() throws on a malformed string, which ends this coroutine after the
            // release but before a new player is assigned.
            player = withContext(Dispatchers.IO) {
                MediaPlayer.create(context, Uri.parse(URL(urlString).toURI().toString()))
            } ?: return@launch
            // MediaPlayer.create returns null when it fails. The elvis above then ends the
            // coroutine, and player is left holding the instance that was just released.
            player.let {
                it.start()
                LogUtils.i("playUrl = 开始播放")
            }
            // The listener only logs. The finished player is not released here, so it stays held
            // until the next playUrl or getDurationUrl call or onCleared.
            player.setOnCompletionListener {
                LogUtils.i("playUrl = 播放完毕")
            }
        }
    }

    private val _getDurationUrl = MutableLiveData(0)
    val getDurationUrl: LiveData<Int> = _getDurationUrl
    /**
     * Prepares a player only to read its length, and never starts it. The released old player and
     * the new one are handled as in playUrl, including the early return when create gives null.
     */
    fun getDurationUrl(context: Context, urlString: String) {
        viewModelScope.launch {
            player.release()
            player = withContext(Dispatchers.IO) {
                MediaPlayer.create(context, Uri.parse(URL(urlString).toURI().toString()))
            } ?: return@launch
            // MediaPlayer reports the duration in milliseconds, or -1 when none is available.
            // Integer division truncates, so 2500 becomes 2, and -1 becomes 0.
            val duration = player.duration
            // milliseconds to seconds
            _getDurationUrl.postValue(duration / 1000)
        }
    }

    /**
     * The current player is released when the ViewModel is discarded, so the native media
     * resources do not outlive it.
     */
    override fun onCleared() {
        player.release()
        super.onCleared()
    }
}
