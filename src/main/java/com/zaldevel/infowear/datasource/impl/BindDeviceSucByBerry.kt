/*
 * Turns the callback-based bindDeviceSucByBerryProtocol command into a suspend call that returns
 * the command's SendCmdState.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Unlike the contact-list calls, this waits with no timeout.
 */
suspend fun WearDataSourceImpl.bindDeviceSucByBerryState(isSuc: Boolean) =
        suspendCancellableCoroutine<SendCmdState> { cont ->
            ControlBleTools.getInstance().bindDeviceSucByBerryProtocol(isSuc, DefSendCmdStateListener(cont))
        }
