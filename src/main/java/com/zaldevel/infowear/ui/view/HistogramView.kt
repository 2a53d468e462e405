package com.zaldevel.infowear.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * Bars of a daily total: one per hour of the day (type 1), per day of the week or month (2, 3) or
 * per month of the year (4). The slot under the finger is reported as (x of the finger, index,
 * label, value); index -1 means nothing is selected.
 */
open class HistogramView(context: Context, attrs: AttributeSet?) : HealthChartView(context, attrs) {

    private var values = FloatArray(0)
    private var maxText: String? = null
    // metres of the distance unit (1000 a km, 1610 a mile); 0 for plain counts
    private var unit = 0
    private var listener: OnSlidingListener? = null

    override val slotCount: Int get() = values.size

    override fun yMax(): Float {
        val max = maxOf(values.maxOrNull() ?: 0f, maxText?.toFloatOrNull() ?: 0f)
        return if (max <= 0f) 100f else max
    }

    /** The y axis shows the max text, a distance in its unit. */
    override fun yTopText(): String? {
        val top = maxText ?: yMax().toInt().toString()
        val n = top.toFloatOrNull() ?: return top
        return if (unit > 0) String.format(Locale.ENGLISH, "%.2f", n / unit) else top
    }

    fun setDefaultColor(@ColorRes color: Int) {
        dataPaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }

    fun setTouchColor(@ColorRes color: Int) {
        touchPaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }

    fun setCanTouch(canTouch: Boolean) {
        touchable = canTouch
    }

    fun setMaxText(text: String) {
        maxText = text
        invalidate()
    }

    fun setOnSlidingListener(listener: OnSlidingListener?) {
        this.listener = listener
    }

    fun setProgress(values: FloatArray, labels: Array<out String?>, type: Int) {
        setProgress(values, labels, type, 0, false)
    }

    /**
     * Distance bars come in metres with [unit] metres to their unit and [isDistance] set; the
     * reported value stays in metres.
     */
    fun setProgress(values: FloatArray, labels: Array<out String?>, type: Int, unit: Int, isDistance: Boolean) {
        this.values = values.copyOf()
        this.unit = if (isDistance) unit else 0
        setLabels(labels, type)
        postInvalidate()
    }

    override fun clearData() {
        values = FloatArray(0)
        maxText = null
        super.clearData()
    }

    private fun barRect(i: Int): RectF {
        val w = slotWidth * 0.6f
        return RectF(slotCenter(i) - w / 2, yOf(values[i]), slotCenter(i) + w / 2, plotBottom)
    }

    override fun drawData(canvas: Canvas) {
        dataPaint.style = Paint.Style.FILL
        values.indices.forEach { i ->
            if (values[i] > 0f) canvas.drawRect(barRect(i), dataPaint)
        }
    }

    override fun select(canvas: Canvas, index: Int) {
        touchPaint.style = Paint.Style.FILL
        if (values[index] > 0f) canvas.drawRect(barRect(index), touchPaint)
        listener?.onSlide(touchPos, index, labels.getOrNull(index) ?: "", values[index])
    }

    override fun selectNone() {
        listener?.onSlide(-1f, -1, "", 0f)
    }

    fun interface OnSlidingListener {
        fun onSlide(data: Float, index: Int, time: String, value: Float)
    }
}
