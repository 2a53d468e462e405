/*
 * Suspending wrapper over the Berry variant of the large-file state query. The path is not sent to
 * the device; the listener carries it into the returned DeviceLargeFileState.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun awaitDeviceLargeFileStateByBerry(
    fileBytes: ByteArray,
    fileType: String?,
    deviceType: String?,
    firmwareVersion: String?,
    path: String,
): DeviceLargeFileState = suspendCancellableCoroutine { cont ->
    ControlBleTools.getInstance().getDeviceLargeFileStateByBerry(
        fileBytes,
        fileType,
        deviceType,
        firmwareVersion,
        DeviceLargeFileStateByBerryListener(cont, path, fileBytes)
    )
}
