/*
 * Wraps the callback-based custom dial builder of ControlBleTools as a suspend function. The
 * caller suspends until DialDataCallBack.onDialData fires, then resumes with the delivered bytes,
 * which may be null.
 */
package com.zaldevel.infowear.datasource.impl

import android.graphics.Bitmap
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.callback.DialDataCallBack
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun newCustomClockDialData(
    src: ByteArray?,
    r: Int,
    g: Int,
    b: Int,
    bgBmp: Bitmap?,
    textBmp: Bitmap?,
    isPositive: Boolean
): ByteArray? = suspendCancellableCoroutine { cont ->
    ControlBleTools.getInstance().newCustomClockDialData(
        src, r, g, b, bgBmp,
        textBmp,
        object : DialDataCallBack {
            override fun onDialData(dialData: ByteArray?) {
                // No timeout is applied here, so if the callback never fires, the caller stays
                // suspended until its scope is cancelled.
                cont.resume(dialData)
            }
        },
        isPositive
    )
}
