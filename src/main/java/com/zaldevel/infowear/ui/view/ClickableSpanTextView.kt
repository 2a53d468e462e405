package com.zaldevel.infowear.ui.view

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text whose web links and clickable spans open on a tap. */
class ClickableSpanTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        autoLinkMask = Linkify.WEB_URLS
        movementMethod = LinkMovementMethod.getInstance()
    }
}
