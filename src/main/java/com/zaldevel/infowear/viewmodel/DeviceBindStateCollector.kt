/*
 * Forwards each device bind state result, a command state paired with a Boolean, unchanged into
 * DeviceModel's _requestDeviceBindState by calling its emit.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceBindStateCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<Pair<SendCmdState, Boolean>>>{
    override suspend fun emit(value: UiStateResult<Pair<SendCmdState, Boolean>>) {
        deviceModel._requestDeviceBindState.emit(value)
    }
}
