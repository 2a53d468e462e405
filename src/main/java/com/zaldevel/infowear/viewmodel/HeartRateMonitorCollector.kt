/*
 * Forwards every heart rate monitor command result into DeviceModel's _getHeartRateMonitor
 * unchanged, with no filtering by state.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

internal class HeartRateMonitorCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<SendCmdState>> {
    override suspend fun emit(result: UiStateResult<SendCmdState>) {
        deviceModel._getHeartRateMonitor.emit(result)
    }
}
