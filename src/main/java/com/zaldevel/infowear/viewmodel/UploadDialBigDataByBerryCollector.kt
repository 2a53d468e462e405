/*
 * Forwards each dial upload state unchanged into the device model's dial upload stream, which is
 * separate from the shared big-data upload stream.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.datasource.bean.DeviceUploadState

import kotlinx.coroutines.flow.FlowCollector

class UploadDialBigDataByBerryCollector(private val deviceModel: DeviceModel) : FlowCollector<DeviceUploadState> {
    override suspend fun emit(value: DeviceUploadState) {
        deviceModel._startUploadDialBigDataByBerry.emit(value)
    }
}
