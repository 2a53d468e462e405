/*
 * Requests the configuration of the DIY watch face named by diyWatchId and suspends for its send
 * state, returning null on command timeout.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

internal class DiyWatchFaceConfigSendCmdStateDeferred(
    private val impl: WearDataSourceImpl,
    private val diyWatchId: String
) {
    suspend operator fun invoke(): SendCmdState? = withTimeoutOrNull(impl.SEND_CMD_TIME_OUT) {
        // The listener receives this continuation; a timeout cancels the suspension instead.
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance()
                .getDiyWatchFaceConfig(diyWatchId, impl.DefSendCmdStateListener(continuation))
        }
    }

}
