/*
 * Adapts the watch face status callback into one DeviceLargeFileState resumption of a waiting
 * coroutine.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.callback.DeviceWatchFaceFileStatusListener
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class DeviceDialStatusListener(
    private val continuation: CancellableContinuation<DeviceLargeFileState>,
    private val path : String,
    private val data : ByteArray
) : DeviceWatchFaceFileStatusListener {
    override fun onSuccess(statusValue: Int, statusName: String?) {
        // false flags a real answer; path and data ride along with the status.
        continuation.resume(DeviceLargeFileState(false, path, data, null, statusValue, statusName))
    }

    override fun timeOut() {
        // Timeout resumes normally rather than throwing; callers must test the true flag.
        continuation.resume(DeviceLargeFileState(true, "", null, null, null, null))
    }

}
