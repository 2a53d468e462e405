package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Null means no send state arrived within SEND_CMD_TIME_OUT.
 */
internal suspend fun WearDataSourceImpl.sendCmdStateWithTimeout(): SendCmdState? =
    withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        awaitSendCmdState()
    }
