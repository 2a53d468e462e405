/*
 * Sends the contact lot list command; yields null if SEND_CMD_TIME_OUT elapses first.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun WearDataSourceImpl.sendContactLotListCmdWithTimeout(): SendCmdState? {
    return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        sendContactLotListCmd()
    }
}
