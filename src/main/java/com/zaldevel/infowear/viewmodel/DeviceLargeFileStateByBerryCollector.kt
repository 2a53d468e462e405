/*
 * Forwards each Bluetooth file-transfer state unchanged into
 * DeviceModel._getDeviceLargeFileStateByBerry; the state inside may be null, but the result itself
 * is never null.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取蓝牙文件传输状态
 */
class DeviceLargeFileStateByBerryCollector(
    private val deviceModel: DeviceModel
) : FlowCollector<UiStateResult<DeviceLargeFileState?>> {
     override suspend fun emit(value: UiStateResult<DeviceLargeFileState?>) {
        deviceModel._getDeviceLargeFileStateByBerry.emit(value)
    }
}
