/*
 * Passes every wash-hand reminder command result, in any state, unchanged into the device model's
 * reminder stream by awaiting that stream's emit.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

class SetWashHandReminderCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<SendCmdState>> {
    override suspend fun emit(value: UiStateResult<SendCmdState>) {
        deviceModel._setWashHandReminder.emit(value)
    }
}
