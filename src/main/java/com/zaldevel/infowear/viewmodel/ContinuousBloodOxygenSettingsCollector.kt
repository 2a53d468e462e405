/*
 * Forwards each continuous blood-oxygen setting result unchanged into
 * DeviceModel._getContinuousBloodOxygenSettings, including null results and null states.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取持续血氧设置的收集器类
 */
class ContinuousBloodOxygenSettingsCollector(
    private val deviceModel: DeviceModel
) : FlowCollector<UiStateResult<SendCmdState?>?> {
     override suspend fun emit(value: UiStateResult<SendCmdState?>?) {
        deviceModel._getContinuousBloodOxygenSettings.emit(value)
    }
}
