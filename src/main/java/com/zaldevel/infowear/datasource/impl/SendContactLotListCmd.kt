/*
 * Requests the contact lot list from the device and suspends until DefSendCmdStateListener resumes
 * with the command's send state.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun WearDataSourceImpl.sendContactLotListCmd(): SendCmdState {
    return suspendCancellableCoroutine { scc ->
        ControlBleTools.getInstance()
            .getContactLotList(DefSendCmdStateListener(scc))
    }
}
