package com.zaldevel.infowear.utils

import android.text.InputFilter
import java.lang.Character.UnicodeBlock

/**
 * Input filters for text fields that the server stores without emoji.
 */
object ProhibitEmojiUtils {

    private fun isEmoji(codePoint: Int): Boolean {
        val type = Character.getType(codePoint)
        return type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt() ||
                UnicodeBlock.of(codePoint) == UnicodeBlock.VARIATION_SELECTORS
    }

    /** Drops emoji from typed or pasted text and keeps at most maxLength characters. */
    fun inputFilterProhibitEmoji(maxLength: Int): Array<InputFilter> = arrayOf(
        InputFilter { source, start, end, _, _, _ ->
            val text = source.subSequence(start, end).toString()
            val kept = StringBuilder()
            var i = 0
            while (i < text.length) {
                val codePoint = text.codePointAt(i)
                if (!isEmoji(codePoint)) kept.appendCodePoint(codePoint)
                i += Character.charCount(codePoint)
            }
            if (kept.length == text.length) null else kept
        },
        InputFilter.LengthFilter(maxLength)
    )
}
