/*
 * Runs background work on an injected application-wide coroutine scope, on the IO dispatcher
 * unless another one is passed. Each call builds its own exception handler, which logs the failure
 * and then passes it to the optional callback.
 */
package com.zaldevel.infowear.utils

import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.di.Qualifiers
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Singleton
class AppCoroutine @Inject constructor(
    @Qualifiers.ApplicationScope private val scope: CoroutineScope
) {

    fun launchGlobal(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        onError: ((Throwable) -> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        val handler = CoroutineExceptionHandler { _, e ->
            LogUtils.e("Global app coroutine exception -->", e)
            onError?.invoke(e)
        }

        // The returned Job lets the caller cancel or wait on this one launch.
        return scope.launch(dispatcher + handler) {
            block()
        }
    }
}
