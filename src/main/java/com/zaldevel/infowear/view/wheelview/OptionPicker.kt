/*
 * A dialog whose body is one wheel of options; on OK it reports the wheel's position and item to
 * the listener.
 */
package com.zaldevel.infowear.view.wheelview

import android.app.Activity
import android.view.View

/** Picks one of a list of options. */
class OptionPicker(activity: Activity) : ModalDialog(activity) {

    private val wheel = WheelView(activity)
    private var listener: OnOptionPickedListener? = null

    fun setData(data: List<Any?>) {
        // New data keeps the current position, pulled into the new list: position 4 with three
        // items becomes 2.
        wheel.setData(data, wheel.currentPosition)
    }

    fun setDefaultPosition(position: Int) {
        wheel.setDefaultPosition(position)
    }

    fun setOnOptionPickedListener(listener: OnOptionPickedListener?) {
        this.listener = listener
    }

    override fun createBody(): View = wheel

    override fun onOk() {
        // The item is null when the list is empty.
        listener?.onOptionPicked(wheel.currentPosition, wheel.currentItem)
    }

    fun interface OnOptionPickedListener {
        fun onOptionPicked(position: Int, item: Any?)
    }
}
