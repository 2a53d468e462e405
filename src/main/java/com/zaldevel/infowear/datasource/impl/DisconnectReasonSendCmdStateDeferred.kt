/*
 * Sends the disconnect-reason request and suspends for its send state, returning null if the
 * shared command timeout passes first.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 发送获取断连原因指令，并在指令超时时间内等待发送状态，超时返回 null。
 */
internal class DisconnectReasonSendCmdStateDeferred(private val impl: WearDataSourceImpl) {
    suspend operator fun invoke(): SendCmdState? = withTimeoutOrNull(impl.SEND_CMD_TIME_OUT) {
        // A value is returned only if the listener holding this continuation resumes it; otherwise
        // the timeout yields null.
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance()
                .getDisconnectReason(impl.DefSendCmdStateListener(continuation))
        }
    }
}
