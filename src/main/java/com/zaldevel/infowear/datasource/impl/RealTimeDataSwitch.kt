package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState

import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun WearDataSourceImpl.realTimeDataSwitch(isOpen: Boolean): SendCmdState {
    // Stays suspended until the listener resumes the continuation with the send state.
    return suspendCancellableCoroutine {
        ControlBleTools.getInstance().realTimeDataSwitch(
            isOpen,
            DefSendCmdStateListener(it)
        )
    }
}
