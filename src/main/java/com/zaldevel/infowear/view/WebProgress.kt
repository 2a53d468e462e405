package com.zaldevel.infowear.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/** The thin bar over a web page that fills as the page loads (0 to 100). */
class WebProgress(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private var progress = 0
    private var startColor = 0xFF1E88E5.toInt()
    private var endColor = 0xFF1E88E5.toInt()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setColor(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    /** Progress reported by the page; it never goes back while loading. */
    fun setWebProgress(progress: Int) {
        if (progress > this.progress) setProgress(progress)
    }

    fun show() {
        visibility = VISIBLE
    }

    /** The page has loaded: the bar fills and goes away. */
    fun hide() {
        setProgress(100)
        visibility = GONE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((320 * density).toInt(), widthMeasureSpec),
            resolveSize((3 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width * progress / 100f
        if (w <= 0f) return
        paint.shader = LinearGradient(0f, 0f, w, 0f, startColor, endColor, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, w, height.toFloat(), paint)
    }
}
