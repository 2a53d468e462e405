/*
 * Exposes the Berry dial upload as a cold Flow of DeviceUploadState. It emits Start, then hands
 * this producer scope to BerryDialUploadCallback, which forwards progress and closes the channel
 * on success or timeout.
 */
package com.zaldevel.infowear.datasource.impl

import android.graphics.Bitmap
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditRequestBean
import com.zaldevel.infowear.datasource.bean.DeviceUploadState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal fun startUploadDialBigDataByBerryFlow(
    isAlbum: Boolean,
    fileByte: ByteArray?,
    background: Bitmap?,
    requestBean: BerryAlbumWatchFaceEditRequestBean?
): Flow<DeviceUploadState> = callbackFlow {
    trySend(DeviceUploadState.Start)
    ControlBleTools.getInstance()
        .startUploadDialBigDataByBerry(
            isAlbum,
            fileByte,
            background,
            requestBean,
            BerryDialUploadCallback(this)
        )
    // Suspends until that callback closes the channel.
    awaitClose()
}
