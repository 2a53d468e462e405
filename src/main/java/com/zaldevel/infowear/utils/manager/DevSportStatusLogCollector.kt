/*
 * Collects results of the device sport status request and writes a debug log line for each Success
 * value, ignoring every other result variant.
 */
package com.zaldevel.infowear.utils.manager

import com.blankj.utilcode.util.LogUtils
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal object DevSportStatusLogCollector : FlowCollector<UiStateResult<SendCmdState>> {
    override suspend fun emit(value: UiStateResult<SendCmdState>) {
        if (value is UiStateResult.Success) {
            LogUtils.d("获取设备运动状态 State -->${value.result}")
        }
    }
}
