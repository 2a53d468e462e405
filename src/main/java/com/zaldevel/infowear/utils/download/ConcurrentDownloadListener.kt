package com.zaldevel.infowear.utils.download

/**
 * Outcome of a batch of downloads: one call per file, then onComplete once all are done. Calls
 * come on the download threads.
 */
interface ConcurrentDownloadListener {

    /** A file is saved at path; successTask of totalTask have succeeded so far. */
    fun onSuccess(downUrl: String, path: String?, successTask: Int, totalTask: Int)

    /** A file failed after its retries; errorTask of totalTask have failed so far. */
    fun onError(downUrl: String, errorTask: Int, totalTask: Int, path: String?, errMsg: String?)

    /** Every file is done: each one's outcome, in the order of the URLs. */
    fun onComplete(downList: List<IDownload?>?, successCount: Int, errorCount: Int)
}
