/*
 * Limits the AGPS state request to SEND_CMD_TIME_OUT; on timeout the inner wait is cancelled and
 * null is returned.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 发送Agps状态请求，超时返回 null
 */
internal class SendCmdStateTimeoutBlock(private val dataSource: WearDataSourceImpl) {
    suspend operator fun invoke(): SendCmdState? {
        return withTimeoutOrNull(dataSource.SEND_CMD_TIME_OUT) {
            SendCmdStateRequestBlock(dataSource).invoke()
        }
    }
}
