/*
 * Forwards each world clock send result, whatever its state, to the device model's flow,
 * suspending on emit until the flow takes it.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class PostWorldClockToDeviceCollector<T>(
    private val deviceModel: DeviceModel,
) : FlowCollector<UiStateResult<out SendCmdState>> {

    override suspend fun emit(result: UiStateResult<out SendCmdState>) {
        deviceModel._postWorldClockToDevice.emit(result)
    }
}
