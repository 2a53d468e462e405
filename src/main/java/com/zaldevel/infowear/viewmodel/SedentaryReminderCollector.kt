/*
 * Forwards each sedentary reminder command state unchanged to the device model's flow, suspending
 * on its emit, so error states reach collectors too.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class SedentaryReminderCollector<T>(
        private val deviceModel: DeviceModel,
) : FlowCollector<UiStateResult<out SendCmdState>> {

        override suspend fun emit(result: UiStateResult<out SendCmdState>) {
                deviceModel._getSedentaryReminder.emit(result)
        }
}
