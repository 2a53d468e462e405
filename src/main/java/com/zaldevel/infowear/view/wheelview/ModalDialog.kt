package com.zaldevel.infowear.view.wheelview

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A picker dialog at the bottom of the screen: Cancel and OK above the picker's wheels. OK hands
 * the choice to [onOk] and closes the dialog.
 */
abstract class ModalDialog(activity: Activity) : Dialog(activity) {

    private val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

    protected abstract fun createBody(): View

    protected abstract fun onOk()

    init {
        val density = activity.resources.displayMetrics.density
        val pad = (16 * density).toInt()
        val bar = FrameLayout(activity)
        TextView(activity).apply {
            setText(android.R.string.cancel)
            setPadding(pad, pad, pad, pad)
            setOnClickListener { dismiss() }
            bar.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START))
        }
        TextView(activity).apply {
            setText(android.R.string.ok)
            setPadding(pad, pad, pad, pad)
            setOnClickListener {
                onOk()
                dismiss()
            }
            bar.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END))
        }
        root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(root)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onStart() {
        super.onStart()
        // the body is added once, when the dialog first shows
        if (root.childCount == 1) {
            root.addView(createBody(), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    fun setBackground(background: Drawable?) {
        root.background = background
    }
}
