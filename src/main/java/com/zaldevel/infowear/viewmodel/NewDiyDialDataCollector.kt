/*
 * Forwards each DIY dial data value as-is into DeviceModel's _getNewDiyDialData, with no result
 * state to check.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.datasource.bean.DiyDialData

import kotlinx.coroutines.flow.FlowCollector

internal class NewDiyDialDataCollector(private val deviceModel: DeviceModel) : FlowCollector<DiyDialData> {
    override suspend fun emit(data: DiyDialData) {
        deviceModel._getNewDiyDialData.emit(data)
    }
}
