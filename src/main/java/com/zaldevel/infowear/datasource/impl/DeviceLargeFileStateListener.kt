/*
 * Resumes a suspended large-file state query with a DeviceLargeFileState built from whichever
 * callback fires.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.callback.DeviceLargeFileStatusListener
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class DeviceLargeFileStateListener(
    private val cont: CancellableContinuation<DeviceLargeFileState>,
    private val path: String,
    private val fileBytes: ByteArray?,
) : DeviceLargeFileStatusListener {
    override fun onSuccess(statusValue: Int, statusName: String) {
        // On success the caller's path and bytes are kept along with the device's status value and
        // name. The fourth field stays null.
        cont.resume(DeviceLargeFileState(false, path, fileBytes, null, statusValue, statusName))
    }

    override fun timeOut() {
        cont.resume(DeviceLargeFileState(true, "", null, null, null, null))
    }
}
