/*
 * Passes every delete-watch command result, Success or not, unchanged to the device model's
 * _deleteDeviceWatchFromId, without unwrapping the SendCmdState inside it.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteDeviceWatchFromIdCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<SendCmdState?>> {
    override suspend fun emit(value: UiStateResult<SendCmdState?>) {
        deviceModel._deleteDeviceWatchFromId.emit(value)
    }
}
