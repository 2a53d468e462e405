package com.zaldevel.infowear.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring open at the bottom, filled clockwise to the share of the goal (0 to 1). */
class ArcProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x33888888
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 8 * density
    }
    private val progressPaint = Paint(bgPaint).apply { color = 0xFF34E399.toInt() }

    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((100 * density).toInt(), widthMeasureSpec),
            resolveSize((100 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = bgPaint.strokeWidth
        val size = minOf(width, height) - 2 * inset
        val oval = RectF(
            (width - size) / 2f, (height - size) / 2f,
            (width + size) / 2f, (height + size) / 2f
        )
        // 270 degrees from the lower left round to the lower right
        canvas.drawArc(oval, 135f, 270f, false, bgPaint)
        val share = if (progress.isNaN()) 0f else progress.coerceIn(0f, 1f)
        if (share > 0f) canvas.drawArc(oval, 135f, 270f * share, false, progressPaint)
    }
}
