package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the listener holding this continuation resumes it with a send state.
 */
suspend fun WearDataSourceImpl.setTime(time: Long, is12: Boolean) = suspendCancellableCoroutine<SendCmdState> { continuation ->
    ControlBleTools.getInstance().setTime(time, is12, DefSendCmdStateListener(continuation))
}
