package com.zaldevel.infowear.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * Where downloaded files are kept on the phone, by the address they came from.
 */
object UrlPathUtils {
    private val paths = ConcurrentHashMap<String, String>()

    fun putPath(url: String, path: String) {
        paths[url] = path
    }

    /** The phone's copy of the file downloaded from url, or null when it was not downloaded. */
    fun getPath(url: String): String? = paths[url]
}
