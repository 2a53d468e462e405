/*
 * Turns the callback-based getWatchFaceList request into a suspend call returning the watch-face
 * list.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.WatchFaceListBean
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun WearDataSourceImpl.awaitWatchFaceList(): List<WatchFaceListBean> =
    suspendCancellableCoroutine { cont: CancellableContinuation<List<WatchFaceListBean>> ->
        val listener = WatchFaceListResultCallback(cont)
        // The listener holds the continuation, so this request's response or timeout resumes the
        // caller.
        ControlBleTools.getInstance().getWatchFaceList(listener)
    }
