/*
 * Relays each widget list command state to the device model's flow without filtering, suspending
 * until that flow's emit returns.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class WidgetListCollector<T>(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<out SendCmdState>> {
        override suspend fun emit(result: UiStateResult<out SendCmdState>) {
                deviceModel._getWidgetList.emit(result)
        }
}
