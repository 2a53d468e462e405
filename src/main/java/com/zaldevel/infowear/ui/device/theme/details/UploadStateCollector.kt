/*
 * Drives the berry dial upload UI from DeviceUploadState values emitted by the view model.
 * Progress updates the upload dialog on the UI thread and shows it if needed. Success clears the
 * sending flag, wipes the app's external downloads directory, logs code 3, refreshes the dial
 * list, swaps the cached background image and records the sent dial as current. Timeout and Fail
 * close the dialogs and log code 4 once per send through the isSending flag, while Start and End
 * change only the size label.
 */
package com.zaldevel.infowear.ui.device.theme.details

import android.graphics.Bitmap
import android.os.Environment
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.ble.custom.colckvff.ImageUtils
import com.zaldevel.ble.utils.MD5Utils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.datasource.bean.DeviceUploadState
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.livedata.RefreshMyDialListState
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.FileUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.ToastUtils
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector for the berry dial upload state: progress, success and timeout.
 */
internal class UploadStateCollector(
    private val activity: DialDetailsByBerryActivity
) : FlowCollector<DeviceUploadState> {

    override suspend fun emit(value: DeviceUploadState) {
        // This runs for every state, including Start and End, before the branch is chosen.
        activity.uploadDialog?.tvSize?.setText(activity.getString(R.string.theme_center_dial_up_load_tips))
        when (value) {
            is DeviceUploadState.Success -> {
                LogUtils.i(activity.tag ?: "tag", "SendWatchFaceStatusByBerryListener onSuccess")
                activity.isSending = false
                activity.uploadDialog?.cancel()
                ToastUtils.showToast(R.string.sync_success_tips)
                // Removes every file under the app's external downloads directory; this is skipped
                // when getExternalFilesDir returns null.
                BaseApplication.application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let { FileUtils.deleteAll(it.path) }
                activity.postWatchFaceLog(3)
                RefreshMyDialListState.postValue(true)

                // The install dialog and its timeout start only when the device settings report
                // dial_installation_completed as true; a null settings bean skips them.
                if (Global.deviceSettingBean?.settingsRelated?.dial_installation_completed == true) {
                    activity.installDialog.show()
                    activity.startTimeOutByInstallWatchFace()
                }
                // When a new background was chosen, the previous cached PNG named by
                // installWatchBgMd5 is deleted. The bitmap is then saved as a PNG named after the
                // MD5 of its bytes, with the directory and file created first.
                activity.newBgBitmap?.let {
                    activity.installWatchBgMd5?.let { oldMd5 ->
                        AppUtils.tryBlock { com.blankj.utilcode.util.FileUtils.delete(Global.PHOTO_ALBUM_SAVE_CACHE_DIR + File.separator + oldMd5 + ".png") }
                    }
                    val md5 = MD5Utils.getMD5String(ImageUtils.getBitmapBytes(it))
                    val newBgFile = Global.PHOTO_ALBUM_SAVE_CACHE_DIR + File.separator + md5 + ".png"
                    com.blankj.utilcode.util.FileUtils.createOrExistsDir(Global.PHOTO_ALBUM_SAVE_CACHE_DIR)
                    com.blankj.utilcode.util.FileUtils.createOrExistsFile(newBgFile)
                    com.blankj.utilcode.util.ImageUtils.save(it, newBgFile, Bitmap.CompressFormat.PNG)
                }
                // Clearing the bitmap keeps a later success from saving the same background again.
                activity.newBgBitmap = null
                // A null sent id or style is stored as an empty string, and chanceButtonStatus is
                // called only after both are updated.
                activity.currentWatchFaceId = activity.sendDialId ?: ""
                activity.currentWatchFaceStyle = activity.sendStyle ?: ""
                activity.chanceButtonStatus()
            }

            is DeviceUploadState.Progress -> {
                ThreadUtils.runOnUiThread {
                    if (activity.uploadDialog?.isShowing != true) {
                        activity.uploadDialog?.showDialog()
                    }
                    // The bar's max is the total piece count and its progress is the current
                    // piece.
                    activity.uploadDialog?.progressView?.max = value.dataPackTotalPieceLength
                    activity.uploadDialog?.progressView?.progress = value.curPiece
                    // Float division keeps the fraction before scaling. For example, curPiece 25
                    // of 200 gives 0.125, times 100 is 12.5, and toInt truncates that to "12%".
                    val progress =
                        ((value.curPiece.toFloat() / value.dataPackTotalPieceLength) * 100).toInt().toString() + "%"
                    activity.uploadDialog?.tvProgress?.text = progress
                    LogUtils.i(activity.tag ?: "tag", "SendWatchFaceStatusByBerryListener onProgress = $progress")
                }
            }

            is DeviceUploadState.Timeout -> {
                LogUtils.e(activity.tag ?: "tag", "SendWatchFaceStatusByBerryListener onTimeout, message = ${value.msg}")
                DialogUtils.dismissDialog(activity.loadingDialog)
                // The isSending check lets only the first failure report after a send post log
                // code 4 and reset the flag.
                if (activity.isSending) {
                    activity.isSending = false
                    activity.postWatchFaceLog(4)
                }
                ThreadUtils.runOnUiThread {
                    activity.uploadDialog?.cancel()
                    ToastUtils.showToast(R.string.ota_device_timeout_tips)
                }
                // Downloaded files are wiped on timeout, as they are on success.
                BaseApplication.application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let { FileUtils.deleteAll(it.path) }
            }

            is DeviceUploadState.Fail -> {
                DialogUtils.dismissDialog(activity.loadingDialog)
                // This uses the same once-per-send guard as the timeout branch, but unlike it,
                // this branch leaves the downloads directory in place.
                if (activity.isSending) {
                    activity.isSending = false
                    activity.postWatchFaceLog(4)
                }
                ThreadUtils.runOnUiThread {
                    activity.uploadDialog?.cancel()
                    ToastUtils.showToast(R.string.operation_failed_tips)
                }
            }

            // Nothing else happens for these two states.
            DeviceUploadState.Start, DeviceUploadState.End -> {}
        }
    }
}
