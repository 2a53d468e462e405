/*
 * Shows a loaded dial preview drawable in the owning activity, choosing the circular or the plain
 * image view from the activity's device shape; the activity's binding and shape must be ready
 * before the load finishes.
 */
package com.zaldevel.infowear.ui.device.theme.details

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zaldevel.infowear.utils.BmpUtils

class BleThemeImageTarget(private val activity: DialDetailsByBleActivity) :
    CustomTarget<Drawable>() {
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        // The cast assumes the loader delivers a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        val bitmap = (resource as BitmapDrawable).bitmap
        // Only shape "2" uses the circular view, with the bitmap passed through getRoundPreviewBitmap.
        // Any other value, including null, uses the plain main view.
        if (TextUtils.equals(activity.deviceShape, "2")) {
            activity.binding.ivThemeCircleMain.visibility = View.VISIBLE
            activity.binding.ivThemeCircleMain.setImageBitmap(
                BmpUtils.getRoundPreviewBitmap(
                    activity,
                    bitmap
                )
            )
        } else {
            activity.binding.ivThemeMain.visibility = View.VISIBLE
            activity.binding.ivThemeMain.setImageBitmap(
                bitmap
            )
        }
    }

    /**
     * Nothing is released here, so the views keep showing the last bitmap after the request is
     * cleared.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
