/*
 * Forwards each AGPS request result, a pair of command send state and AgpsInfoBean, unchanged into
 * DeviceModel's _requestAgpsState by calling its emit.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.bean.AgpsInfoBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class AgpsStateCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<Pair<SendCmdState, AgpsInfoBean>>> {
    override suspend fun emit(value: UiStateResult<Pair<SendCmdState, AgpsInfoBean>>) {
        // The collector's emit returns only when this emit call returns.
        deviceModel._requestAgpsState.emit(value)
    }
}
