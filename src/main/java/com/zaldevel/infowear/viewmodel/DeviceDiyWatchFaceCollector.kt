/*
 * Forwards each DIY watch-face transfer state unchanged into DeviceModel._getDeviceDiyWatchFace;
 * null results and null DeviceLargeFileState values are passed on too.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import kotlinx.coroutines.flow.FlowCollector

/**
 * DIY 表盘文件传输状态
 */
class DeviceDiyWatchFaceCollector(
    private val deviceModel: DeviceModel
) : FlowCollector<UiStateResult<DeviceLargeFileState?>?> {
     override suspend fun emit(value: UiStateResult<DeviceLargeFileState?>?) {
        deviceModel._getDeviceDiyWatchFace.emit(value)
    }
}
