/*
 * Relays each reboot command state to the device model's flow as is, so callers see every state,
 * not only Success.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class RebootDeviceCollector<T>(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<out SendCmdState>> {
        override suspend fun emit(result: UiStateResult<out SendCmdState>) {
                deviceModel._rebootDevice.emit(result)
        }
}
