/*
 * Forwards every drink-water reminder command result into DeviceModel's _getDrinkWaterReminder
 * unchanged, with no filtering by state.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

internal class DrinkWaterReminderCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<SendCmdState>> {
    override suspend fun emit(result: UiStateResult<SendCmdState>) {
        deviceModel._getDrinkWaterReminder.emit(result)
    }
}
