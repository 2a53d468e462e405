/*
 * Handles the flow of large-file state results for sending a watch face. Loading results show or
 * dismiss the activity's loading dialog, and Success results decide whether an upload starts; any
 * other result is ignored. A null state or a timeout logs code 4 and shows a sync-failure toast.
 * When the device reports READY, the collector marks the activity as sending, builds an upload
 * dialog and asks the view model to upload. Album dials (dialType 1) skip the send when the same
 * style and background are already installed. Any other status logs code 4 and shows a toast for
 * that status.
 */
package com.zaldevel.infowear.ui.device.theme.details

import android.text.TextUtils
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditRequestBean
import com.zaldevel.ble.callback.DeviceLargeFileStatusListener
import com.zaldevel.ble.custom.colckvff.ImageUtils
import com.zaldevel.ble.utils.MD5Utils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.dialog.DownloadDialog
import com.zaldevel.infowear.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

class DeviceStateCollector(private val activity: DialDetailsByBerryActivity) :
    FlowCollector<UiStateResult<DeviceLargeFileState>> {

    override suspend fun emit(result: UiStateResult<DeviceLargeFileState>) {

        // 显示或关闭加载框
        if (result is UiStateResult.Loading) {
            if (result.loading) DialogUtils.showDialog(
                activity,
                activity.loadingDialog
            ) else DialogUtils.dismissDialog(activity.loadingDialog)
            return
        }
        //大文件状态回调结果
        val success = result as? UiStateResult.Success ?: return
        val deviceState = success.result
        if (null == deviceState) {
            activity.postWatchFaceLog(4)
            ToastUtils.showToast(R.string.healthy_sports_sync_fail)
            return
        }
        // The file path taken from data is what the upload call receives when the device is ready.
        val filePath = deviceState.data
        if (deviceState.isTimeout) {
            activity.postWatchFaceLog(4)
            ToastUtils.showToast(R.string.healthy_sports_sync_fail)
            return
        }
        //获取大文件状态成功
        val prepareStatus = deviceState.statusValue
        val statusName = deviceState.statusName

        //失败具体状态值
        if (prepareStatus != DeviceLargeFileStatusListener.PrepareStatus.READY.state) {
            activity.postWatchFaceLog(4)
        }
        //可以发送，开始发送
        if (prepareStatus == DeviceLargeFileStatusListener.PrepareStatus.READY.state) {
            // The flag is set before the upload starts, and this method clears it only in the
            // duplicate-background case.
            activity.isSending = true
            if (activity.dialType == 1) {
                // The album edit bean targets sendDialId with sendStyle and asks the device to
                // make that face current.
                val bean = BerryAlbumWatchFaceEditRequestBean().apply {
                    id = activity.sendDialId
                    isSetCurrent = true
                    style = activity.sendStyle
                }
                // The duplicate check runs only when there is a new background and the chosen
                // style equals the installed style; otherwise the upload always goes ahead.
                if (activity.newBgBitmap!=null
                    && activity.sendStyle==activity.installWatchFaceStyle
                ) {
                    val bytes = ImageUtils.getBitmapBytes(activity.newBgBitmap!!)
                    val md5String = MD5Utils.getMD5String(bytes)
                    // This compares the MD5 of the new background's bytes with the MD5 recorded
                    // for the installed face. A match means the same image would be sent again.
                    if (TextUtils.equals(activity.installWatchBgMd5, md5String)) {// 表盘已安装直接跳过即可
                        activity.isSending = false
                        DialogUtils.dismissDialog(activity.loadingDialog)
                        ToastUtils.showToast(R.string.berry_album_watch_face_repeat)
                        return
                    }
                }
                val loadTitle = activity.getString(R.string.theme_center_dial_up_load_title)
                // If no new background was chosen, the default background is used so the dialog
                // still has an image to show.
                val bgBitmap = activity.newBgBitmap ?: activity.defBgBitmap
                activity.uploadDialog = DownloadDialog(activity, "", loadTitle,bgBitmap,activity.newTextBitmap)
                // The album path passes the new background, which may be null, together with the
                // edit bean.
                activity.viewModel.startUploadDialBigDataByBerry(true,filePath,activity.newBgBitmap,bean)
            } else {
                val installTitle = activity.getString(R.string.theme_center_dial_up_load_title)
                // Non-album dials show the effect image URL in the dialog, and the upload receives
                // neither a bitmap nor a bean.
                activity.uploadDialog = DownloadDialog(activity, installTitle,activity.sifliEffectImgUrl)
                activity.viewModel.startUploadDialBigDataByBerry(false,filePath,null,null)
            }
        } else if (prepareStatus == DeviceLargeFileStatusListener.PrepareStatus.BUSY.state) {
            ToastUtils.showToast(R.string.ota_device_busy_tips)
        } else if (prepareStatus == DeviceLargeFileStatusListener.PrepareStatus.DUPLICATED.state) {
            ToastUtils.showToast(R.string.ota_device_is_duplicated)
        } else if (prepareStatus == DeviceLargeFileStatusListener.PrepareStatus.LOW_STORAGE.state) {
            ToastUtils.showToast(R.string.low_storage_tips)
        } else if (prepareStatus == DeviceLargeFileStatusListener.PrepareStatus.LOW_BATTERY.state) {
            ToastUtils.showToast(R.string.ota_device_low_power_tips)
        }
        //低版本问题  新文件夹创建异常  设备ID不一致  对应文件系统超出空间
        else if (prepareStatus == DeviceLargeFileStatusListener.PrepareStatus.DOWNGRADE.state
            || prepareStatus == DeviceLargeFileStatusListener.PrepareStatus.NEW_ERROR.state
            || prepareStatus == DeviceLargeFileStatusListener.PrepareStatus.DEVICE_ID_ERROR.state
            || prepareStatus == DeviceLargeFileStatusListener.PrepareStatus.OVER_SPACE.state
        ) {
            // For these four statuses, the device's status name is added to the failure text so
            // the cause is visible.
            val s = activity.getString(R.string.healthy_sports_sync_fail) + " " + statusName
            ToastUtils.showToast(s)
        } else {
            // Any status not matched above gets the plain failure toast.
            ToastUtils.showToast(R.string.healthy_sports_sync_fail)
        }

    }
}
