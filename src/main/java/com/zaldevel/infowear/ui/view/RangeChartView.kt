package com.zaldevel.infowear.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import kotlin.math.abs

/**
 * A chart of one reading kind in three forms: a day line of evenly spaced samples (0 is no
 * reading), day points placed by their measure time, and one min-to-max bar per day or month.
 * The slot under the finger is reported as (data, index, time, value, max, min); index -1 means
 * nothing is selected.
 */
abstract class RangeChartView(context: Context, attrs: AttributeSet?) : HealthChartView(context, attrs) {

    private class Slot(val value: Float, val max: Float, val min: Float, val time: String?)

    private enum class Form { LINE, POINTS, BARS }

    private var form = Form.LINE
    private var slots: List<Slot> = emptyList()
    private var top = 100f

    override val slotCount: Int get() = slots.size

    override fun yMax() = top

    protected abstract fun report(data: Float, index: Int, time: String?, value: Float, max: Float, min: Float)

    /** Samples spread evenly over the range. */
    protected fun setLine(values: FloatArray, labels: Array<out String?>, type: Int) {
        setSlots(Form.LINE, values.mapIndexed { i, v -> Slot(v, -1f, -1f, labels.getOrNull(i)) }, labels, type)
    }

    /** Readings placed by their measure time on the day axis. */
    protected fun setPoints(points: List<Pair<Float, String?>>, labels: Array<out String?>, type: Int) {
        setSlots(Form.POINTS, points.map { Slot(it.first, it.first, it.first, it.second) }, labels, type)
    }

    /** One bar per label; a null entry or a 0 value is an empty slot. */
    protected fun setBars(bars: List<Triple<Float, Float, Float>?>, labels: Array<out String?>, type: Int) {
        setSlots(Form.BARS, labels.indices.map { i ->
            val b = bars.getOrNull(i)
            Slot(b?.first ?: 0f, b?.second ?: 0f, b?.third ?: 0f, labels[i])
        }, labels, type)
    }

    private fun setSlots(form: Form, slots: List<Slot>, labels: Array<out String?>, type: Int) {
        this.form = form
        this.slots = slots
        setLabels(labels, type)
        val max = slots.maxOfOrNull { maxOf(it.value, it.max) } ?: 0f
        // The scale leaves a fifth above the highest reading; an empty chart shows 0 to 100.
        top = if (max <= 0f) 100f else max * 1.2f
        postInvalidate()
    }

    override fun clearData() {
        slots = emptyList()
        super.clearData()
    }

    private fun pointX(i: Int): Float =
        if (form == Form.POINTS) xOfTime(slots[i].time) ?: slotCenter(i) else slotCenter(i)

    private fun barRect(i: Int): RectF? {
        val s = slots[i]
        if (s.value <= 0f && s.max <= 0f) return null
        val hi = if (s.max > 0f) s.max else s.value
        val lo = if (s.max > 0f) s.min.coerceAtLeast(0f) else 0f
        val w = slotWidth * 0.5f
        val rect = RectF(slotCenter(i) - w / 2, yOf(hi), slotCenter(i) + w / 2, yOf(lo))
        // a min equal to the max still shows as a short bar
        if (rect.height() < w) rect.top = rect.bottom - w
        return rect
    }

    override fun drawData(canvas: Canvas) {
        when (form) {
            Form.LINE -> {
                dataPaint.style = Paint.Style.STROKE
                val path = Path()
                var open = false
                slots.forEachIndexed { i, s ->
                    // a missing sample breaks the line
                    if (s.value <= 0f) {
                        open = false
                    } else if (open) {
                        path.lineTo(slotCenter(i), yOf(s.value))
                    } else {
                        path.moveTo(slotCenter(i), yOf(s.value))
                        canvas.drawCircle(slotCenter(i), yOf(s.value), dataPaint.strokeWidth / 2, dataPaint)
                        open = true
                    }
                }
                canvas.drawPath(path, dataPaint)
            }
            Form.POINTS -> {
                dataPaint.style = Paint.Style.FILL
                slots.forEachIndexed { i, s ->
                    if (s.value > 0f) canvas.drawCircle(pointX(i), yOf(s.value), 3 * density, dataPaint)
                }
            }
            Form.BARS -> {
                dataPaint.style = Paint.Style.FILL
                slots.indices.forEach { i ->
                    barRect(i)?.let { canvas.drawRoundRect(it, it.width() / 2, it.width() / 2, dataPaint) }
                }
            }
        }
    }

    override fun select(canvas: Canvas, index: Int) {
        // Points lie by time, so the one nearest the finger is taken.
        val i = if (form == Form.POINTS) slots.indices.minByOrNull { abs(pointX(it) - touchPos) } ?: index else index
        val s = slots[i]
        touchPaint.style = Paint.Style.FILL
        if (form == Form.BARS) {
            barRect(i)?.let { canvas.drawRoundRect(it, it.width() / 2, it.width() / 2, touchPaint) }
        } else if (s.value > 0f) {
            canvas.drawLine(pointX(i), plotTop, pointX(i), plotBottom, gridPaint)
            canvas.drawCircle(pointX(i), yOf(s.value), 4 * density, touchPaint)
        }
        report(touchPos.toFloat(), i, s.time, s.value, s.max, s.min)
    }

    override fun selectNone() {
        report(-1f, -1, "0", 0f, -1f, -1f)
    }
}
