/*
 * Passes every stop-measurement command result, Success or not, unchanged to the device model's
 * _activeMeasurementStop, adding no filtering or state of its own.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

internal class ActiveMeasurementStopCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<SendCmdState?>> {
    override suspend fun emit(value: UiStateResult<SendCmdState?>) {
        deviceModel._activeMeasurementStop.emit(value)
    }
}
