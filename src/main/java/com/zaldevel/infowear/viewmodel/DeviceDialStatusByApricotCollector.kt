/*
 * Forwards each watch-face status result, carried as a nullable DeviceLargeFileState, unchanged
 * into DeviceModel._getDeviceDialStatusByApricot, null values included.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取设备表盘状态
 */
class DeviceDialStatusByApricotCollector(
    private val deviceModel: DeviceModel
) : FlowCollector<UiStateResult<DeviceLargeFileState?>?> {
     override suspend fun emit(value: UiStateResult<DeviceLargeFileState?>?) {
        deviceModel._getDeviceDialStatusByApricot.emit(value)
    }
}
