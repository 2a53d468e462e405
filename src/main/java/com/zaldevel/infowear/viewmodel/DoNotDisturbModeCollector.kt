/*
 * Forwards every do-not-disturb command result into DeviceModel's _getDoNotDisturbMode unchanged,
 * with no filtering by state.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

internal class DoNotDisturbModeCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<SendCmdState>> {
    override suspend fun emit(result: UiStateResult<SendCmdState>) {
        deviceModel._getDoNotDisturbMode.emit(result)
    }
}
