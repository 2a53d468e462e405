/*
 * Forwards each upload state unchanged into the device model's big-data upload stream, so
 * observers cannot tell it apart from other upload sources.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.datasource.bean.DeviceUploadState

import kotlinx.coroutines.flow.FlowCollector

class UploadBigDataUseSppCollector(private val deviceModel: DeviceModel) : FlowCollector<DeviceUploadState> {
    override suspend fun emit(value: DeviceUploadState) {
        deviceModel._startUploadBigData.emit(value)
    }
}
