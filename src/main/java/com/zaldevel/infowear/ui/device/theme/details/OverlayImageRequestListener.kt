/*
 * Connects a Glide bitmap request to a suspended coroutine by resuming the given continuation
 * once, with the loaded bitmap on success or null on failure.
 */
package com.zaldevel.infowear.ui.device.theme.details

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class OverlayImageRequestListener(
    private val continuation: Continuation<Bitmap?>,
) :
    RequestListener<Bitmap> {
    // A failed load resumes the waiting coroutine with no bitmap
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean,
    ): Boolean {
        e?.printStackTrace()
        continuation.resume(null)
        // Returning true marks the failure as handled, so Glide skips the target's own failure
        // callback.
        return true
    }

    override fun onResourceReady(
        bitmap: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        continuation.resume(bitmap)
        // Returning true keeps Glide from also handing the bitmap to the target, leaving the
        // coroutine as its consumer.
        return true
    }
}
