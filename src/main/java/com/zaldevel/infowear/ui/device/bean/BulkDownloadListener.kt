package com.zaldevel.infowear.ui.device.bean

/**
 * Batch download callbacks, with progress given as currentSize out of totalSize.
 */
interface BulkDownloadListener {

    /**
     * download total progress
     * @param totalSize total size
     * @param currentSize current progress
     */
    fun onProgress(totalSize: Int, currentSize: Int)

    fun onComplete()

    fun onFailed(msg: String)
}
