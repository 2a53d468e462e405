/*
 * A dialog around a time wheel layout; on OK it reads the hour, minute and second and passes them
 * on with a before-noon flag.
 */
package com.zaldevel.infowear.view.wheelview

import android.app.Activity
import android.view.View

/** Picks a time of day. */
class TimePicker(activity: Activity) : ModalDialog(activity) {

    val wheelLayout = TimeWheelLayout(activity)
    private var listener: OnTimeMeridiemPickedListener? = null

    fun setOnTimeMeridiemPickedListener(listener: OnTimeMeridiemPickedListener?) {
        this.listener = listener
    }

    override fun createBody(): View = wheelLayout

    override fun onOk() {
        val hour = wheelLayout.selectedHour
        // The hour runs 0 to 23, so 11 gives true and 12 gives false.
        listener?.onTimePicked(hour, wheelLayout.selectedMinute, wheelLayout.selectedSecond, hour < 12)
    }

    /** isAnteMeridiem is true before noon. */
    fun interface OnTimeMeridiemPickedListener {
        fun onTimePicked(hour: Int, minute: Int, second: Int, isAnteMeridiem: Boolean)
    }
}
