/*
 * Drives the download of an online dial file for the detail activity, reflecting progress in its
 * download dialog and recording the result in the given tracking log before reporting it. The url
 * comes from a shared Ref holder, so onStart logs whatever value the holder has at that moment. On
 * failure, both the activity's main dialog and the download dialog are dismissed. Unlike the
 * custom-dial listener, success does not record the path in urlMap. Instead it routes by firmware
 * platform, either to a SIFLI file-status check or to a direct send.
 */
package com.zaldevel.infowear.ui.device.theme

import com.zaldevel.infowear.ui.device.theme.details.DialDetailsByBleActivity
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.https.download.DownloadListener
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.FileUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlin.jvm.internal.Ref

internal class OnlineDialDownloadListener(
    private val url: Ref.ObjectRef<String>,
    private val downloadTrackingLog: TrackingLog,
    private val activity: DialDetailsByBleActivity,
) : DownloadListener {
    override fun onStart() {
        LogUtils.d("start download ${url.element}")

        downloadTrackingLog.log += "start download"
        activity.postDialLog(1)
        // Progress is zeroed before showing, so a reused dialog starts clean for this download.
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
        // Float division gives the percent: 300 of 1200 bytes yields 25.0 and shows "25%". A
        // totalSize of 0 gives a non-finite value before toInt.
        activity.downloadDialog.tvProgress?.text = (currentSize * 1f / totalSize * 100).toInt().toString() + "%"
        activity.downloadDialog.tvSize?.text = FileUtils.getSize(currentSize) + "/" + FileUtils.getSize(totalSize)
    }


    override fun onFailed(msg: String) {
        ToastUtils.showToast(activity.getString(R.string.err_network_tips))
        com.zaldevel.infowear.utils.LogUtils.e(activity.TAG, "sendOnlineDial download onFailed: $msg")

        DialogUtils.dismissDialog(activity.dialog)
        activity.downloadDialog.cancel()
        downloadTrackingLog.log += "\nsendCustomDial download onFailed: $msg"
        downloadTrackingLog.serResult = "失败"
        downloadTrackingLog.log += "\n下载表盘资源失败/超时"
        downloadTrackingLog.keywords = "下载表盘资源失败"
        AppTrackingManager.trackingModule(18, downloadTrackingLog, "1814", true)
    }

    override fun onSucceed(path: String) {
        com.zaldevel.infowear.utils.LogUtils.d(activity.TAG, "download onSucceed $path")
        activity.downloadDialog.cancel()
        downloadTrackingLog.log += "\ndownload onSucceed"
        downloadTrackingLog.serResult = "成功 $path"
        AppTrackingManager.trackingModule(18, downloadTrackingLog)
        // On SIFLI the device is first asked for its file-transfer state through
        // getSifliSendState. Any other stored platform, including the empty default, sends right
        // away.
        if (SpUtils.getSPUtilsInstance().getString("CURRENT_FIRMWARE_PLATFORM", "") == Global.FIRMWARE_PLATFORM_SIFLI) {
            activity.getSifliSendState(path)
        } else {
            activity.sendOnlineDial(path)
        }
    }
}
