package com.zaldevel.infowear.utils.download

/**
 * How a batch is downloaded: the folder the files are saved in (each under the last segment of
 * its URL), whether a file already there counts as downloaded (isUrlFileCache), how often a
 * failed file is tried again, and the timeouts in ms.
 */
class DownloadOptions(
    val isUrlFileCache: Boolean,
    val savePath: String,
    val retryCount: Int,
    val connectTimeOut: Long,
    val readTimeOut: Long
) {
    open class Builder {
        var isUrlFileCache = true
        var savePath = ""
        var retryCount = 0
        var connectTimeOut = 10 * 1000L
        var readTimeOut = 10 * 1000L

        open fun build(): DownloadOptions =
            DownloadOptions(isUrlFileCache, savePath, retryCount, connectTimeOut, readTimeOut)
    }
}
