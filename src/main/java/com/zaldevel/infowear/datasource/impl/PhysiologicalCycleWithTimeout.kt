/*
 * Waits for the next physiological-cycle bean for at most SEND_CMD_TIME_OUT, returning null when
 * none arrives.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.PhysiologicalCycleBean
import kotlinx.coroutines.withTimeoutOrNull

suspend fun WearDataSourceImpl.physiologicalCycleWithTimeout(): PhysiologicalCycleBean? {
    return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        awaitPhysiologicalCycle()
    }
}
