/*
 * A centred layout holding one wheel, which it fills with a stepped range of numbers.
 */
package com.zaldevel.infowear.view.wheelview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

/** One wheel of numbers from a start to an end by a step. */
class NumberWheelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val wheelView = WheelView(context)

    init {
        gravity = Gravity.CENTER
        addView(wheelView)
    }

    fun setRange(start: Int, end: Int, step: Int) {
        // The end is kept only if the step lands on it: 1, 10, 4 gives 1, 5, 9; the wheel returns
        // to its first item.
        wheelView.setData((start..end step step).toList(), 0)
    }

    fun setDefaultValue(value: Any?) {
        wheelView.setDefaultValue(value)
    }

    fun setCyclicEnabled(cyclic: Boolean) {
        wheelView.isCyclic = cyclic
    }
}
