package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.PressureModeBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun WearDataSourceImpl.setPressureMode(bean: PressureModeBean): SendCmdState {
    // Cancelling the caller only ends the wait; no handler here withdraws the command already
    // sent.
    return suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance().setPressureMode(bean, DefSendCmdStateListener(continuation))
    }
}
