/*
 * Resumes the coroutine suspended in awaitTrackingLog with the firmware's tracking log bean, which
 * may be null.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.TrackingLogBean
import com.zaldevel.ble.callback.FirmwareTrackingLogCallBack
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 收到固件的跟踪日志后恢复等待中的协程
 */
internal class TrackingLogCallBack(
    private val continuation: CancellableContinuation<TrackingLogBean?>,
) : FirmwareTrackingLogCallBack {

    override fun onTrackingLog(bean: TrackingLogBean?) {
        // Skips resuming after cancellation or a first resume, since resuming twice throws.
        if (continuation.isActive) continuation.resume(bean)
    }
}
