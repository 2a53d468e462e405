/*
 * Forwards every physiological-cycle result from the upstream flow into DeviceModel's
 * _getPhysiologicalCycle unchanged, so non-success states reach its collectors as well as
 * successes.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

internal class DevicePhysiologicalCycleCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<Pair<SendCmdState, PhysiologicalCycleBean>>> {
    /**
     * The call returns only after the target's emit returns.
     */
    override suspend fun emit(result: UiStateResult<Pair<SendCmdState, PhysiologicalCycleBean>>) {
        deviceModel._getPhysiologicalCycle.emit(result)
    }
}
