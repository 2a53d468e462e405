/*
 * Ends the firmware log flow when the log command fails to send. On success, it leaves the flow
 * open.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.parsing.ParsingStateManager
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.datasource.bean.FirmwareLog
import kotlinx.coroutines.channels.ProducerScope

/**
 * 固件日志命令是否发送成功的监听
 */
internal class FirmwareLogSendListener(
    private val scope: ProducerScope<FirmwareLog>,
) : ParsingStateManager.SendCmdStateListener() {

    override fun onState(state: SendCmdState) {
        // Any state other than SUCCEED sends LogEnd and closes the producer, which runs the
        // awaitClose cleanup.
        if (state != SendCmdState.SUCCEED) {
            scope.trySend(FirmwareLog.LogEnd)
            scope.close()
        }
    }
}
