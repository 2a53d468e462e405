package com.zaldevel.infowear.utils.download

import com.zaldevel.infowear.utils.UrlPathUtils
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads a batch of files at the same time (at most four at once), each into the options'
 * folder under the last segment of its URL.
 */
class DownloadFileManager private constructor(private val urls: List<String>) {

    companion object {
        private const val THREADS = 4

        fun init(urls: List<String>) = DownloadFileManager(urls)

        fun init(url: String) = DownloadFileManager(listOf(url))
    }

    /** Returns at once; the listener hears from the download threads. */
    fun start(listener: ConcurrentDownloadListener, builder: DownloadOptions.Builder) {
        val options = builder.build()
        val client = OkHttpClient.Builder()
            .connectTimeout(options.connectTimeOut, TimeUnit.MILLISECONDS)
            .readTimeout(options.readTimeOut, TimeUnit.MILLISECONDS)
            .build()
        val total = urls.size
        val downloads = urls.map { IDownload(it, File(options.savePath, it.substringAfterLast("/")).path) }
        if (total == 0) {
            listener.onComplete(downloads, 0, 0)
            return
        }
        val succeeded = AtomicInteger()
        val failed = AtomicInteger()
        val done = AtomicInteger()
        val pool = Executors.newFixedThreadPool(minOf(THREADS, total))
        downloads.forEach { d ->
            pool.execute {
                val file = File(d.path)
                if (options.isUrlFileCache && file.exists()) {
                    d.isSuccess = true
                } else {
                    // the first try and retryCount more
                    for (attempt in 0..options.retryCount) {
                        try {
                            download(client, d.url, file)
                            d.isSuccess = true
                            d.errMsg = null
                            break
                        } catch (e: Exception) {
                            d.errMsg = e.message ?: e.toString()
                        }
                    }
                }
                if (d.isSuccess) {
                    // the phone's copy, by the address it came from, for those who read it back
                    UrlPathUtils.putPath(d.url, d.path)
                    listener.onSuccess(d.url, d.path, succeeded.incrementAndGet(), total)
                } else {
                    listener.onError(d.url, failed.incrementAndGet(), total, d.path, d.errMsg)
                }
                if (done.incrementAndGet() == total) {
                    pool.shutdown()
                    listener.onComplete(downloads, succeeded.get(), failed.get())
                }
            }
        }
    }

    /** Writes the body to a temporary file first, so a broken download leaves no file behind. */
    private fun download(client: OkHttpClient, url: String, file: File) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
            file.parentFile?.mkdirs()
            val part = File(file.path + ".part")
            part.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
            if (!part.renameTo(file)) {
                part.delete()
                throw IllegalStateException("cannot save $file")
            }
        }
    }
}
