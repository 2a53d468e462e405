/*
 * Forwards each vibration-intensity command result unchanged into
 * DeviceModel._getDeviceVibrationIntensity; the result is non-null, but its SendCmdState may be
 * null.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取设备震动强度
 */
class DeviceVibrationIntensityCollector(
    private val deviceModel: DeviceModel
) : FlowCollector<UiStateResult<SendCmdState?>> {
    override suspend fun emit(value: UiStateResult<SendCmdState?>) {
        deviceModel._getDeviceVibrationIntensity.emit(value)
    }
}
