/*
 * Forwards every classic Bluetooth state result, success or otherwise, unchanged into
 * DeviceModel._getClassicBluetoothState, with no filtering or conversion.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取经典蓝牙状态的收集器类
 */
class ClassicBluetoothStateCollector(
    private val deviceModel: DeviceModel
) : FlowCollector<UiStateResult<SendCmdState>> {
    override suspend fun emit(value: UiStateResult<SendCmdState>) {
        deviceModel._getClassicBluetoothState.emit(value)
    }
}
