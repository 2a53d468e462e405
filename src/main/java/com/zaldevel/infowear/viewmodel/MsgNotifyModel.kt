/*
 * Holds the notification screens' state by forwarding repository flows for system and app
 * notification lists and for the watch's notification settings into shared flows that the UI
 * observes. Each request method launches a coroutine in viewModelScope, collects one repository
 * flow and re-emits every state into its matching private mutable flow, which is exposed
 * read-only. Calling a request again starts a second collector on the same output flow, so the
 * results of both runs can interleave. Cache saves run on the IO dispatcher, and message trace
 * saves are debounced through the main-thread handler.
 */
package com.zaldevel.infowear.viewmodel

import android.graphics.drawable.Drawable
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.ble.bean.NotificationSettingsBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.repository.abstraction.MsgNotifyRepository
import com.zaldevel.infowear.ui.device.bean.NotifyItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@HiltViewModel
class MsgNotifyModel @Inject constructor(
    val repository: MsgNotifyRepository
) : BaseViewModel() {
    /**
     * The getter of a Boolean property named isConnected would get the same JVM name as the
     * isConnected() function below; the JvmName annotation renames the getter so both can be
     * declared.
     */
    @get:JvmName("isConnectedNow")
    val isConnected: Boolean
        get() = repository.isConnected()

    fun isConnected(): Boolean = repository.isConnected()

    /**
     * Private mutable flow paired with a public read-only view; only this class emits into it.
     */
    private val _sysInfos = this.createUiStateFlow<List<NotifyItem>>()
    val sysInfos: SharedFlow<UiStateResult<List<NotifyItem>>> = _sysInfos.asSharedFlow()

    private val _appInfos = this.createUiStateFlow<List<NotifyItem>>()
    val appInfos: SharedFlow<UiStateResult<List<NotifyItem>>> = _appInfos.asSharedFlow()

    /**
     * The collector keeps running until the repository flow completes or viewModelScope is
     * cancelled.
     */
    fun getNotifyItem() {
        viewModelScope.launch {
            repository.getUpdateSysNotifyItem().collect {
                _sysInfos.emit(it)
            }
        }
    }

    fun getAppNotifyItem() {
        viewModelScope.launch {
            repository.getUpdateAppNotifyItem().collect {
                _appInfos.emit(it)
            }
        }
    }

    /**
     * Gives null when the lookup does not finish within TIME_OUT. The lookup runs on the caller's
     * thread inside the block, and the continuation resumes at once with its result, which may
     * itself be null.
     */
    suspend fun getIconByPageName(packageName: String): Drawable? {
        return withTimeoutOrNull(TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                val icon = repository.getCachedIconByPageName(packageName)
                continuation.resume(icon)
            }
        }
    }

    /**
     * Runs on the IO dispatcher so the save stays off the main thread.
     */
    fun saveSysNotifyItemCacheJson(list: List<NotifyItem>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.saveSysNotifyItemCacheJson(list)
        }
    }

    fun saveAppNotifyItemCacheJson(list: List<NotifyItem>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.saveAppNotifyItemCacheJson(list)
        }
    }

    private val _getNotificationSettings = this.createUiStateFlow<SendCmdState>()
    val getNotificationSettings: SharedFlow<UiStateResult<SendCmdState>> =
        _getNotificationSettings.asSharedFlow()

    private val _setNotificationSettings = this.createUiStateFlow<SendCmdState>()
    val setNotificationSettings: SharedFlow<UiStateResult<SendCmdState>> =
        _setNotificationSettings.asSharedFlow()

    private val _setBerryIncomingCallNotificationSwitch = this.createUiStateFlow<SendCmdState>()
    val setBerryIncomingCallNotificationSwitch: SharedFlow<UiStateResult<SendCmdState>> =
        _setBerryIncomingCallNotificationSwitch.asSharedFlow()

    private val _setBerryMissCallNotificationSwitch = this.createUiStateFlow<SendCmdState>()
    val setBerryMissCallNotificationSwitch: SharedFlow<UiStateResult<SendCmdState>> =
        _setBerryMissCallNotificationSwitch.asSharedFlow()

    fun getNotificationSettings() {
        viewModelScope.launch {
            repository.getNotificationSettings().collect {
                _getNotificationSettings.emit(it)
            }
        }
    }

    /**
     * Each emitted SendCmdState for this bean reaches setNotificationSettings observers.
     */
    fun setNotificationSettings(bean: NotificationSettingsBean) {
        viewModelScope.launch {
            repository.setNotificationSettings(bean).collect {
                _setNotificationSettings.emit(it)
            }
        }
    }

    //消息去重
    var postMessageRunnable: Runnable? = null

    //消息去重，5秒钟内只保存最后一条消息
    fun postMessageTraceSave() {
        // The Runnable is created once and then reused, because removeCallbacks only cancels a
        // post of that same instance.
        if (postMessageRunnable == null) {
            postMessageRunnable = Runnable {
                viewModelScope.launch(Dispatchers.IO) {
                    repository.postMessageTraceSave()
                }
            }
        }
        // Cancels any save still pending, so a new call pushes the deadline back. Calls at 0 s, 2
        // s and 4 s give a single save at 9 s.
        ThreadUtils.getMainHandler().removeCallbacks(postMessageRunnable!!)
        // The delay is given in milliseconds, so 5 * 1000 is 5 seconds. The Runnable then starts
        // the save on IO.
        ThreadUtils.runOnUiThreadDelayed(postMessageRunnable, 5 * 1000)
    }

    fun setBerryIncomingCallNotificationSwitch(isOpen: Boolean) {
        viewModelScope.launch {
            repository.setBerryIncomingCallNotificationSwitch(isOpen).collect {
                _setBerryIncomingCallNotificationSwitch.emit(it)
            }
        }
    }

    fun setBerryMissCallNotificationSwitch(isOpen: Boolean) {
        viewModelScope.launch {
            repository.setBerryMissCallNotificationSwitch(isOpen).collect {
                _setBerryMissCallNotificationSwitch.emit(it)
            }
        }
    }

    private val _setBerryCallNotificationSwitch = this.createUiStateFlow<SendCmdState>()
    val setBerryCallNotificationSwitch: SharedFlow<UiStateResult<SendCmdState>> =
        _setBerryCallNotificationSwitch.asSharedFlow()
    /**
     * Sends both switch states in one request, unlike the two single-switch methods above, and
     * reports on its own flow.
     */
    fun setBerryCallNotificationSwitch(isCallOpen: Boolean,isMissCallOpen: Boolean) {
        viewModelScope.launch {
            repository.setBerryCallNotificationSwitch(isCallOpen,isMissCallOpen).collect {
                _setBerryCallNotificationSwitch.emit(it)
            }
        }
    }
}
