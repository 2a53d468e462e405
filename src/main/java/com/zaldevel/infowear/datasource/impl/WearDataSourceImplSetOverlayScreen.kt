package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * If the caller is cancelled first, it gets CancellationException and a later resume is ignored.
 */
suspend fun WearDataSourceImpl.setOverlayScreen(isOpen: Boolean): SendCmdState {
    return suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance().setOverlayScreen(isOpen, DefSendCmdStateListener(continuation))
    }
}
