/*
 * Turns each download state from the activity's view model into changes to the activity's download
 * dialog. collect suspends while the flow keeps emitting, so it must run in a coroutine that lives
 * as long as the activity. A start resets and shows the dialog, and progress events fill in the
 * bar and labels. On success the dialog closes and the saved path goes to the activity's
 * sendWatchFace.
 */
package com.zaldevel.infowear.ui.device.theme.details

import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.datasource.impl.NetworkDataSourceImpl.DownloadState
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.utils.FileUtils
import com.zaldevel.infowear.utils.ToastUtils

internal object DialDetailsByBerryDownloadCollector {

    suspend fun collect(activity: DialDetailsByBerryActivity) {
        activity.viewModel.download.collect { state ->
            when (state) {
                is DownloadState.Start -> {
                    // Max and progress both go to zero so values from an earlier download are not
                    // shown before the first progress event.
                    activity.downloadDialog.progressView?.max = 0
                    activity.downloadDialog.progressView?.progress = 0
                    activity.downloadDialog.tvProgress?.text = "0%"
                    activity.downloadDialog.tvSize?.text = "0/0"
                    activity.downloadDialog.showDialog()
                }

                is DownloadState.Progress -> {
                    LogUtils.d("download onProgress totalSize: ${state.total},currentSize: ${state.current}")
                    activity.downloadDialog.progressView?.max = state.total.toInt()
                    activity.downloadDialog.progressView?.progress = state.current.toInt()
                    // Percent is current over total as a float, times 100, then truncated; for
                    // example 512 of 2048 gives 25%.
                    activity.downloadDialog.tvProgress?.text =
                        "${(state.current * 1.0f / state.total * 100).toInt()}%"
                    activity.downloadDialog.tvSize?.text =
                        "${FileUtils.getSize(state.current)}/${FileUtils.getSize(state.total)}"
                }

                is DownloadState.Succeed -> {
                    // The dialog is closed before sending starts, so the send step runs without
                    // the progress dialog on screen.
                    activity.downloadDialog.cancel()
                    activity.sendWatchFace(state.path)
                }

                is DownloadState.Failed -> {
                    ToastUtils.showToast(activity.getString(R.string.err_network_tips))
                    com.zaldevel.infowear.utils.LogUtils.e(activity.tag, "sendCustomDial download onFailed: ${state.message}")
                    // On failure both the loading dialog and the download dialog are closed, so
                    // neither stays up after the error toast.
                    DialogUtils.dismissDialog(activity.loadingDialog)
                    activity.downloadDialog.cancel()
                }

                // End needs no UI change.
                DownloadState.End -> {}
            }
        }
    }
}
