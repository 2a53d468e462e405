package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The result only reports whether the command was sent. The optional fields are passed through as
 * given, null included, with no defaults filled in here.
 */
internal suspend fun WearDataSourceImpl.requestLogFileStatusByBerry(
    type: Int,
    optionalUserId: String?,
    optionalPhoneType: String?,
    optionalAppVer: String?,
    optionalDeviceType: String?
): SendCmdState {
    return suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance()
            .requestLogFileStatusByBerry(
                type,
                optionalUserId,
                optionalPhoneType,
                optionalAppVer,
                optionalDeviceType,
                DefSendCmdStateListener(continuation)
            )
    }
}
