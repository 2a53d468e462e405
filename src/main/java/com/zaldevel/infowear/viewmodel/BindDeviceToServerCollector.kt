/*
 * Relays each server bind result, whatever its state, to the device model's _bindDeviceCode
 * without unwrapping the string it carries.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

internal class BindDeviceToServerCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<String?>> {
    override suspend fun emit(value: UiStateResult<String?>) {
        deviceModel._bindDeviceCode.emit(value)
    }
}
