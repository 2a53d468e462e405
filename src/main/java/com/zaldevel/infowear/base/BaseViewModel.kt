package com.zaldevel.infowear.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the view models; screens that need no data of their own use it as it is.
 */
open class BaseViewModel : ViewModel() {

    /** Runs block on the main thread for as long as the view model lives. */
    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch { block() }

    companion object {
        /** How long a request to the watch or the server may take, in milliseconds. */
        const val TIME_OUT = 32_000L
    }
}
