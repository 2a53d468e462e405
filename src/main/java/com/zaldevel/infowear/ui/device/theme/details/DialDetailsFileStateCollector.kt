/*
 * Handles each state of the device's watch-face file preparation. Loading opens the activity's
 * progress dialog, and Success decides whether the dial can be sent. A missing result, a timeout
 * or a non-READY status ends the attempt: dial log 4 is posted, the dialog closes and a suitable
 * toast is shown. On READY, the stored firmware platform picks the route. The Sifli platform hands
 * the file path to the activity's Sifli senders, while any other platform closes the dialog and
 * starts the view model's big-data upload. The collector reads and updates the activity's dialog,
 * fileStateTrackingLog and dialType.
 */
package com.zaldevel.infowear.ui.device.theme.details

import android.os.Environment

import com.zaldevel.ble.callback.DeviceWatchFaceFileStatusListener
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.FileUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager

import kotlinx.coroutines.flow.FlowCollector

/** 设备表盘大文件准备状态流的收集器。 */
internal class DialDetailsFileStateCollector(private val activity: DialDetailsByBleActivity) :
    FlowCollector<UiStateResult<DeviceLargeFileState>> {

        /**
         * Called once for each collected state. Any state other than Loading and Success is
         * ignored.
         */
        override suspend fun emit(value: UiStateResult<DeviceLargeFileState>) {
            when (value) {
                is UiStateResult.Loading -> {
                    // When loading is false nothing happens here; the dialog is only dismissed by
                    // the Success branches.
                    if (value.loading) DialogUtils.showDialog(activity, activity.dialog)
                }
                is UiStateResult.Success -> {
                    // A null result counts as a failed sync, and the return skips all status
                    // handling below.
                    val d = value.result ?: run {
                        activity.postDialLog(4)
                        ToastUtils.showToast(R.string.healthy_sports_sync_fail)
                        DialogUtils.dismissDialog(activity.dialog)
                        return
                    }
                    // A timeout also clears the app's external Downloads directory, then returns
                    // so that no status toast follows.
                    if (d.isTimeout) {
                        LogUtils.e(activity.TAG, "sendOnlineDial getDeviceWatchFace timeOut")
                        activity.postDialLog(4)
                        ToastUtils.showToast(R.string.ota_device_timeout_tips)
                        DialogUtils.dismissDialog(activity.dialog)
                        // With no fileStateTrackingLog nothing is tracked. Otherwise apply returns
                        // the same log, which also sends as a "1816" record.
                        activity.fileStateTrackingLog?.apply {
                            log += "\nOnlineDial getDeviceWatchFace timeOut\n请求文件状态超时/失败"
                            keywords = "请求文件状态超时"
                        }?.also { AppTrackingManager.trackingModule(18, it, "1816", true) }
                        // getExternalFilesDir can return null when external storage is
                        // unavailable, in which case no deletion is attempted.
                        val storageFilePath = BaseApplication.application.getExternalFilesDir(
                            Environment.DIRECTORY_DOWNLOADS
                        )?.path
                        if (storageFilePath != null) {
                            FileUtils.deleteAll(storageFilePath)
                        }
                        return
                    }
                    // A null or non-READY status closes the dialog here; the when below shows the
                    // toast that fits it (the generic sync-fail one for a null status).
                    if (d.statusValue == null || d.statusValue != DeviceWatchFaceFileStatusListener.PrepareStatus.READY.state) {
                        activity.postDialLog(4)
                        DialogUtils.dismissDialog(activity.dialog)
                        activity.fileStateTrackingLog?.apply {
                            // LOW_BATTERY and DUPLICATED are not recorded as failures. Every other
                            // non-READY status, null included, appends its name to the log and
                            // sends a "1816" record.
                            if (d.statusValue != DeviceWatchFaceFileStatusListener.PrepareStatus.LOW_BATTERY.state &&
                                d.statusValue != DeviceWatchFaceFileStatusListener.PrepareStatus.DUPLICATED.state
                            ) {
                                log += "\nstatus == ${d.statusName} != READY\n请求文件状态超时/失败"
                                keywords = "请求文件状态失败,${d.statusName}"
                                AppTrackingManager.trackingModule(18, this, "1816", true)
                            }
                        }
                    } else {
                        // On READY only devResult is filled, and the log is tracked without a
                        // code.
                        activity.fileStateTrackingLog?.apply {
                            devResult = "statusValue:${d.statusValue},statusName : ${d.statusName}"
                        }?.also { AppTrackingManager.trackingModule(18, it) }
                    }
                    // A null statusValue matches no constant and lands in else. On READY with the
                    // Sifli platform, the dialog is left open for the Sifli send.
                    when (d.statusValue) {
                        DeviceWatchFaceFileStatusListener.PrepareStatus.READY.state -> {
                            // With no stored platform the empty default fails the comparison, so
                            // the non-Sifli upload path is used.
                            if (SpUtils.getSPUtilsInstance().getString(
                                    "CURRENT_FIRMWARE_PLATFORM",
                                    ""
                                ) == Global.FIRMWARE_PLATFORM_SIFLI
                            ) {
                                // A dialType of 0 goes to sendSifliOnlineDial and any other value
                                // to sendSifliCustomDial; both receive the prepared path d.path.
                                if (activity.dialType == 0) {
                                    activity.sendSifliOnlineDial(d.path)
                                } else {
                                    activity.sendSifliCustomDial(d.path)
                                }
                            } else {
                                DialogUtils.dismissDialog(activity.dialog)
                                // The non-Sifli route uploads d.data rather than the path, over
                                // SPP when Global.sppSupportFlat is set; both calls pass type
                                // "watch" and true.
                                if (Global.sppSupportFlat) {
                                    activity.viewModel.startUploadBigDataUseSpp(
                                        "watch",
                                        d.data,
                                        true
                                    )
                                } else {
                                    activity.viewModel.startUploadBigData(
                                        "watch",
                                        d.data,
                                        true
                                    )
                                }
                            }
                        }
                        DeviceWatchFaceFileStatusListener.PrepareStatus.LOW_BATTERY.state -> {
                            ToastUtils.showToast(R.string.ota_device_low_power_tips)
                        }
                        DeviceWatchFaceFileStatusListener.PrepareStatus.BUSY.state -> {
                            ToastUtils.showToast(R.string.ota_device_busy_tips)
                        }
                        DeviceWatchFaceFileStatusListener.PrepareStatus.LOW_STORAGE.state -> {
                            //存储空间不足，无法存储新表盘
                            ToastUtils.showToast(R.string.low_storage_tips)
                        }
                        DeviceWatchFaceFileStatusListener.PrepareStatus.DUPLICATED.state -> {
                            //已存在同名表盘文件
                            ToastUtils.showToast(R.string.ota_device_is_duplicated)
                        }
                        DeviceWatchFaceFileStatusListener.PrepareStatus.DOWNGRADE.state -> {
                            //表盘版本不相同，无法同步新表盘
                            ToastUtils.showToast(R.string.healthy_sports_sync_fail)
                        }
                        // No toast is shown here; the activity's lowStorageDelete takes over the
                        // low-storage case.
                        DeviceWatchFaceFileStatusListener.PrepareStatus.LOW_STORAGE_TO_ASK_DELETE.state -> {
                            //存储空间不足，询问是否删除表盘
                            activity.lowStorageDelete()
                        }
                        else -> {
                            // Reached for a null status and for any value not listed above.
                            ToastUtils.showToast(R.string.healthy_sports_sync_fail)
                        }
                    }
                }
                else -> {}
            }
        }
    }
