/*
 * Reads a custom dial file and hands its bytes, with the activity's RGB colour and its new
 * background and text bitmaps, to the view model to build custom clock dial data. The background
 * step only returns the path, so the actual file read happens in onSuccess. Each failure path
 * shows the same timeout toast and dismisses the activity's dialog.
 */
package com.zaldevel.infowear.ui.device.theme.details

import android.os.Environment

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.utils.FileUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.ToastUtils

class SifliCustomDialTask(
    private val filePath: String,
    private val activity: DialDetailsByBleActivity
) : ThreadUtils.Task<String>() {
    override fun doInBackground(): String {
        return filePath
    }

    override fun onSuccess(result: String?) {
        if (result.isNullOrEmpty()) {
            ToastUtils.showToast(R.string.ota_device_timeout_tips2)
            DialogUtils.dismissDialog(activity.dialog)
            return
        }
        // The timeout is started before the file read, so it is already running if the read then
        // fails.
        activity.startOrRefSifliTimeOut()
        val byteArray: ByteArray? = FileIOUtils.readFile2BytesByStream(filePath)
        if (byteArray == null) {
            DialogUtils.dismissDialog(activity.dialog)
            ToastUtils.showToast(R.string.ota_device_timeout_tips2)
            // On a failed read, the whole downloads folder under the app's external files is
            // deleted, not just this file.
            activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path?.let {
                FileUtils.deleteAll(
                    it
                )
            }
            return
        }
        activity.viewModel.newCustomClockDialData(
            byteArray,
            activity.color_r,
            activity.color_g,
            activity.color_b,
            activity.newBgBitmap!!,
            activity.newTextBitmap!!,
            true
        )
    }

    override fun onCancel() {}
    override fun onFail(t: Throwable?) {
        t?.printStackTrace()
        LogUtils.e(activity.TAG, "思澈相册表盘详情下载异常：$t")
        ToastUtils.showToast(R.string.ota_device_timeout_tips2)
        DialogUtils.dismissDialog(activity.dialog)
    }
}
