/*
 * A Glide target that puts a loaded drawable into the dial details preview. It reads the
 * activity's device shape to choose between the circular image view and the plain image view.
 */
package com.zaldevel.infowear.ui.device.theme.details

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zaldevel.infowear.utils.BmpUtils

class BerryThemeImageTarget(private val  activity: DialDetailsByBerryActivity): CustomTarget<Drawable>(){
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // The drawable is cast to BitmapDrawable because the circular branch needs the raw bitmap
        // to pass to getRoundPreviewBitmap.
        val bitmap = (resource as BitmapDrawable).bitmap
        if (TextUtils.equals(activity.deviceShape,"2")){// 圆形
            // Only the chosen view is made visible here; the other view keeps whatever visibility
            // it already had.
            activity.binding.ivThemeCircleMain.visibility = View.VISIBLE
            activity.binding.ivThemeCircleMain.setImageBitmap(BmpUtils.getRoundPreviewBitmap(activity, bitmap))
        }else {
            activity.binding.ivThemeMain.visibility = View.VISIBLE
            activity.binding.ivThemeMain.setImageBitmap(bitmap)
        }
    }

    /**
     * Nothing is released when the load is cleared, so the bitmap already set on the view stays in
     * place.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }

}
