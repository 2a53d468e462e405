/*
 * Relays each app bind result unchanged into DeviceModel's _sendAppBindResult, calling its emit
 * once per value received.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class AppBindResultCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<SendCmdState>> {
    /**
     * Each value is passed as received.
     */
    override suspend fun emit(value: UiStateResult<SendCmdState>) {
        deviceModel._sendAppBindResult.emit(value)
    }

}
