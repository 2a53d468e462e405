package com.zaldevel.infowear.utils

/**
 * Text checks for values that come from the server or the watch as strings.
 */
object TextStringUtils {

    /** No value: null, blank, or the text "null". */
    fun isNull(str: String?): Boolean = str == null || str.isBlank() || str == "null"
}
