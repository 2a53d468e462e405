/*
 * Wraps a response body so that each read through its source tells the optional listener four
 * things, keyed by url: the running byte count, the expected length and whether the end was
 * reached. Content type and length pass through unchanged.
 */
package com.zaldevel.infowear.https.download

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * A response body that reports to the listener, under the request's url, how many bytes were
 * read so far.
 */
class ProgressResponseBody(
    private val url: String,
    private val responseBody: ResponseBody,
    private val progressListener: ProgressListener?
) : ResponseBody() {

    /**
     * Lazy, so the wrapping source and its counter are made once and shared by every source()
     * call.
     */
    private val bufferedSource: BufferedSource by lazy {
        object : ForwardingSource(responseBody.source()) {
            var totalBytesRead = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // A read of -1 marks the end and adds nothing. Reads of 8192, 4000 and then -1
                // report 8192, 12192 and 12192, with done set on the last.
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0
                // With a null listener the bytes are still counted but nothing is reported;
                // contentLength is -1 when the length is unknown.
                progressListener?.update(url, totalBytesRead, responseBody.contentLength(), bytesRead == -1L)
                return bytesRead
            }
        }.buffer()
    }

    override fun contentType(): MediaType? = responseBody.contentType()

    override fun contentLength(): Long = responseBody.contentLength()

    override fun source(): BufferedSource = bufferedSource
}
