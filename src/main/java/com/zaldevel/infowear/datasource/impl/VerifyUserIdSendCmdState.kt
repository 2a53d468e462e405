/*
 * Sends the verify-user-id command and suspends until the continuation passed to
 * DefSendCmdStateListener is resumed with a SendCmdState or cancelled.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun WearDataSourceImpl.verifyUserIdSendCmdState(userId: String) =
    suspendCancellableCoroutine<SendCmdState>{continuation->
    ControlBleTools.getInstance().verifyUserId(userId,DefSendCmdStateListener(continuation))
}
