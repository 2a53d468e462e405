package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * isStart, type and size are forwarded without checks, so size is not validated here. The result
 * is the command's send state.
 */
internal suspend fun WearDataSourceImpl.requestUploadLogFileByBerry(
    isStart: Boolean,
    type: Int,
    size: Int
): SendCmdState {
    return suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance()
            .requestUploadLogFileByBerry(
                isStart,
                type,
                size,
                DefSendCmdStateListener(continuation)
            )
    }
}
