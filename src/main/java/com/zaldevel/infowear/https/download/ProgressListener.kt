/*
 * Callback for download progress per URL, including bytes read, total length and completion.
 */
package com.zaldevel.infowear.https.download

interface ProgressListener {
    fun update(url: String, bytesRead: Long, contentLength: Long, done: Boolean)
}
