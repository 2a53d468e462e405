/*
 * Plots evenly spaced samples as one line, scaled between their own min and max, and shows only
 * the part up to the current progress. The setters store state and call postInvalidate, and onDraw
 * rebuilds the path and the gradient on each pass.
 */
package com.zaldevel.infowear.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * The measure along a replayed route, drawn as a line shaded from green (low) to red (high).
 * The animation progress (0 to 1) reveals the line up to the replayed point.
 */
class GradientLineChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private var points = FloatArray(0)
    private var progress = 1f

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }

    fun setDataPoints(points: FloatArray) {
        this.points = points.copyOf()
        postInvalidate()
    }

    fun setAnimationProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        postInvalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            (320 * density).toInt()
        } else MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, resolveSize((80 * density).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (points.size < 2) return
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        // Inset by the stroke width so the line is not clipped at the lowest and highest values.
        val top = paddingTop + linePaint.strokeWidth
        val bottom = height - paddingBottom - linePaint.strokeWidth
        val min = points.min()
        // A flat series would divide by zero, so its max becomes min + 1 and the line lies along
        // the bottom.
        val max = points.max().let { if (it <= min) min + 1 else it }
        // The gradient runs vertically, so the colour follows the value's height rather than the
        // distance along the line.
        linePaint.shader = LinearGradient(0f, bottom, 0f, top, 0xFF34E399.toInt(), 0xFFFF4D4D.toInt(), Shader.TileMode.CLAMP)
        val step = (right - left) / (points.size - 1)
        // This is the truncated index of the last point shown: 11 points at progress 0.35 give
        // 3.5, so points 0 to 3 are drawn; at 0 there is only a moveTo, so nothing shows.
        val shown = ((points.size - 1) * progress).toInt()
        val path = Path()
        for (i in 0..shown) {
            val x = left + i * step
            val y = bottom - (points[i] - min) / (max - min) * (bottom - top)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, linePaint)
    }
}
