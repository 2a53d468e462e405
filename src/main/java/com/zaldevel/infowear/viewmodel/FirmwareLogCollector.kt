/*
 * Forwards each firmware log value as-is into DeviceModel's _getFirmwareLog, with no result state
 * to check.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.datasource.bean.FirmwareLog

import kotlinx.coroutines.flow.FlowCollector

internal class FirmwareLogCollector(private val deviceModel: DeviceModel) : FlowCollector<FirmwareLog> {
    override suspend fun emit(log: FirmwareLog) {
        deviceModel._getFirmwareLog.emit(log)
    }
}
