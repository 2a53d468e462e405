/*
 * Forwards every DIY watch face config result from the upstream flow into DeviceModel's
 * _getDiyWatchFaceConfig unchanged, non-success states included.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.bean.DiyWatchFaceConfigBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

internal class DiyWatchFaceConfigCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<Pair<SendCmdState, DiyWatchFaceConfigBean>>> {
    /**
     * The call returns only after the target's emit returns.
     */
    override suspend fun emit(result: UiStateResult<Pair<SendCmdState, DiyWatchFaceConfigBean>>) {
        deviceModel._getDiyWatchFaceConfig.emit(result)
    }
}
