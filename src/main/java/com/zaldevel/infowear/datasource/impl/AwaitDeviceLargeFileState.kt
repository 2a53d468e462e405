/*
 * Turns the callback-based large-file state query into a suspend call. The request goes to the
 * ControlBleTools singleton, and DeviceLargeFileStateListener resumes the coroutine with the
 * outcome.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun awaitDeviceLargeFileState(
    isForce: Boolean,
    version: String?,
    md5: String?,
    path: String,
    fileBytes: ByteArray?,
): DeviceLargeFileState = suspendCancellableCoroutine { cont ->
    ControlBleTools.getInstance().getDeviceLargeFileState(
        isForce,
        version,
        md5,
        DeviceLargeFileStateListener(cont, path, fileBytes)
    )
}
