package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends for the command state; no cancellation handler is registered here.
 */
internal suspend fun WearDataSourceImpl.updateBerryContactInfo(
    name: String, phoneNumber: String
) = suspendCancellableCoroutine<SendCmdState> {continuation->
    ControlBleTools.getInstance().updateBerryContactInfo(name,phoneNumber,DefSendCmdStateListener(continuation))
}
