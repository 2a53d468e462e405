/*
 * Starts a download whose callbacks feed this producer, then suspends in awaitClose until the
 * listener closes the channel on success or failure.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.impl.NetworkDataSourceImpl.DownloadState
import com.zaldevel.infowear.https.download.DownloadManager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<DownloadState>.runDownload(
    url: String,
    filePath: String,
    fileName: String
) {
    DownloadManager.download(url, filePath, fileName, DownloadListenerImpl(this))
    awaitClose {}
}
