/*
 * Passes each successful list of watch faces from the device to DeviceModel's _getDialFromDevice
 * and drops every other state.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.bean.WatchFaceListBean
import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

internal class DialFromDeviceCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<List<WatchFaceListBean>>> {
    override suspend fun emit(result: UiStateResult<List<WatchFaceListBean>>) {
        if (result is UiStateResult.Success) result.result?.let {
            // The items are copied into a new ArrayList, so the posted list is a separate instance
            // from the upstream one.
            deviceModel._getDialFromDevice.postValue(ArrayList<WatchFaceListBean>().apply {
                addAll(it)
            })
        }
    }
}
