/*
 * Relays each hand wash reminder command state to the device model's flow as is, suspending on its
 * emit until it is accepted.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class WashHandReminderCollector<T>(
        private val deviceModel: DeviceModel,
) : FlowCollector<UiStateResult<out SendCmdState>> {

        override suspend fun emit(result: UiStateResult<out SendCmdState>) {
                deviceModel._getWashHandReminder.emit(result)
        }
}
