/*
 * Sends the bind-state request command, then suspends until the listener holding this continuation
 * supplies the send result.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun WearDataSourceImpl.requestDeviceBindStateSendCmd(): SendCmdState {
    return suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance()
            .requestDeviceBindState(DefSendCmdStateListener(continuation))
    }
}
