/*
 * Suspends until the registered verify callback resumes it with the first reported state.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.callback.CallBackUtils
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun verifyUserIdResult() =
    suspendCancellableCoroutine<Int> {continuation->
        CallBackUtils.verifyUserIdCallBack = VerifyUserIdResultCallback(continuation)
    }
