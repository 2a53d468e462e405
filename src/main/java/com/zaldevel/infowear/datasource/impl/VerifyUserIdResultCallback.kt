package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.callback.VerifyUserIdCallBack
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Only the first onVerifyState per continuation resumes it; a later one is ignored.
 */
internal class VerifyUserIdResultCallback(private val continuation: CancellableContinuation<Int>) :
    VerifyUserIdCallBack {
    override fun onVerifyState(state: Int) {
        if (continuation.isActive) continuation.resume(state)
    }
}
