/*
 * Relays every physiological-cycle result from device commands into DailyModel's
 * _getPhysiologicalCycle.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

class PhysiologicalCycleCollector(private val model: DailyModel) : FlowCollector<UiStateResult<Pair<SendCmdState, PhysiologicalCycleBean>>> {
    override suspend fun emit(result: UiStateResult<Pair<SendCmdState, PhysiologicalCycleBean>>) {
        // Errors are passed on too, unlike the response collectors, and this suspends until the
        // value is accepted.
        model._getPhysiologicalCycle.emit(result)
    }
}
