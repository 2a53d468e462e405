/*
 * Sealed set of firmware log events covering file status, a typed file path, transfer progress,
 * upload status and a device request for logs.
 */
package com.zaldevel.infowear.datasource.bean

import com.zaldevel.ble.bean.DeviceFileUploadStatusBean
import com.zaldevel.ble.bean.LogFileStatusBean

sealed class BerryFirmwareLog {

    data class LogFileStatus(val bean: LogFileStatusBean?): BerryFirmwareLog()

    data class LogFilePath(val type :Int,val filePath :String?):BerryFirmwareLog()

    data class LogProgress(val curSize: Int, val allSize: Int):BerryFirmwareLog()

    data class LogFileUploadStatus(val bean: DeviceFileUploadStatusBean?):BerryFirmwareLog()

    /**
     * Carries no payload, so it is a single shared data object instance.
     */
    data object DeviceRequestAppGetLog:BerryFirmwareLog()

}
