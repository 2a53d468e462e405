package com.zaldevel.infowear.datasource.impl

import android.graphics.Bitmap
import com.zaldevel.ble.callback.DiyDialPreviewCallBack
import kotlinx.coroutines.channels.ProducerScope

/**
 * Every outcome sends exactly one pair, then closes the channel so the collecting flow completes.
 */
class NewPreviewBitmapCallback(private val scope: ProducerScope<Pair<Bitmap?, String?>>) :
    DiyDialPreviewCallBack {
    override fun onDialPreview(preview: Bitmap) {
        scope.trySend(preview to null)
        scope.close()
    }

    override fun onError(errMsg: String?) {
        scope.trySend(null to errMsg)
        scope.close()
    }
}
