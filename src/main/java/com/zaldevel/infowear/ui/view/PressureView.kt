package com.zaldevel.infowear.ui.view

import android.content.Context
import android.util.AttributeSet

/**
 * Continuous stress history: the day's samples as a line (type 1), then one min-to-max bar per
 * day of the week or month (2, 3) or per month of the year (4).
 */
class PressureView(context: Context, attrs: AttributeSet?) : RangeChartView(context, attrs) {

    private var listener: OnSlidingListener? = null

    fun setOnSlidingListener(listener: OnSlidingListener?) {
        this.listener = listener
    }

    fun setProgress(values: FloatArray, labels: Array<out String?>, type: Int) = setLine(values, labels, type)

    fun setProgress(values: List<PressureInfo?>, labels: Array<out String?>, type: Int) =
        setBars(values.map { it?.let { v -> Triple(v.progressValue, v.maxValue, v.minValue) } }, labels, type)

    override fun report(data: Float, index: Int, time: String?, value: Float, max: Float, min: Float) {
        listener?.onSlide(data, index, time, value, min, max)
    }

    class PressureInfo {
        var progressValue = 0f
        var maxValue = 0f
        var minValue = 0f
    }

    /** The range comes min first, then max. */
    fun interface OnSlidingListener {
        fun onSlide(data: Float, index: Int, time: String?, stress: Float, minValue: Float, maxValue: Float)
    }
}
