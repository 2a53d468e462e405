package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun WearDataSourceImpl.setRapidEyeMovement(isOpen: Boolean): SendCmdState {
    // Stays suspended until the listener's continuation is resumed; isOpen is passed on unchanged.
    return suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance().setRapidEyeMovement(isOpen, DefSendCmdStateListener(continuation))
    }
}
