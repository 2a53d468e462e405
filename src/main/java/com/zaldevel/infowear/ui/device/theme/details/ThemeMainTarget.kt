/*
 * Receives the main watch face image from Glide and shows it. When deviceShape is "2", the square
 * view is hidden and a round preview built by BmpUtils goes in the circle view; otherwise the
 * bitmap goes straight into the square view. Unlike the background target, it stores nothing on
 * the activity.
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

/** 表盘主视图图片的资源加载完成回调。 */
class ThemeMainTarget(private val activity: DialDetailsByBleActivity) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val bitmap: Bitmap = (resource as BitmapDrawable).bitmap

        //如果是圆形屏，表盘封面显示 2：1
        if (TextUtils.equals(
                activity.deviceShape,
                "2"
            )
        ) {//圆形屏
            activity.binding.ivThemeMain.setVisibility(View.GONE)
            activity.binding.ivThemeCircleMain.setVisibility(View.VISIBLE)
            activity.binding.ivThemeCircleMain.setImageBitmap(
                BmpUtils.getRoundPreviewBitmap(
                    activity,
                    bitmap
                )
            )
        } else {
            activity.binding.ivThemeMain.setVisibility(View.VISIBLE)
            activity.binding.ivThemeMain.setImageBitmap(bitmap)
        }
    }

    /**
     * Nothing is released here, so the views keep showing the last bitmap after Glide clears the
     * load.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
