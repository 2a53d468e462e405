package com.zaldevel.infowear.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.SwitchCompat
import com.bumptech.glide.R
import kotlin.math.abs

class MySwitchCompat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.switchStyle,
) : SwitchCompat(context, attrs, defStyleAttr) {

    private var isCallOnClick = false
    private var mTouchX = 0f
    private var mTouchY = 0f

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mTouchX = ev.x
                mTouchY = ev.y
                // Reset on each new gesture so an earlier drag does not carry over.
                isCallOnClick = false
            }

            MotionEvent.ACTION_MOVE -> {
                val x = ev.x
                val y = ev.y
                // a drag beyond 50px counts as a toggle gesture
                if (abs(x - mTouchX) > 50 || abs(y - mTouchY) > 50)
                    isCallOnClick = true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // After a drag, callOnClick runs only if super handles this up or cancel event
                // and the drag itself changed the checked state.
                if (isCallOnClick) {
                    val wasChecked = isChecked
                    val handled = super.onTouchEvent(ev)
                    if (handled && isChecked != wasChecked) {
                        callOnClick()
                    }
                    return handled
                }
            }
        }
        return super.onTouchEvent(ev)
    }

}
