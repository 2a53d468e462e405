package com.zaldevel.infowear.https.download

interface DownloadListener {
    /**
     * Called on the caller's thread once the url, folder and file name checks pass.
     */
    fun onStart()

    /**
     * 下载进度回调
     *
     * @param totalSize   文件总大小 byte
     * @param currentSize 已经下载的大小 byte
     */
    fun onProgress(totalSize: Long, currentSize: Long)

    /**
     * 下载成功
     *
     * @param path 下载的文件路径
     */
    fun onSucceed(path: String)

    /**
     * 下载失败的回调
     *
     * @param msg 错误原因
     */
    fun onFailed(msg: String)
}
