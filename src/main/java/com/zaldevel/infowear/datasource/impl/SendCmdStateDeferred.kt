/*
 * Turns the watch-face status request into a suspend call that returns the SendCmdState handed to
 * DefSendCmdStateListener, or null when SEND_CMD_TIME_OUT elapses first.
 */
package com.zaldevel.infowear.datasource.impl

import android.graphics.Bitmap
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

suspend fun WearDataSourceImpl.awaitSendCmdState(
    watchFaceId: String, style: String,
    fileSize: Int, albumBitmap: Bitmap?,
): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
    // On timeout, this inner coroutine is cancelled and the caller gets null rather than a
    // TimeoutCancellationException.
    suspendCancellableCoroutine { cont ->
        ControlBleTools.getInstance().getWatchFaceStatusByBerry(
            watchFaceId,
            style,
            fileSize,
            albumBitmap,
            DefSendCmdStateListener(cont)
        )
    }
}
