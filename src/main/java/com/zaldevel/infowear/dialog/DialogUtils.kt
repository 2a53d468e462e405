/*
 * Builds the app's dialogs in code on MyDialog. Message dialogs all come from buildDialog, a
 * vertical panel of optional title, optional message, any extra views the caller adds, and a
 * button row on the right. The public builders only pick which parts to pass, and those that show
 * the dialog go through showDialog, which skips a dialog already showing or an Activity that is
 * closing. showLoad makes a separate spinner panel whose closing rules come from three flags.
 */
package com.zaldevel.infowear.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zaldevel.infowear.dialog.customdialog.MyDialog

/**
 * The app's dialogs: a loading dialog and message dialogs with one or two buttons. Functions
 * named show... build the dialog for the caller to show; dialogShow... (and
 * showDialogTitleAndOneButton) also show it. A button closes the dialog, then tells the listener.
 */
object DialogUtils {

    /** OnOK is the confirm button, OnCancel the other one. */
    interface DialogClickListener {
        /**
         * The default OnOK forwards to onClickConfirm, so a listener may override either one; one
         * that overrides OnOK without calling the default gets no onClickConfirm.
         */
        fun OnOK() {
            onClickConfirm()
        }

        fun OnCancel() {}

        fun onClickConfirm() {}
    }

    /**
     * Converts dp to pixels, truncating: at density 2.625, 20 dp is 52.5 and becomes 52 px.
     */
    private fun dp(context: Context, value: Int): Int =
        (value * context.resources.displayMetrics.density).toInt()

