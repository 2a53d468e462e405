/*
 * Draws one workout measure as a polyline over a four-line grid, with the top and bottom y values
 * on the left and the first and last x values underneath. setParameter and setType only store data
 * and request a redraw, and onDraw works out the whole scale again on each pass. Only the first
 * min(x.size, y.size) pairs are plotted, and they are joined in list order.
 */
package com.zaldevel.infowear.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import java.util.Locale

/**
 * One measure of a workout over its minutes (heart rate, pace, cadence, speed, calories, strokes,
 * SWOLF) as a line. Type 1 (pace) puts the smallest value at the top, since less time per
 * distance is faster.
 */
class CurveChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private var x: List<Double> = emptyList()
    private var y: List<Double> = emptyList()
    private var type = 0

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFF7F3F.toInt()
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x33888888
        strokeWidth = density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = 10 * resources.displayMetrics.scaledDensity
    }

    fun setType(type: Int) {
        this.type = type
        invalidate()
    }

    /** [x] in minutes from the start, [y] the measure at each. */
    fun setParameter(x: List<Double>, y: List<Double>) {
        // toList makes new lists, so later changes to the caller's lists do not reach the chart.
        this.x = x.toList()
        this.y = y.toList()
        postInvalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // When the parent sets no width limit, the chart takes 320 dp; the height prefers 160 dp
        // within the parent's limit.
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            (320 * density).toInt()
        } else MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, resolveSize((160 * density).toInt(), heightMeasureSpec))
    }

    /**
     * The English locale keeps a dot as the decimal mark; 100 and above drop the decimal, so 123.4
     * shows as 123 and 12.34 as 12.3.
     */
    private fun format(v: Double) = String.format(Locale.ENGLISH, if (v >= 100) "%.0f" else "%.1f", v)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val textHeight = textPaint.fontMetrics.let { it.descent - it.ascent }
        // The left margin fits a label as wide as 000.0, plus a 4 dp gap.
        val left = paddingLeft + textPaint.measureText("000.0") + 4 * density
        val right = width - paddingRight - 4 * density
        val top = paddingTop + textHeight
        val bottom = height - paddingBottom - textHeight * 1.5f
        for (i in 0..3) {
            val gy = top + (bottom - top) * i / 3
            canvas.drawLine(left, gy, right, gy, gridPaint)
        }
        val n = minOf(x.size, y.size)
        if (n == 0) return
        val xMin = x.take(n).min()
        val xMax = x.take(n).max()
        // The y scale always reaches 0, so values from 40 to 60 span 0 to 60; a flat or all-zero
        // series gets yMax = yMin + 1 so the scale never divides by zero.
        val yMin = minOf(0.0, y.take(n).min())
        val yMax = y.take(n).max().let { if (it <= yMin) yMin + 1 else it }
        // pace reads downwards: the fastest (smallest) value at the top
        val invert = type == 1
        // When all x values are equal, every point sits at the horizontal middle.
        fun px(v: Double) = if (xMax == xMin) (left + right) / 2 else left + ((v - xMin) / (xMax - xMin) * (right - left)).toFloat()
        fun py(v: Double): Float {
            // With invert, r = 0 lands at the top: for yMin 0 and yMax 6, a value of 4 sits two
            // thirds of the way down.
            val r = ((v - yMin) / (yMax - yMin)).toFloat()
            return if (invert) top + r * (bottom - top) else bottom - r * (bottom - top)
        }
        canvas.drawText(format(if (invert) yMin else yMax), paddingLeft.toFloat(), top + textHeight / 3, textPaint)
        canvas.drawText(format(if (invert) yMax else yMin), paddingLeft.toFloat(), bottom, textPaint)
        canvas.drawText(format(xMin), left, bottom + textHeight * 1.2f, textPaint)
        val end = format(xMax)
        canvas.drawText(end, right - textPaint.measureText(end), bottom + textHeight * 1.2f, textPaint)

        val path = Path()
        for (i in 0 until n) {
            if (i == 0) path.moveTo(px(x[i]), py(y[i])) else path.lineTo(px(x[i]), py(y[i]))
        }
        canvas.drawPath(path, linePaint)
    }
}
