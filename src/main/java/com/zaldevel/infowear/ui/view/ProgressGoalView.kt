/*
 * Draws a pill-shaped track and a fill of the same shape whose width is the clamped progress times
 * the view width.
 */
package com.zaldevel.infowear.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A rounded bar filled to the share of the goal reached (0 to 1, full past the goal). */
class ProgressGoalView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private var progress = 0f
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33888888 }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF34E399.toInt() }

    fun setProgress(progress: Float, color: Int) {
        // NaN becomes 0 so the fill width stays a real number; color is a colour value, not a
        // resource id.
        this.progress = if (progress.isNaN()) 0f else progress.coerceIn(0f, 1f)
        progressPaint.color = color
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
        // A corner radius of half the height gives round ends.
        val r = height / 2f
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), r, r, bgPaint)
        if (progress > 0f) {
            // The fill is never narrower than it is tall, so a tiny share still shows as a round
            // dot: 200 px wide and 8 px tall at 0.01 gives 2, which is raised to 8.
            val w = maxOf(width * progress, height.toFloat())
            canvas.drawRoundRect(RectF(0f, 0f, w, height.toFloat()), r, r, progressPaint)
        }
    }
}
