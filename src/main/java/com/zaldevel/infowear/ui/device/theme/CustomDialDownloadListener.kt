/*
 * Drives the download of a custom dial resource for the detail activity, mirroring progress in its
 * download dialog and recording the outcome in the supplied tracking log. onStart resets and shows
 * the dialog, and onProgress updates it. onFailed and onSucceed each close it and report the log.
 * On success the local path is stored in the activity's urlMap under the url, then handed to the
 * send step for the current firmware platform.
 */
package com.zaldevel.infowear.ui.device.theme

import com.zaldevel.infowear.ui.device.theme.details.DialDetailsByBleActivity
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.download.DownloadListener
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.FileUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager

internal class CustomDialDownloadListener(
    private val url: String,
    private val downloadTrackingLog: TrackingLog,
    private val activity: DialDetailsByBleActivity,
) : DownloadListener {
    override fun onStart() {
        LogUtils.d("start download $url")

        downloadTrackingLog.log += "start download"
        activity.postDialLog(1)
        // Progress is zeroed before the dialog is shown, so a reused dialog does not keep the
        // previous download's values.
        activity.downloadDialog.progressView?.max = 0
        activity.downloadDialog.progressView?.progress = 0
        activity.downloadDialog.tvProgress?.text = "0%"
        activity.downloadDialog.tvSize?.text = "0/0"
        activity.downloadDialog.showDialog()
    }

    override fun onProgress(totalSize: Long, currentSize: Long) {
        LogUtils.d("download onProgress totalSize: $totalSize,currentSize: $currentSize")
        activity.downloadDialog.progressView?.max = totalSize.toInt()
        activity.downloadDialog.progressView?.progress = currentSize.toInt()
        // Percent uses float division: 512 of 2048 bytes gives 25.0 and shows "25%". A totalSize
        // of 0 makes the float result non-finite before toInt.
        activity.downloadDialog.tvProgress?.text = (currentSize * 1f / totalSize * 100).toInt().toString() + "%"
        activity.downloadDialog.tvSize?.text = FileUtils.getSize(currentSize) + "/" + FileUtils.getSize(totalSize)
    }

    override fun onFailed(msg: String) {
        ToastUtils.showToast(activity.getString(R.string.err_network_tips))
        com.zaldevel.infowear.utils.LogUtils.e(activity.TAG, "sendCustomDial download onFailed: $msg")
        activity.downloadDialog.cancel()
        downloadTrackingLog.log += "\nsendCustomDial download onFailed: $msg"
        downloadTrackingLog.serResult = "失败"
        downloadTrackingLog.log += "\n下载表盘资源失败/超时"
        downloadTrackingLog.keywords = "下载表盘资源超时"
        AppTrackingManager.trackingModule(18, downloadTrackingLog, "1814", true)
    }


    override fun onSucceed(path: String) {
        LogUtils.d("download onSucceed $path")
        downloadTrackingLog.log += "\ndownload onSucceed $path"
        downloadTrackingLog.serResult = "成功"
        AppTrackingManager.trackingModule(18, downloadTrackingLog)
        activity.urlMap.put(url, path)
        activity.downloadDialog.cancel()
        // The platform stored under CURRENT_FIRMWARE_PLATFORM picks the route. SIFLI goes through
        // unzipSifliCustomDial, and any other value, including the empty default, goes to
        // sendCustomDial.
        if (SpUtils.getSPUtilsInstance().getString("CURRENT_FIRMWARE_PLATFORM", "") == Global.FIRMWARE_PLATFORM_SIFLI) {
            activity.unzipSifliCustomDial(path)
        } else {
            activity.sendCustomDial(path)
        }
    }
}
