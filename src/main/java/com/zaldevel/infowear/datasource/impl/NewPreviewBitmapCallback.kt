package com.zaldevel.infowear.datasource.impl

import android.graphics.Bitmap
import com.zaldevel.ble.callback.DiyDialPreviewCallBack
import kotlinx.coroutines.channels.ProducerScope

/**
 * A preview is sent as one pair (the error text empty), then the channel closes; an error closes
 * it with that error, so the collecting flow completes either way.
 */
class NewPreviewBitmapCallback(private val scope: ProducerScope<Pair<Bitmap, String>>) :
    DiyDialPreviewCallBack {
    override fun onDialPreview(preview: Bitmap) {
        scope.trySend(preview to "")
        scope.close()
    }

    override fun onError(errMsg: String?) {
        // The collector gets the error as the flow's failure.
        scope.close(IllegalStateException(errMsg))
    }
}
