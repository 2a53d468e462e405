/*
 * Posts the server's unbind reply string to the device model only on a success with a non-null
 * result; any other state is ignored, leaving observers without an update.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

class UnbindServerDeviceCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<String>> {
    override suspend fun emit(value: UiStateResult<String>) {
        if (value is UiStateResult.Success && value.result != null) {
            deviceModel._unbindServerDeviceCode.postValue(value.result)
        }
    }
}
