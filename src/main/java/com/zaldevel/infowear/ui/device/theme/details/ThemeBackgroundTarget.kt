/*
 * Receives a loaded background image from Glide and stores it on the activity as the old
 * background. It then picks the new background, preferring the activity's photoBitmap when that is
 * set. The new background is shown in the round or square preview view depending on deviceShape.
 */
package com.zaldevel.infowear.ui.device.theme.details

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zaldevel.infowear.utils.BmpUtils

/** 相册背景图的资源加载完成回调。 */
class ThemeBackgroundTarget(private val activity: DialDetailsByBleActivity) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Only a BitmapDrawable is accepted, and any other Drawable makes this cast throw.
        val bitmap: Bitmap = (resource as BitmapDrawable).bitmap
        activity.oldBgBitmap = bitmap
        activity.newBgBitmap = if (activity.photoBitmap != null) activity.photoBitmap else bitmap

        //如果是圆形屏，表盘封面显示 2：1
        if (TextUtils.equals(
                activity.deviceShape,
                "2"
            )
        ) {//圆形屏
            activity.binding.ivThemeMain.setVisibility(View.GONE)
            activity.binding.ivThemeCircleMain.setVisibility(View.VISIBLE)
            activity.binding.ivThemeCircleMain
                .setImageBitmap(BmpUtils.getRoundPreviewBitmap(activity, activity.newBgBitmap))

            // The round preview is built before this line replaces newBgBitmap with its cover
            // version, so the preview uses the image from before getCoverBitmap is applied.
            activity.newBgBitmap = BmpUtils.getCoverBitmap(activity, activity.newBgBitmap)
        } else {
            activity.binding.ivThemeMain.setVisibility(View.VISIBLE)
            activity.binding.ivThemeMain.setImageBitmap(activity.newBgBitmap)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
