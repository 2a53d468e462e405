/*
 * Collects the view model's download flow into a new DialDownloadCollector. run suspends while
 * collection lasts, so it must be called from a coroutine.
 */
package com.zaldevel.infowear.ui.device.theme.details

/**
 * 订阅下载表盘文件状态。
 * --------------------------------------------------------------------------
 * 1.开始下载表盘文件
 * 2.下载表盘文件进度
 * 3.下载表盘文件成功
 * 4.下载表盘文件失败
 */
class DialDownloadFlow(private val activity: DialDetailsByBleActivity) {
    suspend fun run() {
        activity.viewModel
            .download
            .collect(DialDownloadCollector(activity))
    }
}
