/*
 * Passes each user ID check result, a command state paired with an integer, unchanged into the
 * device model's verification stream by awaiting its emit.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

class VerifyUserIdCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<Pair<SendCmdState, Int>>> {
    override suspend fun emit(value: UiStateResult<Pair<SendCmdState, Int>>) {
        deviceModel._verifyUserId.emit(value)
    }
}
