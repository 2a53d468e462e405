/*
 * Waits for the next watch-face status reply by installing a callback in a shared CallBackUtils
 * field, returning the reply or null after SEND_CMD_TIME_OUT.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.berry.BerryWatchFaceStatusReplyBean
import com.zaldevel.ble.callback.CallBackUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

suspend fun WearDataSourceImpl.awaitWatchFaceStatusResult()
        : BerryWatchFaceStatusReplyBean? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
    // Assigning replaces any earlier callback, so only the latest waiter can be resumed.
    suspendCancellableCoroutine { cont ->
        CallBackUtils.berryWatchFaceStatusCallBack = BerryWatchFaceStatusResultCallback(cont)
    }
}
