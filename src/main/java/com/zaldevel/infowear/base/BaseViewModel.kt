package com.zaldevel.infowear.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Base of the view models; screens that need no data of their own use it as it is.
 */
open class BaseViewModel : ViewModel() {

    /** Runs block on the main thread for as long as the view model lives. */
    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch { block() }

    /** A stream of request results for screens to collect; a result nobody collects is dropped. */
    fun <T> createUiStateFlow(): MutableSharedFlow<UiStateResult<T>> = MutableSharedFlow()

    /**
     * Saves one user setting on the server (type "13" is the app theme, value its choice). Runs
     * in the background; a failed upload is only logged.
     */
    fun goalSettingBulk(type: String, value: String) {
        launchUI {
            try {
                val userId = SpUtils.getValue("USER_ID", "")
                if (userId.isEmpty()) return@launchUI
                val json = GsonUtils.toJson(
                    mapOf("dataList" to listOf(mapOf("userId" to userId, "type" to type, "value" to value)))
                )
                val response = MyRetrofitClient.service.goalSettingBulk(
                    json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                )
                LogUtils.i("BaseViewModel", "goalSettingBulk result = ${response.code}")
            } catch (e: Exception) {
                LogUtils.e("BaseViewModel", "goalSettingBulk e = $e")
            }
        }
    }

    companion object {
        /** How long a request to the watch or the server may take, in milliseconds. */
        const val TIME_OUT = 32_000L
    }
}
