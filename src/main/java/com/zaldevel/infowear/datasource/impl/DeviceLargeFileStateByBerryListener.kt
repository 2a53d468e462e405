/*
 * Bridges the Berry large-file status callback into a coroutine. Whichever callback fires resumes
 * the waiting continuation with a DeviceLargeFileState.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.callback.DeviceLargeFileStatusListener
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class DeviceLargeFileStateByBerryListener(
    private val cont: CancellableContinuation<DeviceLargeFileState>,
    private val path: String,
    private val fileBytes: ByteArray?,
) : DeviceLargeFileStatusListener {
    override fun onSuccess(statusValue: Int, statusName: String) {
        cont.resume(DeviceLargeFileState(false, path, fileBytes, null, statusValue, statusName))
    }

    override fun timeOut() {
        // On timeout the first argument is true, and the path, bytes and status are left empty or
        // null.
        cont.resume(DeviceLargeFileState(true, "", null, null, null, null))
    }
}
