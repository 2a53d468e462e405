/*
 * Posts each firmware log object from the flow to the device model's live data, with no state
 * wrapper and nothing filtered.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.datasource.bean.BerryFirmwareLog
import kotlinx.coroutines.flow.FlowCollector

internal class RegisterBerryFirmwareLogCallBackCollector<T>(
        private val deviceModel: DeviceModel
) : FlowCollector<BerryFirmwareLog> {

        override suspend fun emit(log: BerryFirmwareLog) {
                deviceModel._registerBerryFirmwareLogCallBack.postValue(log)
        }
}
