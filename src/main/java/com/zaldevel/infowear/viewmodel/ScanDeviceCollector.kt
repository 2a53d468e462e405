/*
 * Writes each scan value, null included, into the device model's scan field, switching to the main
 * dispatcher first so the write happens on the main thread.
 */
package com.zaldevel.infowear.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ScanDeviceCollector(private val deviceModel: DeviceModel) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        withContext(Dispatchers.Main) {
            deviceModel._scanDevice.value = value
        }
    }
}
