package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.callback.VerifyUserIdCallBack
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Only the first onVerifyState per continuation may resume it; a second resume throws.
 */
internal class VerifyUserIdResultCallback(private val continuation: CancellableContinuation<Int>) :
    VerifyUserIdCallBack {
    override fun onVerifyState(state: Int) {
        continuation.resume(state)
    }
}
