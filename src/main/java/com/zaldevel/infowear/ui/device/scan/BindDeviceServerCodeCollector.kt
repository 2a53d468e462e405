/*
 * Forwards the string from each Success result to bindDeviceResult on the activity. Loading and
 * any other states are ignored.
 */
package com.zaldevel.infowear.ui.device.scan

import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

class BindDeviceServerCodeCollector(val activity: BindDeviceActivity) : FlowCollector<UiStateResult<String>> {
    override suspend fun emit(value: UiStateResult<String>) {
        when (value) {
            is UiStateResult.Success -> {
                activity.bindDeviceResult(value.result)
            }
            else -> {}
        }
    }
}
