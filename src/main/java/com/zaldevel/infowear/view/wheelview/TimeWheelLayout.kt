/*
 * A row of hour, minute and second wheels of two-digit text, each followed by its label. Every
 * list starts at 0, so a wheel's position is the number itself, and the selected values are read
 * straight from positions. The time mode hides or shows the seconds wheel together with its label.
 */
package com.zaldevel.infowear.view.wheelview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zaldevel.infowear.view.wheelview.entity.TimeEntity

/** Wheels of hours (0 to 23), minutes and seconds, each followed by its label. */
class TimeWheelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Pads to two digits: 5 becomes "05".
     */
    private fun twoDigits(range: IntRange) = range.map { String.format("%02d", it) }

    val hourWheelView = WheelView(context).apply { setData(twoDigits(0..23)) }
    val minuteWheelView = WheelView(context).apply { setData(twoDigits(0..59)) }
    val secondWheelView = WheelView(context).apply { setData(twoDigits(0..59)) }
    private val hourLabel = TextView(context)
    private val minuteLabel = TextView(context)
    private val secondLabel = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // The adding order sets the left-to-right order, each label after its wheel.
        listOf(hourWheelView, hourLabel, minuteWheelView, minuteLabel, secondWheelView, secondLabel).forEach { addView(it) }
    }

    val selectedHour: Int get() = hourWheelView.currentPosition
    val selectedMinute: Int get() = minuteWheelView.currentPosition
    /**
     * While the seconds wheel is hidden, as in mode 0, the second reads 0 whatever its position.
     */
    val selectedSecond: Int get() = if (secondWheelView.visibility == View.VISIBLE) secondWheelView.currentPosition else 0

    /** Mode 0 is hours and minutes; any other shows seconds too. */
    fun setTimeMode(mode: Int) {
        val seconds = if (mode == 0) View.GONE else View.VISIBLE
        secondWheelView.visibility = seconds
        secondLabel.visibility = seconds
    }

    fun setTimeLabel(hour: String, minute: String, second: String) {
        hourLabel.text = hour
        minuteLabel.text = minute
        secondLabel.text = second
    }

    /**
     * Each value is clamped to its wheel: an hour of 30 selects 23.
     */
    fun setDefaultValue(time: TimeEntity) {
        hourWheelView.setDefaultPosition(time.hour)
        minuteWheelView.setDefaultPosition(time.minute)
        secondWheelView.setDefaultPosition(time.second)
    }

    /**
     * The seconds wheel keeps its own cyclic setting.
     */
    fun setCyclicEnabled(hour: Boolean, minute: Boolean) {
        hourWheelView.isCyclic = hour
        minuteWheelView.isCyclic = minute
    }
}
