/*
 * Relays each UiStateResult<SendCmdState> it collects, unchanged, into
 * deviceModel._setMedicationReminder, so the upstream flow waits on every value until that emit
 * call returns.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

class SetMedicationReminderCollector(private val deviceModel: DeviceModel): FlowCollector<UiStateResult<SendCmdState>> {
    override suspend fun emit(value: UiStateResult<SendCmdState>) {
        deviceModel._setMedicationReminder.emit(value)
    }
}
