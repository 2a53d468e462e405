/*
 * Turns the callback-based watch face status query into a suspending call that resumes with
 * DeviceDialStatusListener's result.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun WearDataSourceImpl.awaitDeviceDialStatusByApricot(
    id: String,
    size: Int,
    isReplace: Boolean,
    path: String,
    data: ByteArray
): DeviceLargeFileState {
    // path and data reach only the listener, which echoes them into the result.
    return suspendCancellableCoroutine { scc ->
        ControlBleTools.getInstance()
            .getDeviceWatchFace(id, size, isReplace, DeviceDialStatusListener(scc, path, data))
    }
}
