/*
 * Passes each short reply command state straight to the device model's flow without filtering, so
 * failures reach its collectors as well as successes.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class PostDeviceShortReplyCollector<T>(
        private val deviceModel: DeviceModel
) : FlowCollector<UiStateResult<out SendCmdState>> {

        override suspend fun emit(result: UiStateResult<out SendCmdState>) {
                deviceModel._postDeviceShortReplyState.emit(result)
        }
}
