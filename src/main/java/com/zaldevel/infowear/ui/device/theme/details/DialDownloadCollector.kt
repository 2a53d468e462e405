/*
 * Reacts to each download state of a watch face file by driving the download progress dialog,
 * adding to the activity's download tracking log and, once the file is saved, passing its path to
 * one of the activity's send routines. Start resets and shows the dialog and Progress updates it.
 * Succeed closes it and picks a send routine by firmware platform and dial type. Failed closes
 * every dialog, shows a network error and reports the failure. All state lives on the activity, so
 * the collector keeps none itself.
 */
package com.zaldevel.infowear.ui.device.theme.details

import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.datasource.impl.NetworkDataSourceImpl
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.FileUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * 订阅下载表盘文件状态。
 * --------------------------------------------------------------------------
 * 1.开始下载表盘文件
 * 2.下载表盘文件进度
 * 3.下载表盘文件成功
 * 4.下载表盘文件失败
 */
class DialDownloadCollector(private val activity: DialDetailsByBleActivity) : FlowCollector<NetworkDataSourceImpl.DownloadState> {
    override suspend fun emit(it: NetworkDataSourceImpl.DownloadState) {
        if (it is NetworkDataSourceImpl.DownloadState.Start) {//开始下载表盘文件，弹出下载表盘文件进度框
            activity.downloadTrackingLog?.log = activity.downloadTrackingLog?.log + "start download"
            activity.postDialLog(1)
            // The bar and labels are reset before the dialog is shown, so values from an earlier
            // download do not flash up.
            activity.downloadDialog.progressView?.setMax(0)
            activity.downloadDialog.progressView?.setProgress(0)
            activity.downloadDialog.tvProgress?.setText("0%")
            activity.downloadDialog.tvSize?.setText("0" + "/" + "0")
            activity.downloadDialog.showDialog()
        } else if (it is NetworkDataSourceImpl.DownloadState.Progress) {//下载表盘文件进度
            LogUtils.d(
                "download onProgress totalSize: " + it.total + ",currentSize: " + it.current
            )
            activity.downloadDialog.progressView?.setMax(it.total.toInt())
            activity.downloadDialog.progressView?.setProgress(it.current.toInt())
            // The percentage is computed in float and then truncated: current 512 of total 2048
            // gives 0.25 × 100 = 25, shown as "25%".
            activity.downloadDialog.tvProgress?.setText(
                ((it.current * 1f / it.total) * 100).toInt()
                    .toString() + "%"
            )
            activity.downloadDialog.tvSize
                ?.setText(
                    FileUtils.getSize(it.current) + "/" + FileUtils.getSize(
                        it.total
                    )
                )
        } else if (it is NetworkDataSourceImpl.DownloadState.Succeed) {//下载表盘文件成功
            activity.downloadDialog.cancel()
            // The report to tracking module 18 happens only when a tracking log exists, and the
            // later !! relies on this check.
            if (activity.downloadTrackingLog != null) {
                activity.downloadTrackingLog?.log =
                    activity.downloadTrackingLog?.log + "\n" + "download onSucceed " + it.path
                activity.downloadTrackingLog?.setSerResult("成功")
                AppTrackingManager.trackingModule(
                    18,
                    activity.downloadTrackingLog!!
                )
            }

            // The send routine depends on two inputs: the stored firmware platform string and the
            // activity's dialType. A dialType of 0 takes the online routine and any other value
            // takes the custom routine.
            if (SpUtils.getSPUtilsInstance().getString("CURRENT_FIRMWARE_PLATFORM", "")
                    == Global.FIRMWARE_PLATFORM_SIFLI
            ) {
                //西澈平台
                if (activity.dialType == 0) {
                    activity.getSifliSendState(it.path)
                } else {
                    activity.unzipSifliCustomDial(it.path, activity.isCustomSend)
                }

            } else {
                //其他平台
                if (activity.dialType == 0) {
                    activity.sendOnlineDial(it.path)
                } else {
                    activity.sendCustomDial(it.path)
                }
            }
        } else if (it is NetworkDataSourceImpl.DownloadState.Failed) { //下载表盘文件失败

            val toastStr: String = activity.getString(R.string.err_network_tips)
            ToastUtils.showToast(toastStr)
            com.zaldevel.infowear.utils.LogUtils.e(
                activity.TAG,
                "sendCustomDial download onFailed: " + it.message
            )
            // Both the general loading dialog and the progress dialog are closed, so no dialog
            // stays on screen after the failure.
            DialogUtils.dismissDialog(activity.dialog)
            activity.downloadDialog.cancel()

            //(APP主动触发事件:下载表盘资源失败/超时)
            if (activity.downloadTrackingLog != null) {
                activity.downloadTrackingLog?.log =
                    activity.downloadTrackingLog?.log + "\n" + "sendCustomDial download onFailed: " + it.message
                activity.downloadTrackingLog?.setSerResult("失败")
                activity.downloadTrackingLog?.log = activity.downloadTrackingLog?.log + "\n" + "下载表盘资源失败/超时"
                activity.downloadTrackingLog?.setKeywords("下载表盘资源超时")
                // Unlike the success report, this call also passes the event code "1814" and a
                // true flag.
                AppTrackingManager.trackingModule(
                    18,
                    activity.downloadTrackingLog!!,
                    "1814",
                    true
                )
            }
        }
    }
}
