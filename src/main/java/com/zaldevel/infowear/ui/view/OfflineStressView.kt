package com.zaldevel.infowear.ui.view

import android.content.Context
import android.util.AttributeSet

/**
 * Single stress measurements: the day's readings placed by measure time (type 1), then one
 * min-to-max bar per day of the week or month (2, 3) or per month of the year (4).
 */
class OfflineStressView(context: Context, attrs: AttributeSet?) : RangeChartView(context, attrs) {

    private var listener: OnSlidingListener? = null

    fun setOnSlidingListener(listener: OnSlidingListener?) {
        this.listener = listener
    }

    fun setDayProgress(values: List<DayInfo>, labels: Array<out String?>, type: Int) =
        setPoints(values.map { it.progressValue to it.time }, labels, type)

    fun setProgress(values: List<DataInfo?>, labels: Array<out String?>, type: Int) =
        setBars(values.map { it?.let { v -> Triple(v.progressValue, v.progressMaxValue, v.progressMinValue) } }, labels, type)

    override fun report(data: Float, index: Int, time: String?, value: Float, max: Float, min: Float) {
        listener?.onSlide(data, index, time, value, max, min)
    }

    /** One reading of the day; time is "yyyy-MM-dd HH:mm:ss". */
    class DayInfo {
        var progressValue = 0f
        var time: String? = null
    }

    class DataInfo {
        var progressValue = 0f
        var progressMaxValue = 0f
        var progressMinValue = 0f
    }

    fun interface OnSlidingListener {
        fun onSlide(data: Float, index: Int, time: String?, stress: Float, max: Float, min: Float)
    }
}
