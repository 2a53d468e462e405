/*
 * Relays each BerryBindEvent unchanged to the device model's _bindDeviceByBerry, adding no
 * filtering or state of its own.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.datasource.bean.BerryBindEvent

import kotlinx.coroutines.flow.FlowCollector

internal class BindDeviceByBerryCollector(private val deviceModel: DeviceModel) : FlowCollector<BerryBindEvent> {
    override suspend fun emit(value: BerryBindEvent) {
        deviceModel._bindDeviceByBerry.emit(value)
    }
}
