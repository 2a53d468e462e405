/*
 * Resumes a waiting awaitDisconnectReason call with the DeviceInfoBean that the callback delivers.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.callback.DisconnectReasonCallBack
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class DisconnectReasonListener(
    private val cont: CancellableContinuation<DeviceInfoBean>,
) : DisconnectReasonCallBack {
    override fun onReason(bean: DeviceInfoBean) {
        // The isActive check drops a reason that arrives after cancellation or after an earlier
        // resume.
        if (cont.isActive) cont.resume(bean)
    }
}
