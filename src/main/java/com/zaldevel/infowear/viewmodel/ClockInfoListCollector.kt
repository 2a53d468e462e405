/*
 * Forwards each alarm-list command result unchanged, including a null SendCmdState, into
 * DeviceModel._getClockInfoList without any filtering.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取闹钟列表收集器类
 */
class ClockInfoListCollector(
    private val deviceModel: DeviceModel
) : FlowCollector<UiStateResult<SendCmdState?>> {

    override suspend fun emit(value: UiStateResult<SendCmdState?>) {
        deviceModel._getClockInfoList.emit(value)
    }
}
