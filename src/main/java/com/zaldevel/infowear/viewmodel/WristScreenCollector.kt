/*
 * Relays each wrist screen command state as is to the device model's flow, so collectors receive
 * every state, not only Success.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class WristScreenCollector<T>(
        private val deviceModel: DeviceModel
) : FlowCollector<UiStateResult<out SendCmdState>> {

        override suspend fun emit(result: UiStateResult<out SendCmdState>) {
                deviceModel._getWristScreen.emit(result)
        }
}
