package com.zaldevel.infowear.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.ceil

/**
 * Common ground of the health history charts: the plot area, the x labels of each range (1 day,
 * 2 week, 3 month, 4 year), the y labels and the finger selection. A subclass keeps its data as
 * slots along the x axis, draws them and reports the slot under the finger.
 */
abstract class HealthChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    protected val density = resources.displayMetrics.density

    protected val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x33888888
        strokeWidth = density
    }
    protected val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = 10 * resources.displayMetrics.scaledDensity
    }
    protected val dataPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF43A4FF.toInt()
        strokeWidth = 2 * density
    }
    protected val touchPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFF7F3F.toInt()
        strokeWidth = 2 * density
    }

    protected var type = TODAY
    protected var labels: Array<out String?> = emptyArray()
    protected var touchable = true

    // x of the finger; -1 means nothing is selected
    protected var touchPos = -1f
        private set

    protected var plotLeft = 0f
    protected var plotTop = 0f
    protected var plotRight = 0f
    protected var plotBottom = 0f

    /** Number of slots along the x axis. */
    protected abstract val slotCount: Int

    /** Value at the top of the y axis. */
    protected abstract fun yMax(): Float

    protected abstract fun drawData(canvas: Canvas)

    /** Highlights slot [index] and reports it to the listener. */
    protected abstract fun select(canvas: Canvas, index: Int)

    /** Tells the listener that nothing is selected. */
    protected abstract fun selectNone()

    /** Text at the top of the y axis; null draws no y labels. */
    protected open fun yTopText(): String? = yMax().toInt().toString()

    fun setTouchPos(pos: Float) {
        touchPos = pos
    }

    /** Drops the selection; subclasses drop their data too. */
    open fun clearData() {
        labels = emptyArray()
        touchPos = -1f
        postInvalidate()
    }

    protected fun setLabels(labels: Array<out String?>, type: Int) {
        this.labels = labels
        this.type = type
    }

    protected val slotWidth: Float get() = (plotRight - plotLeft) / slotCount.coerceAtLeast(1)

    protected fun slotLeft(i: Int) = plotLeft + i * slotWidth

    protected fun slotCenter(i: Int) = plotLeft + (i + 0.5f) * slotWidth

    protected fun yOf(value: Float): Float {
        val max = yMax()
        val ratio = if (max <= 0f) 0f else (value / max).coerceIn(0f, 1f)
        return plotBottom - ratio * (plotBottom - plotTop)
    }

    /** x of a time of day ("yyyy-MM-dd HH:mm:ss" or "HH:mm") on the day axis, or null. */
    protected fun xOfTime(time: String?): Float? {
        val hm = time?.trim()?.let { if (it.length >= 16) it.substring(11, 16) else it } ?: return null
        val parts = hm.split(":")
        val h = parts.getOrNull(0)?.toIntOrNull() ?: return null
        val m = parts.getOrNull(1)?.toIntOrNull() ?: return null
        return plotLeft + (h * 60 + m) / 1440f * (plotRight - plotLeft)
    }

    /** Label of slot [i]: week and month labels are days in millis, year labels month indexes. */
    protected fun axisLabel(i: Int): String {
        val raw = labels.getOrNull(i) ?: return ""
        val n = raw.trim().toLongOrNull()
        return when (type) {
            WEEK -> if (n != null && n > 100_000_000_000L) SimpleDateFormat("EEE", Locale.getDefault()).format(n) else raw
            MONTH -> if (n != null && n > 100_000_000_000L) SimpleDateFormat("d", Locale.getDefault()).format(n) else raw
            YEAR -> if (n != null && n in 0..11) "${n + 1}" else raw
            else -> raw
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            (320 * density).toInt()
        } else MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, resolveSize((200 * density).toInt(), heightMeasureSpec))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchable) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // the chart keeps horizontal slides to itself
                parent?.requestDisallowInterceptTouchEvent(true)
                touchPos = event.x
                invalidate()
            }
        }
        // The selection stays after the finger lifts.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val textHeight = textPaint.fontMetrics.let { it.descent - it.ascent }
        plotLeft = paddingLeft + textPaint.measureText("10000") + 4 * density
        plotRight = width - paddingRight - 4 * density
        plotTop = paddingTop + textHeight
        plotBottom = height - paddingBottom - textHeight * 1.5f

        // grid and y labels
        for (i in 0..4) {
            val y = plotTop + (plotBottom - plotTop) * i / 4
            canvas.drawLine(plotLeft, y, plotRight, y, gridPaint)
        }
        yTopText()?.let {
            canvas.drawText(it, paddingLeft.toFloat(), plotTop + textHeight / 3, textPaint)
            canvas.drawText("0", paddingLeft.toFloat(), plotBottom, textPaint)
        }

        // x labels
        val labelY = plotBottom + textHeight * 1.2f
        if (type == TODAY) {
            // the day axis runs 00:00 to 24:00
            listOf("00:00", "06:00", "12:00", "18:00", "24:00").forEachIndexed { i, s ->
                val x = plotLeft + (plotRight - plotLeft) * i / 4 - textPaint.measureText(s) / 2
                canvas.drawText(s, x.coerceIn(0f, width - textPaint.measureText(s)), labelY, textPaint)
            }
        } else if (slotCount > 0) {
            val widest = (0 until slotCount).maxOf { textPaint.measureText(axisLabel(it)) } + 4 * density
            val stride = ceil(widest / slotWidth).toInt().coerceAtLeast(1)
            for (i in 0 until slotCount step stride) {
                val s = axisLabel(i)
                canvas.drawText(s, slotCenter(i) - textPaint.measureText(s) / 2, labelY, textPaint)
            }
        }

        if (slotCount == 0) return
        drawData(canvas)
        if (touchPos == -1f) {
            selectNone()
            return
        }
        select(canvas, ((touchPos - plotLeft) / slotWidth).toInt().coerceIn(0, slotCount - 1))
    }

    companion object {
        const val TODAY = 1
        const val WEEK = 2
        const val MONTH = 3
        const val YEAR = 4
    }
}
