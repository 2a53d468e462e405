/*
 * Relays each bind-device result, a pair of command state and bound-device bean, to the device
 * model's _bindDevice without unwrapping; Success and non-Success results alike pass through.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.bean.BindDeviceBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

internal class BindDeviceCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<Pair<SendCmdState?, BindDeviceBean?>?>> {
    override suspend fun emit(value: UiStateResult<Pair<SendCmdState?, BindDeviceBean?>?>) {
        deviceModel._bindDevice.emit(value)
    }
}
