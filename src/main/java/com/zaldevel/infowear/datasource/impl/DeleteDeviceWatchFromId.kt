/*
 * Turns the callback-based deleteDeviceWatchFromId command into a suspend call that returns the
 * SendCmdState for the given id.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * No timeout applies, so this waits until the listener resumes it.
 */
suspend fun WearDataSourceImpl.deleteDeviceWatchFromIdState(id: String) =
    suspendCancellableCoroutine<SendCmdState> { cont ->
        ControlBleTools.getInstance().deleteDeviceWatchFromId(id, DefSendCmdStateListener(cont))
    }
