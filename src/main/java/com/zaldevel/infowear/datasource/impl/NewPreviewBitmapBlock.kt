package com.zaldevel.infowear.datasource.impl

import android.graphics.Bitmap
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<Pair<Bitmap?, String?>>.newPreviewBitmapBlock(
    bean: NewDiyParamsBean,
) {
    ControlBleTools.getInstance()
        .getNewPreviewBitmap(
            bean,
            NewPreviewBitmapCallback(this)
        )
    // Keeps the producer suspended until the callback closes the channel; without it the flow
    // would end before any result arrives.
    awaitClose { }
}
