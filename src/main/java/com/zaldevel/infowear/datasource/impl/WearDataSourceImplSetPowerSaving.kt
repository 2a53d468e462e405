package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Returns the SendCmdState that the continuation passed to DefSendCmdStateListener is resumed
 * with.
 */
suspend fun WearDataSourceImpl.setPowerSaving(isOpen: Boolean): SendCmdState {
    return suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance().setPowerSaving(isOpen, DefSendCmdStateListener(continuation))
    }
}
