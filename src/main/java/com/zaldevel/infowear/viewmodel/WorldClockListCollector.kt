/*
 * Forwards each world clock list command state unchanged to the device model's flow, suspending on
 * emit, with no filtering.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class WorldClockListCollector<T>(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<out SendCmdState>> {
    override suspend fun emit(result: UiStateResult<out SendCmdState>) {
        deviceModel._getWorldClockList.emit(result)
    }
}
