/*
 * Forwards every pressure-mode command result, success or failure, unchanged into
 * deviceModel._getPressureMode, suspending until that emit returns.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

class PressureModeCollector(private val deviceModel: DeviceModel) :
    FlowCollector<UiStateResult<SendCmdState>> {
    override suspend fun emit(result: UiStateResult<SendCmdState>) {
        deviceModel._getPressureMode.emit(result)
    }
}
