package com.zaldevel.infowear.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/**
 * Builds styled text piece by piece: append adds a piece, and the setters that follow style that
 * piece. Sizes are in sp.
 */
class SpannableStringTool private constructor() {
    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence): SpannableStringTool {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setFontSize(sizeSp: Float): SpannableStringTool {
        builder.setSpan(AbsoluteSizeSpan(sizeSp.toInt(), true), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setForegroundColor(@ColorInt color: Int): SpannableStringTool {
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): SpannableStringBuilder = builder

    companion object {
        fun get(): SpannableStringTool = SpannableStringTool()
    }
}
