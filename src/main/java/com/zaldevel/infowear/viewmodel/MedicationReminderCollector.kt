/*
 * Forwards every medication reminder command result into DeviceModel's _getMedicationReminder
 * unchanged, with no filtering by state.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

internal class MedicationReminderCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<SendCmdState>> {
    override suspend fun emit(result: UiStateResult<SendCmdState>) {
        deviceModel._getMedicationReminder.emit(result)
    }
}