    /**
     * Parts are skipped by different tests: a null or empty title or content adds no text view,
     * but a button is left out only when its label is null, so an empty label still gives a blank
     * button. With a null listener a button only closes the dialog.
     */
    private fun buildDialog(
        context: Context,
        title: String?,
        content: CharSequence?,
        cancel: String?,
        ok: String?,
        listener: DialogClickListener?,
        extra: (LinearLayout, Dialog) -> Unit = { _, _ -> }
    ): Dialog {
        val dialog = MyDialog(context)
        val padding = dp(context, 20)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        if (!title.isNullOrEmpty()) {
            root.addView(TextView(context).apply {
                text = title
                textSize = 18f
                setTypeface(typeface, Typeface.BOLD)
                gravity = Gravity.CENTER
            })
        }
        if (!content.isNullOrEmpty()) {
            root.addView(TextView(context).apply {
                text = content
                textSize = 15f
                setPadding(0, padding / 2, 0, padding / 2)
            })
        }
        // Extras are added after the message and before the button row, so they appear between
        // them; the dialog is passed in so an extra view can close it.
        extra(root, dialog)
        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
        }
        // Cancel is added first, so with both buttons it sits to the left of the confirm button at
        // the right edge.
        if (cancel != null) {
            buttons.addView(Button(context).apply {
                text = cancel
                setOnClickListener {
                    // Dismissing before calling the listener means the dialog is already closed
                    // when the listener runs, for instance when it opens another dialog.
                    dialog.dismiss()
                    listener?.OnCancel()
                }
            })
        }
        if (ok != null) {
            buttons.addView(Button(context).apply {
                text = ok
                setOnClickListener {
                    dialog.dismiss()
                    listener?.OnOK()
                }
            })
        }
        root.addView(buttons)
        dialog.setContentView(root)
        return dialog
    }

    /**
     * A spinning loading dialog, not yet shown. cancelTouched: a tap outside closes it;
     * dismissTouched: a tap on it closes it; canBack: the back key closes it.
     */
    fun showLoad(
        context: Context,
        cancelTouched: Boolean = true,
        dismissTouched: Boolean = true,
        canBack: Boolean = true,
        text: String? = null
    ): Dialog {
        val dialog = MyDialog(context)
        val padding = dp(context, 20)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            if (!text.isNullOrEmpty()) {
                addView(TextView(context).apply {
                    this.text = text
                    gravity = Gravity.CENTER
                })
            }
        }
        // The click listener is on the panel itself, so a tap on the spinner or its text closes
        // the dialog.
        if (dismissTouched) root.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(
            root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        dialog.setCancelable(canBack)
        // The platform Dialog turns cancelable back on when cancel-on-touch-outside is set true,
        // so canBack false with cancelTouched true would still let the back key close the dialog.
        dialog.setCanceledOnTouchOutside(cancelTouched)
        // Hence the key listener: returning true for every back-key event consumes it before the
        // dialog can cancel.
        if (!canBack) dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return dialog
    }

    /** A loading dialog, shown at once. */
    fun dialogShowLoad(context: Context): Dialog {
        val dialog = showLoad(context)
        showDialog(context, dialog)
        return dialog
    }

    /** Shows dialog unless it is showing already or its screen is closing. */
    fun showDialog(context: Context?, dialog: Dialog?) {
        if (dialog == null || dialog.isShowing) return
        // Showing over a finishing or destroyed Activity throws because its window is going away;
        // other contexts are not checked.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        dialog.show()
    }

    /** Closes dialog, after delay milliseconds when delay is above 0. */
    fun dismissDialog(dialog: Dialog?, delay: Int = 0) {
        if (dialog == null) return
        if (delay > 0) {
            // The delayed run checks isShowing again, so a dialog closed during the delay is left
            // alone; a delay of zero or less closes it at once.
            Handler(Looper.getMainLooper()).postDelayed({
                if (dialog.isShowing) dialog.dismiss()
            }, delay.toLong())
        } else if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun showDialogTwoBtn(
        context: Context,
        title: String?,
        content: CharSequence?,
        cancel: String?,
        ok: String?,
        listener: DialogClickListener?
    ): Dialog = buildDialog(context, title, content, cancel, ok, listener)

    fun showDialogTitle(
        context: Context,
        title: String?,
        content: CharSequence?,
        cancel: String?,
        ok: String?,
        listener: DialogClickListener?
    ): Dialog = buildDialog(context, title, content, cancel, ok, listener)

    fun showDialogContentAndTwoBtn(
        context: Context,
        content: CharSequence?,
        cancel: String?,
        ok: String?,
        listener: DialogClickListener?
    ): Dialog = buildDialog(context, null, content, cancel, ok, listener)

    fun dialogShowContentAndTwoBtn(
        context: Context,
        content: CharSequence?,
        cancel: String?,
        ok: String?,
        listener: DialogClickListener?
    ): Dialog {
        val dialog = buildDialog(context, null, content, cancel, ok, listener)
        showDialog(context, dialog)
        return dialog
    }

    /**
     * The single label goes in as the confirm button, so a tap calls the listener's OnOK and
     * OnCancel never runs.
     */
    fun dialogShowContent(
        context: Context,
        content: CharSequence?,
        button: String?,
        listener: DialogClickListener?
    ): Dialog {
        val dialog = buildDialog(context, null, content, null, button, listener)
        showDialog(context, dialog)
        return dialog
    }

    fun showDialogTitleAndOneButton(
        context: Context,
        title: String?,
        content: CharSequence?,
        button: String?,
        listener: DialogClickListener?
    ): Dialog {
        val dialog = buildDialog(context, title, content, null, button, listener)
        showDialog(context, dialog)
        return dialog
    }

    /** Why a permission is wanted: the explanation, then a note in smaller type. */
    fun showPermissionExplainDialog(
        context: Context,
        title: String?,
        explain: CharSequence?,
        note: CharSequence?,
        cancel: String?,
        ok: String?,
        listener: DialogClickListener?
    ): Dialog = buildDialog(context, title, explain, cancel, ok, listener) { root, _ ->
        if (!note.isNullOrEmpty()) {
            root.addView(TextView(context).apply {
                text = note
                textSize = 13f
            })
        }
    }

    /**
     * A message with, when showTip is set, a tappable line under it (tipText) that runs
     * tipListener.
     */
    fun showTipDialog(
        context: Context,
        content: CharSequence?,
        showTip: Boolean,
        tipListener: View.OnClickListener?,
        tipText: String?,
        cancel: String?,
        ok: String?,
        listener: DialogClickListener?
    ): Dialog = buildDialog(context, null, content, cancel, ok, listener) { root, _ ->
        if (showTip && !tipText.isNullOrEmpty()) {
            // The tip line shows only when showTip is set and tipText is non-empty; tapping it
            // runs tipListener and leaves the dialog open.
            root.addView(TextView(context).apply {
                text = tipText
                paint.isUnderlineText = true
                setOnClickListener(tipListener)
            })
        }
    }
}
