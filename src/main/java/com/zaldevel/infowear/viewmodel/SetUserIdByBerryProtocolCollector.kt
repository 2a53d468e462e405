/*
 * Relays each UiStateResult holding a SendCmdState paired with a nullable BerryDeviceInfoBean into
 * deviceModel._setUserIdByBerryProtocol unchanged, a null bean included, so the upstream flow
 * waits until that emit returns.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.bean.berry.BerryDeviceInfoBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

class SetUserIdByBerryProtocolCollector(private val deviceModel: DeviceModel): FlowCollector<UiStateResult<Pair<SendCmdState, BerryDeviceInfoBean?>>> {
    override suspend fun emit(value: UiStateResult<Pair<SendCmdState, BerryDeviceInfoBean?>>) {
        deviceModel._setUserIdByBerryProtocol.emit(value)
    }
}
