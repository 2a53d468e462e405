package com.zaldevel.infowear.dialog.customdialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

/**
 * What CustomDialog's callers chain: the content view, its size, place and offset on the screen,
 * and whether a tap outside or back cancels it; build gives the dialog.
 */
abstract class AbsDialogBuilder(protected val context: Context) {

    protected var contentView: View? = null
    protected var width = ViewGroup.LayoutParams.WRAP_CONTENT
    protected var height = ViewGroup.LayoutParams.WRAP_CONTENT
    protected var gravity = Gravity.CENTER
    protected var offsetX = 0
    protected var offsetY = 0
    protected var cancelable = true

    fun setContentView(view: View) = apply { contentView = view }

    fun setWidth(width: Int) = apply { this.width = width }

    fun setHeight(height: Int) = apply { this.height = height }

    fun setGravity(gravity: Int) = apply { this.gravity = gravity }

    fun setOffsetX(offsetX: Int) = apply { this.offsetX = offsetX }

    fun setOffsetY(offsetY: Int) = apply { this.offsetY = offsetY }

    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    abstract fun build(): MyDialog
}

/** The builder CustomDialog hands out: a MyDialog over a transparent window. */
class DialogBuilder(context: Context) : AbsDialogBuilder(context) {

    fun builder(): AbsDialogBuilder = this

    override fun build(): MyDialog {
        val dialog = MyDialog(context)
        contentView?.let { dialog.setContentView(it) }
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(width, height)
            window.attributes = window.attributes.also {
                it.gravity = gravity
                it.x = offsetX
                it.y = offsetY
            }
        }
        return dialog
    }
}
