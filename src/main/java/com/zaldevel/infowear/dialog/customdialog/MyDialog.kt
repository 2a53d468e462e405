/*
 * A Dialog that holds its context only through a weak reference and adds steps around show and
 * dismiss. Every constructor calls inits, so mContext is set before show or dismiss reads it. show
 * proceeds only while the context is alive, is an Activity and is not destroyed. dismiss hides the
 * soft keyboard first, and a single optional listener hears of each completed show and each
 * dismiss.
 */
package com.zaldevel.infowear.dialog.customdialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import java.lang.ref.WeakReference

class MyDialog : Dialog {

    private lateinit var mContext: WeakReference<Context>

    private var mOnShowDismissListener: OnShowDismissListener? = null

    constructor(context: Context) : super(context) {
        inits(context)
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        inits(context)
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        inits(context)
    }

    /**
     * Initialize.
     *
     * @param context the context
     */
    private fun inits(context: Context) {
        mContext = WeakReference(context)
    }


    override fun show() {

        // If the context was collected or is not an Activity, nothing is shown and onShow is not
        // called.
        mContext.get()?.apply {
            if (this is Activity) {
                if (!isDestroyed) {
                    super.show()
                    if (mOnShowDismissListener != null) {
                        mOnShowDismissListener!!.onShow()
                    }
                }
            }
        }
    }


    override fun dismiss() {
        mContext.get()?.apply {
            // The focused view may be null, in which case a null window token is passed on.
            val view = this@MyDialog.currentFocus
            val inputMethodManager =
                this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
        // This runs even when the context is gone, so onDismiss can fire without an earlier
        // onShow.
        super.dismiss()
        if (mOnShowDismissListener != null) {
            mOnShowDismissListener!!.onDismiss()
        }
    }


    /**
     * Sets on show dismiss listener.
     *
     * @param onShowListener the on show listener
     */
    fun setOnShowDismissListener(onShowListener: OnShowDismissListener) {
        // Replaces any earlier listener, since only one is kept.
        mOnShowDismissListener = onShowListener
    }


    /**
     * 弹窗展开状态监听
     */
    interface OnShowDismissListener {
        /**
         * on show
         */
        fun onShow()

        /**
         * on dismiss
         */
        fun onDismiss()
    }
}
