package com.zaldevel.infowear.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zaldevel.infowear.utils.GlideApp

/**
 * The progress of a dial or file moving to or from the watch: a title, the dial's picture, a
 * progress bar with its percentage and a line under it (tvSize). Built in code, shown with
 * showDialog and closed with dismissDialog or cancel.
 */
class DownloadDialog private constructor(private val owner: Context, title: String) : Dialog(owner) {

    val progressView = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    val tvProgress = TextView(context).apply { gravity = Gravity.CENTER }
    val tvSize = TextView(context).apply { gravity = Gravity.CENTER }
    private val image = ImageView(context)
    private val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val padding = (20 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(TextView(context).apply { text = title; gravity = Gravity.CENTER })
    }

    /** imgUrlOrPath: the dial's picture (address or file), or empty for none. */
    constructor(context: Context, title: String, imgUrlOrPath: String) : this(context, title) {
        if (imgUrlOrPath.isNotEmpty()) GlideApp.with(context).load(imgUrlOrPath).into(image)
        build()
    }

    /** A dial drawn on the phone: its background and its text layer, under titleText. */
    constructor(context: Context, title: String, titleText: String, background: Bitmap?, text: Bitmap?) : this(context, title) {
        root.addView(TextView(context).apply { this.text = titleText; gravity = Gravity.CENTER })
        background?.let { image.setImageBitmap(it) }
        text?.let { root.addView(ImageView(context).apply { setImageBitmap(it) }) }
        build()
    }

    private fun build() {
        root.addView(image)
        root.addView(progressView)
        root.addView(tvProgress)
        root.addView(tvSize)
        setContentView(root)
        setCancelable(false)
    }

    fun showDialog() {
        if (isShowing) return
        if (owner is Activity && (owner.isFinishing || owner.isDestroyed)) return
        show()
    }

    fun dismissDialog() {
        if (isShowing) dismiss()
    }
}
