/*
 * Adapts download callbacks into a channel of DownloadState values: start and progress events are
 * forwarded as they arrive, while failure or success sends its result, then End, then closes the
 * producer so the collecting flow completes.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.impl.NetworkDataSourceImpl.DownloadState
import com.zaldevel.infowear.https.download.DownloadListener
import kotlinx.coroutines.channels.ProducerScope

/**
 * 下载监听
 */
internal class DownloadListenerImpl(
    private val producerScope: ProducerScope<DownloadState>
) : DownloadListener {

    override fun onStart() {
        producerScope.trySend(DownloadState.Start)
    }

    override fun onProgress(totalSize: Long, currentSize: Long) {
        producerScope.trySend(DownloadState.Progress(totalSize, currentSize))
    }

    override fun onFailed(msg: String) {
        producerScope.trySend(DownloadState.Failed(msg))
        // End follows the result so collectors see a final marker before the channel closes.
        producerScope.trySend(DownloadState.End)
        producerScope.close()
    }

    override fun onSucceed(path: String) {
        producerScope.trySend(DownloadState.Succeed(path))
        producerScope.trySend(DownloadState.End)
        producerScope.close()
    }
}
