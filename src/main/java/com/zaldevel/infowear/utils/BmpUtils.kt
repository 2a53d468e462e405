package com.zaldevel.infowear.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import java.io.ByteArrayOutputStream
import java.util.Locale

/**
 * Bitmap work of the watch-face screens: scaling to the screen, overlays, the round-screen cover
 * and PNG size limits.
 */
object BmpUtils {

    private val IMAGE_SUFFIXES = listOf(".png", ".jpg", ".jpeg", ".gif", ".bmp", ".webp")

    /** bitmap scaled to exactly width x height. */
    fun zoomImg(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width, height, true)

    /**
     * top drawn over a copy of bottom at (left, top); either alone is returned as it is.
     */
    fun combineBitmap(bottom: Bitmap?, topBitmap: Bitmap?, left: Int, top: Int): Bitmap? {
        if (bottom == null) return topBitmap
        if (topBitmap == null) return bottom
        val result = bottom.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawBitmap(topBitmap, left.toFloat(), top.toFloat(), null)
        return result
    }

    /**
     * The picture as a round screen shows it: what lies outside the circle inscribed in it is
     * painted black, as the watch's cover hides it. This is the picture sent to the watch.
     */
    fun getCoverBitmap(context: Context, bitmap: Bitmap?): Bitmap? {
        bitmap ?: return null
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val outside = Path().apply {
            fillType = Path.FillType.INVERSE_EVEN_ODD
            addCircle(result.width / 2f, result.height / 2f, minOf(result.width, result.height) / 2f, Path.Direction.CW)
        }
        canvas.drawPath(outside, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK })
        return result
    }

    /**
     * The round preview of a picture: only the circle inscribed in it, the rest transparent, for
     * showing on the phone.
     */
    fun getRoundPreviewBitmap(context: Context, bitmap: Bitmap?): Bitmap? {
        bitmap ?: return null
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawCircle(result.width / 2f, result.height / 2f, minOf(result.width, result.height) / 2f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return result
    }

    /**
     * The picture with as few colour bits dropped as it takes for its PNG to fit in maxSize bytes
     * (same size in pixels); the most reduced one if even that is larger.
     */
    fun compressBitmapToPngSize(bitmap: Bitmap, maxSize: Long): Bitmap {
        if (pngSize(bitmap) <= maxSize) return bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        var reduced = bitmap
        for (bits in 1..7) {
            // keep the high (8 - bits) bits of each colour channel, alpha untouched
            val mask = (0xFF shl bits) and 0xFF
            val channelMask = (0xFF shl 24) or (mask shl 16) or (mask shl 8) or mask
            val out = IntArray(pixels.size) { pixels[it] and channelMask }
            reduced = Bitmap.createBitmap(out, bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            if (pngSize(reduced) <= maxSize) break
        }
        return reduced
    }

    private fun pngSize(bitmap: Bitmap): Long {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.size().toLong()
    }

    /** The address names an image file by its extension (any query left out). */
    fun isImageUrl(url: String?): Boolean {
        val path = url?.substringBefore('?')?.lowercase(Locale.ENGLISH) ?: return false
        return IMAGE_SUFFIXES.any { path.endsWith(it) }
    }
}
