/*
 * Forwards each upload state unchanged into the device model's big-data upload stream, the same
 * target as the Berry and SPP collectors.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.datasource.bean.DeviceUploadState

import kotlinx.coroutines.flow.FlowCollector

class UploadBigDataCollector(private val deviceModel: DeviceModel) : FlowCollector<DeviceUploadState> {
    override suspend fun emit(value: DeviceUploadState) {
        deviceModel._startUploadBigData.emit(value)
    }
}
