package com.zaldevel.infowear.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/** A rounded bar filled to a share (0 to 1) with a colour gradient over its track colour. */
class GradientProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private var progress = 0f
    private var startColor = 0
    private var endColor = 0
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setProgress(progress: Float, startColor: Int, endColor: Int, bgColor: Int) {
        this.progress = progress.coerceIn(0f, 1f)
        this.startColor = startColor
        this.endColor = endColor
        bgPaint.color = bgColor
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((200 * density).toInt(), widthMeasureSpec),
            resolveSize((8 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val r = height / 2f
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), r, r, bgPaint)
        if (progress <= 0f) return
        val w = maxOf(width * progress, height.toFloat())
        progressPaint.shader = LinearGradient(0f, 0f, w, 0f, startColor, endColor, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(RectF(0f, 0f, w, height.toFloat()), r, r, progressPaint)
    }
}
