/*
 * Forwards each short-reply command result unchanged into DeviceModel._getDeviceShortReplyState,
 * including null results and null states, with no filtering.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取设备短回复状态
 */
class DeviceShortReplyCollector(
    private val deviceModel: DeviceModel
) : FlowCollector<UiStateResult<SendCmdState?>?> {
    override suspend fun emit(value: UiStateResult<SendCmdState?>?) {
        deviceModel._getDeviceShortReplyState.emit(value)
    }
}
