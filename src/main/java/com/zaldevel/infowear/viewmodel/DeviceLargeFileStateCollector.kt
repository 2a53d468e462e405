/*
 * Forwards each ordinary transfer state unchanged into DeviceModel._getDeviceLargeFileState; the
 * inner DeviceLargeFileState may be null, but the wrapping result may not.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取设备传输状态(普通)
 */
class DeviceLargeFileStateCollector(
    private val deviceModel: DeviceModel
) : FlowCollector<UiStateResult<DeviceLargeFileState?>> {
    override suspend fun emit(value: UiStateResult<DeviceLargeFileState?>) {
        deviceModel._getDeviceLargeFileState.emit(value)
    }
}
