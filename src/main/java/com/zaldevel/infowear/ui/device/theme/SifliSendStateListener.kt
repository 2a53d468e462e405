/*
 * Reacts to a SIFLI device's watch-face file status before a dial is sent. READY starts the custom
 * or online send for path, and each listed refusal state shows its own toast. Every outcome other
 * than READY, and also a timeout, dismisses the activity's dialog.
 */
package com.zaldevel.infowear.ui.device.theme

import com.zaldevel.infowear.ui.device.theme.details.DialDetailsByBleActivity
import android.os.Environment
import com.zaldevel.ble.callback.DeviceWatchFaceFileStatusListener
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.utils.FileUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.ToastUtils

internal class SifliSendStateListener(
        private val isCustom: Boolean,
        private val activity: DialDetailsByBleActivity,
        private val path: String,
    ) : DeviceWatchFaceFileStatusListener {
    override fun onSuccess(statusValue: Int, statusName: String?) {
        statusName?.let {
            when (statusName) {
                "READY" -> {
                    if (isCustom) activity.sendSifliCustomDial(path) else activity.sendSifliOnlineDial(path)
                }

                "BUSY" -> ToastUtils.showToast(R.string.ota_device_busy_tips)
                "DUPLICATED" -> ToastUtils.showToast(R.string.ota_device_is_duplicated)
                "DOWNGRADE" -> ToastUtils.showToast(R.string.healthy_sports_sync_fail)
                "LOW_BATTERY" -> ToastUtils.showToast(R.string.ota_device_low_power_tips)
                "LOW_STORAGE" -> ToastUtils.showToast(R.string.low_storage_tips)
            }
        }
        // A null or unlisted status gets no toast but still reaches this check, so the dialog is
        // dismissed. READY keeps the dialog open for the send.
        if (statusName != "READY") {
            DialogUtils.dismissDialog(activity.dialog)
        }
    }

    override fun timeOut() {
        LogUtils.e(activity.TAG, "sendCustomDial getDeviceWatchFace onTimeout")
        activity.postDialLog(4)
        DialogUtils.dismissDialog(activity.dialog)
        ToastUtils.showToast(R.string.ota_device_timeout_tips)
        // On timeout, the app's external Downloads directory path is passed to FileUtils.deleteAll
        // when that directory is available.
        BaseApplication.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path?.let {
            FileUtils.deleteAll(it)
        }
    }

}
