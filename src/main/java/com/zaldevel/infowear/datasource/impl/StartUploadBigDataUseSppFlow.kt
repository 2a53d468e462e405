/*
 * Wraps the SPP big-data upload in a cold Flow of DeviceUploadState. Each collection emits Start,
 * starts an upload, and forwards progress. Success, failure or timeout each send their outcome,
 * then End, and then close the channel.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.callback.UploadBigDataListener
import com.zaldevel.infowear.datasource.bean.DeviceUploadState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal fun startUploadBigDataUseSppFlow(
    type: String,
    fileByte: ByteArray,
    resumable: Boolean
): Flow<DeviceUploadState> = callbackFlow {
    // Start is queued before the upload call, so it precedes any state the listener reports.
    trySend(DeviceUploadState.Start)
    ControlBleTools.getInstance().startUploadBigDataUseSpp(type, fileByte, resumable, object :
        UploadBigDataListener {
        override fun onSuccess(requestId: Int) {
            trySend(DeviceUploadState.Success(requestId))
            trySend(DeviceUploadState.End)
            close()
        }

        override fun onProgress(uploadedSize: Int, length: Int) {
            trySend(DeviceUploadState.Progress(uploadedSize, length))
        }

        override fun onFail(msg: String) {
            trySend(DeviceUploadState.Fail(msg))
            trySend(DeviceUploadState.End)
            close()
        }

        override fun onTimeout(msg: String?) {
            trySend(DeviceUploadState.Timeout(msg))
            trySend(DeviceUploadState.End)
            close()
        }
    })
    // Keeps the producer open until a terminal callback calls close; callbackFlow fails if its
    // block returns without this.
    awaitClose()
}
