/*
 * Sends the get-contact-list command and suspends until its SendCmdState arrives; the list itself
 * comes through getContactListResultDeferred.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Null means no state arrived within SEND_CMD_TIME_OUT, and the wait was cancelled.
 */
suspend fun WearDataSourceImpl.getContactListSendCmdStateDeferred(): SendCmdState? =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine<SendCmdState> { cont ->
                        ControlBleTools.getInstance().getContactList(DefSendCmdStateListener(cont))
                }
        }
