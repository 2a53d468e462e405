/*
 * Adapts the DIY watch face status callback into one DeviceLargeFileState resumption, keeping data
 * and configBean for the caller.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.DiyWatchFaceConfigBean
import com.zaldevel.ble.callback.DeviceWatchFaceFileStatusListener
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class DeviceDiyWatchFaceListener(
    private val continuation: CancellableContinuation<DeviceLargeFileState>,
    private val data: ByteArray,
    private val configBean: DiyWatchFaceConfigBean

) : DeviceWatchFaceFileStatusListener {
    override fun onSuccess(statusValue: Int, statusName: String?) {
        // Unlike the dial listener, path is empty here and configBean is returned instead.
        continuation.resume(DeviceLargeFileState(false, "", data, configBean, statusValue, statusName))

    }

    override fun timeOut() {
        // Timeout drops data and configBean, so the caller cannot reuse them from this result.
        continuation.resume(DeviceLargeFileState(true, "", null, null, null, null))
    }

}
