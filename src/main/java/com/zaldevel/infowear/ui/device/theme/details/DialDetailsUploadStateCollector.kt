/*
 * Turns each big-data upload state into changes to the upload dialog, tracking records and file
 * cleanup. The three Ref holders are shared with the creator of this collector. Start fills
 * uploadDialog and uploadTrackingLog, Progress updates them and trackProgress, and Success and
 * Timeout read them. activity.isSending is set at Start and cleared at End. Timeout and Fail only
 * post dial log 4, and Timeout only sends its tracking record, while isSending is still true.
 * Success and Timeout both empty the app's external Downloads directory.
 */
package com.zaldevel.infowear.ui.device.theme.details

import android.os.Environment
import android.util.Log

import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.datasource.bean.DeviceUploadState
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.dialog.DownloadDialog
import com.zaldevel.infowear.https.response.DialInfoResponse
import com.zaldevel.infowear.ui.livedata.RefreshMyDialListState
import com.zaldevel.infowear.utils.FileUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager

import kotlinx.coroutines.flow.FlowCollector

import kotlin.jvm.internal.Ref

/** 大文件上传通道状态流的收集器。 */
internal class DialDetailsUploadStateCollector(
    private val uploadDialog: Ref.ObjectRef<DownloadDialog?>,
    private val activity: DialDetailsByBleActivity,
    private val uploadTrackingLog: Ref.ObjectRef<TrackingLog?>,
    private val trackProgress: Ref.IntRef,
) : FlowCollector<DeviceUploadState> {

        /**
         * Called once for each upload state, in the order the flow emits them.
         */
        override suspend fun emit(value: DeviceUploadState) {
            when (value) {
                is DeviceUploadState.Start -> {
                    // With dialType 0, the entry at activity.clickCount in groupDialList must be a
                    // DialInfoResponse.GroupDial, or the cast throws. Other types build the dialog
                    // from the activity's new background and text bitmaps.
                    uploadDialog.element = if (activity.dialType == 0) {
                        DownloadDialog(
                            activity,
                            activity.getString(R.string.theme_center_dial_up_load_title),
                            (activity.groupDialList[activity.clickCount] as DialInfoResponse.GroupDial).effectImgUrl
                        )
                    } else {
                        DownloadDialog(
                            activity,
                            "",
                            activity.getString(R.string.theme_center_dial_up_load_title),
                            activity.newBgBitmap,
                            activity.newTextBitmap
                        )
                    }
                    // The element was assigned just above, so the non-null assertions hold here.
                    uploadDialog.element!!.showDialog()
                    uploadDialog.element!!.tvSize?.text = activity.getString(R.string.theme_center_dial_up_load_tips)
                    // Each Start replaces the tracking log, so Progress, Success and Timeout
                    // append to the current transfer's record.
                    uploadTrackingLog.element = TrackingLog.getDevTypeTrack(
                        "传输表盘文件",
                        "上传大文件数据",
                        "sendThemeByProto4"
                    ).apply {
                        log = "type:watch,isResumable:true"
                    }
                    activity.isSending = true
                }
                is DeviceUploadState.Progress -> {
                    // Uses an integer percent that truncates. For example, curPiece 37 of 150
                    // gives 3700 / 150 = 24, and the float-based label below also shows 24%.
                    val i = value.curPiece * 100 / value.dataPackTotalPieceLength
                    Log.i(activity.TAG, "onProgress $i")
                    // Dialog views are updated on the UI thread. The bar's max and progress are
                    // raw piece counts, not percentages.
                    ThreadUtils.runOnUiThread {
                        uploadDialog.element?.progressView?.max = value.dataPackTotalPieceLength
                        uploadDialog.element?.progressView?.progress = value.curPiece
                        uploadDialog.element?.tvProgress?.text = "${((value.curPiece.toFloat() / value.dataPackTotalPieceLength.toFloat()) * 100).toInt()}%"
                    }
                    uploadTrackingLog.element?.let {
                        it.log += "\nonProgress $i"
                    }
                    // Keeps the last percent so that a later timeout can report how far the upload
                    // got.
                    trackProgress.element = i
                }
                is DeviceUploadState.Success -> {
                    uploadDialog.element?.cancel()
                    uploadDialog.element?.tvSize?.text = activity.getString(R.string.theme_center_dial_up_load_tips)
                    LogUtils.i(activity.TAG, "sendOnlineDial startUploadBigData onSuccess")
                    // The transfer log is tracked without a code, then an end record "1881"
                    // follows, then a behavior record "8","19" for dialType 0 or "8","18"
                    // otherwise.
                    uploadTrackingLog.element?.let {
                        it.log += "\nsendOnlineDial startUploadBigData onSuccess"
                    }
                    uploadTrackingLog.element?.let { AppTrackingManager.trackingModule(18, it) }
                    TrackingLog.getEndTypeTrack("表盘").apply{
                        keywords = "表盘同步成功"
                    }.also { AppTrackingManager.trackingModule(18, it, "1881", true) }
                    if (activity.dialType == 0) {
                        AppTrackingManager.getNewBehaviorTracking("8","19").apply {
                            functionStatus = "1"
                        }.also { AppTrackingManager.saveBehaviorTracking(it) }
                    } else {
                        AppTrackingManager.getNewBehaviorTracking("8","18").apply {
                            functionStatus = "1"
                        }.also { AppTrackingManager.saveBehaviorTracking(it) }
                    }
                    ToastUtils.showToast(R.string.sync_success_tips)
                    // 删除文件
                    val storageFilePath = BaseApplication.application.getExternalFilesDir(
                        Environment.DIRECTORY_DOWNLOADS
                    )?.path
                    if (storageFilePath != null) {
                        FileUtils.deleteAll(storageFilePath)
                    }
                    // Dial log 3 marks success; the failure paths post 4.
                    activity.postDialLog(3)
                    RefreshMyDialListState.postValue(true)
                    // dealDialInstall runs only when the device settings exist and
                    // dial_installation_completed is true.
                    activity.deviceSettingBean?.settingsRelated?.let {
                        if (it.dial_installation_completed) {
                            activity.dealDialInstall()
                        }
                    }
                }
                is DeviceUploadState.Timeout -> {
                    // After End has cleared isSending, a late timeout skips the log and the
                    // tracking record but still closes the dialog and cleans up.
                    if (activity.isSending) {
                        LogUtils.e(activity.TAG, "sendOnlineDial startUploadBigData onTimeout")
                        activity.postDialLog(4)
                        uploadTrackingLog.element?.let {
                            it.log += "\nsendOnlineDial startUploadBigData onTimeout"
                        }
                        uploadTrackingLog.element?.apply {
                            log += "\n发送响应超时/失败"
                            // The keywords carry the last percent from trackProgress, for example
                            // "%24".
                            keywords = "发送响应超时:%${trackProgress.element}"
                        }?.also { AppTrackingManager.trackingModule(18, it, "1818", true) }
                    }
                    // Closing the dialog and showing the toast are posted to the UI thread whether
                    // or not a send was in progress.
                    ThreadUtils.runOnUiThread {
                        uploadDialog.element?.cancel()
                        ToastUtils.showToast(R.string.ota_device_timeout_tips)
                    }
                    val storageFilePath = BaseApplication.application.getExternalFilesDir(
                        Environment.DIRECTORY_DOWNLOADS
                    )?.path
                    if (storageFilePath != null) {
                        FileUtils.deleteAll(storageFilePath)
                    }
                }
                is DeviceUploadState.Fail -> {
                    // Fail sends no tracking record and leaves the Downloads directory as it is.
                    if (activity.isSending) activity.postDialLog(4)
                    ThreadUtils.runOnUiThread {
                        uploadDialog.element?.cancel()
                        ToastUtils.showToast(R.string.operation_failed_tips)
                    }
                }
                is DeviceUploadState.End -> {
                    // Clearing the flag stops later Timeout or Fail states from posting dial log 4
                    // until the next Start.
                    activity.isSending = false
                }
            }
        }
    }
