/*
 * Bridges the watch-face status callback to a waiting coroutine, resuming it with the reported
 * bean.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.berry.BerryWatchFaceStatusReplyBean
import com.zaldevel.ble.callback.BerryWatchFaceStatusCallBack
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class BerryWatchFaceStatusResultCallback(
    private val scc: CancellableContinuation<BerryWatchFaceStatusReplyBean>
) : BerryWatchFaceStatusCallBack {
    override fun onPrepareStatus(bean: BerryWatchFaceStatusReplyBean) {
        // The isActive check drops calls after cancellation or a first resume, since a second
        // resume would throw.
        if (scc.isActive) scc.resume(bean)
    }
}
