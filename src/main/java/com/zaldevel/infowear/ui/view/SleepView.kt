package com.zaldevel.infowear.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Sleep history. A night (type 1) is a row of blocks, each as wide as its minutes and as high as
 * its stage: 1 deep, 2 light, 3 awake, 4 REM, 5 nap, 0 a gap between naps. Weeks, months and years
 * are stacked bars of each day's deep, light, awake, REM and nap minutes. The block or bar under
 * the finger is reported as (index, time): a block's minutes, a bar's label; index -1 is none.
 */
class SleepView(context: Context, attrs: AttributeSet?) : HealthChartView(context, attrs) {

    private var times = IntArray(0)
    private var types = IntArray(0)
    private var bedTime = ""
    private var wakeTime = ""
    private var days: List<SleepInfo> = emptyList()
    private var listener: OnSlidingListener? = null

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    // a night of blocks rather than bars of days
    private var isNight = true

    override val slotCount: Int get() = if (isNight) times.size else days.size

    override fun yMax(): Float {
        val max = days.maxOfOrNull { it.total() } ?: 0
        return if (max <= 0) 600f else max * 1.2f
    }

    override fun yTopText(): String? = if (isNight) null else "${(yMax() / 60).toInt()}h"

    fun setOnSlidingListener(listener: OnSlidingListener?) {
        this.listener = listener
    }

    /** [bedTime] and [wakeTime] are millis as text, or a placeholder shown as it is. */
    fun setProgress(times: IntArray, types: IntArray, bedTime: String, wakeTime: String) {
        this.times = times
        this.types = types
        this.bedTime = bedTime
        this.wakeTime = wakeTime
        isNight = true
        // the night has its own time labels
        setLabels(emptyArray(), 0)
        postInvalidate()
    }

    fun setProgress(days: List<SleepInfo>, labels: Array<out String?>, type: Int) {
        this.days = days
        isNight = false
        setLabels(labels, type)
        postInvalidate()
    }

    override fun clearData() {
        times = IntArray(0)
        types = IntArray(0)
        days = emptyList()
        bedTime = ""
        wakeTime = ""
        super.clearData()
    }

    private fun stageColor(stage: Int): Int = when (stage) {
        1 -> 0xFF6A3FD8.toInt()
        2 -> 0xFFA98BFF.toInt()
        3 -> 0xFFFFB74D.toInt()
        4 -> 0xFF4DD0E1.toInt()
        5 -> 0xFF81C784.toInt()
        else -> 0
    }

    private fun clockText(millis: String): String =
        millis.toLongOrNull()?.let { SimpleDateFormat("HH:mm", Locale.getDefault()).format(it) } ?: millis

    /** Blocks of the night, from bed time on the left to wake time on the right. */
    private fun blocks(): List<RectF> {
        val total = times.sum().coerceAtLeast(1)
        var x = plotLeft
        val h = plotBottom - plotTop
        return times.indices.map { i ->
            val w = (plotRight - plotLeft) * times[i] / total
            // deep sleep sits lowest, awake highest
            val level = when (types.getOrNull(i)) { 1 -> 0.25f; 2 -> 0.5f; 4 -> 0.75f; 3 -> 1f; 5 -> 0.5f; else -> 0f }
            RectF(x, plotBottom - h * level, x + w, plotBottom).also { x += w }
        }
    }

    override fun drawData(canvas: Canvas) {
        if (isNight) {
            blocks().forEachIndexed { i, r ->
                fillPaint.color = stageColor(types.getOrNull(i) ?: 0)
                if (fillPaint.color != 0) canvas.drawRect(r, fillPaint)
            }
            val y = height - paddingBottom - textPaint.descent()
            canvas.drawText(clockText(bedTime), plotLeft, y, textPaint)
            val wake = clockText(wakeTime)
            canvas.drawText(wake, plotRight - textPaint.measureText(wake), y, textPaint)
            return
        }
        days.forEachIndexed { i, d ->
            // deep, light, awake, REM and nap minutes stacked from the bottom
            var bottom = plotBottom
            val w = slotWidth * 0.5f
            listOf(1 to d.sleepTime1, 2 to d.sleepTime2, 3 to d.sleepTime3, 4 to d.sleepTime4, 5 to d.sleepTime5)
                .forEach { (stage, minutes) ->
                    if (minutes <= 0) return@forEach
                    val top = bottom - (plotBottom - yOf(minutes.toFloat()))
                    fillPaint.color = stageColor(stage)
                    canvas.drawRect(slotCenter(i) - w / 2, top, slotCenter(i) + w / 2, bottom, fillPaint)
                    bottom = top
                }
        }
    }

    override fun select(canvas: Canvas, index: Int) {
        touchPaint.style = Paint.Style.STROKE
        if (isNight) {
            val blocks = blocks()
            val i = blocks.indexOfFirst { touchPos < it.right }.let { if (it == -1) blocks.size - 1 else it }
            canvas.drawRect(blocks[i], touchPaint)
            listener?.onSlide(i, times[i].toString())
        } else {
            canvas.drawLine(slotCenter(index), plotTop, slotCenter(index), plotBottom, touchPaint)
            listener?.onSlide(index, labels.getOrNull(index))
        }
    }

    override fun selectNone() {
        listener?.onSlide(-1, null)
    }

    /** Minutes of one day: 1 deep, 2 light, 3 awake, 4 REM, 5 nap. */
    class SleepInfo {
        var sleepTime1 = 0
        var sleepTime2 = 0
        var sleepTime3 = 0
        var sleepTime4 = 0
        var sleepTime5 = 0

        fun total() = sleepTime1 + sleepTime2 + sleepTime3 + sleepTime4 + sleepTime5
    }

    fun interface OnSlidingListener {
        fun onSlide(index: Int, time: String?)
    }
}
