/*
 * Forwards each device-info result, a command state paired with a nullable triple of
 * DeviceInfoBean and two Ints, unchanged into DeviceModel._getDeviceInfo, nulls included.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取设备信息
 */
class DeviceInfoCollector(
    private val deviceModel: DeviceModel
) : FlowCollector<UiStateResult<Pair<SendCmdState, Triple<DeviceInfoBean?, Int, Int>?>?>?> {
    override suspend fun emit(value: UiStateResult<Pair<SendCmdState, Triple<DeviceInfoBean?, Int, Int>?>?>?) {
        deviceModel._getDeviceInfo.emit(value)
    }
}
