/*
 * Wraps the Berry-protocol user-ID send as a suspend call that returns the command's SendCmdState.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The coroutine resumes only through DefSendCmdStateListener, which receives the continuation.
 */
suspend fun WearDataSourceImpl.sendUserIdByBerryProtocol (
    userId: String,
    phoneName: String,
    systemVersion: String,
) = suspendCancellableCoroutine<SendCmdState> { continuation ->
    ControlBleTools.getInstance().setUserIdByBerryProtocol(userId, phoneName, systemVersion, DefSendCmdStateListener(continuation))
}
