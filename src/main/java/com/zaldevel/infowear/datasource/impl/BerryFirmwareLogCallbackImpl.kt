/*
 * Turns the BLE library's firmware-log callbacks into a stream of BerryFirmwareLog events. Each
 * callback wraps its arguments in the matching case and passes it to the producer scope, so the
 * collector gets events in the order the callbacks fire.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.DeviceFileUploadStatusBean
import com.zaldevel.ble.bean.LogFileStatusBean
import com.zaldevel.ble.callback.BerryFirmwareLogCallBack
import com.zaldevel.infowear.datasource.bean.BerryFirmwareLog

import kotlinx.coroutines.channels.ProducerScope

class BerryFirmwareLogCallbackImpl(
    private val producerScope: ProducerScope<BerryFirmwareLog>
) : BerryFirmwareLogCallBack {
    override fun onDeviceRequestAppGetLog() {
        // trySend does not suspend, so it can run on the callback's own thread. Its result is
        // ignored, so an event that the channel cannot take at once is dropped.
        producerScope.trySend(BerryFirmwareLog.DeviceRequestAppGetLog)
    }

    override fun onLogFileStatus(bean: LogFileStatusBean) {
        producerScope.trySend(
            BerryFirmwareLog.LogFileStatus(bean)
        )
    }

    override fun onLogProgress(curSize: Int, allSize: Int) {
        producerScope.trySend(
            BerryFirmwareLog.LogProgress(curSize,allSize)
        )
    }

    override fun onLogFileUploadStatus(bean: DeviceFileUploadStatusBean) {
        producerScope.trySend(
            BerryFirmwareLog.LogFileUploadStatus(bean)
        )
    }

    override fun onLogFilePath(type: Int, path: String) {
        producerScope.trySend(
            BerryFirmwareLog.LogFilePath(type,path)
        )
    }

}
