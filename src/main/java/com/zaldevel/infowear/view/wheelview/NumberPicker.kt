/*
 * A dialog whose body is one number wheel: range and default go straight to that wheel, and on OK
 * the chosen number and its position go to the listener.
 */
package com.zaldevel.infowear.view.wheelview

import android.app.Activity
import android.view.View

/** Picks a number from a range. */
class NumberPicker(activity: Activity) : ModalDialog(activity) {

    val wheelLayout = NumberWheelLayout(activity)
    private var listener: OnNumberPickedListener? = null

    /**
     * The step must be positive, since Kotlin's step throws otherwise.
     */
    fun setRangeStep(start: Int, end: Int, step: Int) {
        wheelLayout.setRange(start, end, step)
    }

    fun setDefaultValue(value: Any?) {
        wheelLayout.setDefaultValue(value)
    }

    fun setOnNumberPickedListener(listener: OnNumberPickedListener?) {
        this.listener = listener
    }

    override fun createBody(): View = wheelLayout

    override fun onOk() {
        // An empty range leaves no item, so the listener is not called.
        val item = wheelLayout.wheelView.currentItem as? Number ?: return
        listener?.onNumberPicked(wheelLayout.wheelView.currentPosition, item)
    }

    fun interface OnNumberPickedListener {
        fun onNumberPicked(position: Int, item: Number)
    }
}
