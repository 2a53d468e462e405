/*
 * Waits for the device's AGPS info for at most SEND_CMD_TIME_OUT, and returns null instead of
 * throwing when the time runs out.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.AgpsInfoBean
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 等待Agps信息，超时返回 null
 */
internal class AgpsResultDeferredBlock(
    private val dataSource: WearDataSourceImpl
) {
    suspend operator fun invoke(): AgpsInfoBean? {
        return withTimeoutOrNull(dataSource.SEND_CMD_TIME_OUT) {
            AgpsRequestBlock().invoke()
        }
    }
}
