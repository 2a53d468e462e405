/*
 * Bounds awaitPhysiologicalCycleState by SEND_CMD_TIME_OUT; null means no SendCmdState came in
 * time.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.withTimeoutOrNull

suspend fun WearDataSourceImpl.sendCmdStateWithTimeout(): SendCmdState? {
    return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        awaitPhysiologicalCycleState()
    }
}
