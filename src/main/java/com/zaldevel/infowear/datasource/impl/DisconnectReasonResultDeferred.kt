/*
 * Waits for the disconnect-reason result within the shared command timeout, returning null when
 * that time runs out.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.DeviceInfoBean
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 在指令超时时间内等待断连原因结果，超时返回 null。
 */
internal class DisconnectReasonResultDeferred(private val impl: WearDataSourceImpl) {

    suspend operator fun invoke(): DeviceInfoBean? = withTimeoutOrNull(impl.SEND_CMD_TIME_OUT) {
        // A timeout cancels this wait instead of throwing.
        awaitDisconnectReason()
    }

}
