/*
 * Sends the app's bind result to the device and suspends until the listener reports the
 * SendCmdState.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A null userId is not checked here and is forwarded as is.
 */
internal suspend fun WearDataSourceImpl.sendAppBindResult(userId: String?): SendCmdState {
    return suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance().sendAppBindResult(userId, DefSendCmdStateListener(continuation))
    }
}
