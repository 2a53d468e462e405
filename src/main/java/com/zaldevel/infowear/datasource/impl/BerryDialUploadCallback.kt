/*
 * Adapts the Berry dial-upload listener into DeviceUploadState values sent on a producer channel.
 * Success or timeout sends its result, then End, then closes the channel, so collectors always see
 * End last and their flow completes.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.callback.BerryDialUploadListener
import com.zaldevel.infowear.datasource.bean.DeviceUploadState
import kotlinx.coroutines.channels.ProducerScope

internal class BerryDialUploadCallback(private val scope: ProducerScope<DeviceUploadState>) :
    BerryDialUploadListener {
    override fun onSuccess(code: Int) {
        scope.trySend(DeviceUploadState.Success(code))
        scope.trySend(DeviceUploadState.End)
        scope.close()
    }

    /**
     * Progress leaves the channel open, and trySend never suspends; its result is ignored, so a
     * state offered after close is dropped.
     */
    override fun onProgress(curPiece: Int, dataPackTotalPieceLength: Int) {
        scope.trySend(DeviceUploadState.Progress(curPiece, dataPackTotalPieceLength))
    }

    override fun onTimeout(msg: String?) {
        scope.trySend(DeviceUploadState.Timeout(msg))
        scope.trySend(DeviceUploadState.End)
        scope.close()
    }
}
