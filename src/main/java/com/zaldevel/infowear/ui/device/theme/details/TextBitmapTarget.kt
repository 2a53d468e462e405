/*
 * Takes the dial's text layer as a drawable and stores it as the activity's original text bitmap.
 * It recolours that bitmap with the activity's current RGB values into newTextBitmap and shows the
 * result in the text view.
 */
package com.zaldevel.infowear.ui.device.theme.details

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zaldevel.ble.custom.MyCustomClockUtils

internal class TextBitmapTarget(private val activity: DialDetailsByBleActivity) :
    CustomTarget<Drawable>() {
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        val bitmap = (resource as BitmapDrawable).bitmap
        // Both the original and the recoloured bitmap are kept on the activity, and
        // SifliCustomDialTask later reads newTextBitmap from it.
        activity.oldTextBitmap = bitmap
        activity.newTextBitmap = MyCustomClockUtils.getNewTextBitmap(
            activity.oldTextBitmap,
            activity.color_r,
            activity.color_g,
            activity.color_b
        )
        activity.binding.ivThemeText.setImageBitmap(activity.newTextBitmap)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
