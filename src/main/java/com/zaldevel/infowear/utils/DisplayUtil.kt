package com.zaldevel.infowear.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object DisplayUtil {

    fun dip2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    /** A picture of a view as it is drawn now. */
    fun getViewBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
