/*
 * Forwards each upload state unchanged into the device model's big-data upload stream, which two
 * other collectors shown here also feed.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.datasource.bean.DeviceUploadState

import kotlinx.coroutines.flow.FlowCollector

class UploadBigDataByBerryCollector(private val deviceModel: DeviceModel) : FlowCollector<DeviceUploadState> {
    override suspend fun emit(value: DeviceUploadState) {
        deviceModel._startUploadBigData.emit(value)
    }
}
