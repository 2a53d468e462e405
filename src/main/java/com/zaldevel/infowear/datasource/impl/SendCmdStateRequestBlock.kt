/*
 * Asks the device for its AGPS state and suspends until the data source's default listener resumes
 * it with the command's send state.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SendCmdStateRequestBlock(
    private val dataSource: WearDataSourceImpl
) {
    suspend operator fun invoke(): SendCmdState = suspendCancellableCoroutine { cc ->
        ControlBleTools.getInstance().requestAgpsState(dataSource.DefSendCmdStateListener(cc))
    }
}
