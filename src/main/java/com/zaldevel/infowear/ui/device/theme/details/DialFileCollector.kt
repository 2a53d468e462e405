/*
 * Handles the result of fetching a watch face file as bytes. Loading states show or hide the
 * activity's busy dialog. A null result is treated as a failure, and a non-null result is sent by
 * one of two routes chosen from the stored firmware platform. The failure path clears the
 * downloads folder and reports to tracking module 18 before returning. States other than Loading
 * and Success are ignored.
 */
package com.zaldevel.infowear.ui.device.theme.details

import android.os.Environment
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileIOUtils
import com.sifli.watchfacelibraryzh.SifliWatchfaceService
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.FileUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取表盘文件结果：为空时提示并上报，否则按固件平台发送表盘。
 */
class DialFileCollector(private val activity: DialDetailsByBleActivity) : FlowCollector<UiStateResult<ByteArray?>> {
    override suspend fun emit(it: UiStateResult<ByteArray?>) {
        if (it is UiStateResult.Loading) {
            if (it.loading) {
                DialogUtils.showDialog(activity, activity.dialog)
            } else {
                DialogUtils.dismissDialog(activity.dialog)
            }
        } else if (it is UiStateResult.Success) {

            // A Success carrying null still counts as a failure. The dialog is closed, a timeout
            // toast is shown, cached downloads are deleted and the event is reported, then return
            // skips the send steps below.
            if (null == it.result) {
                DialogUtils.dismissDialog(activity.dialog)
                ToastUtils.showToast(R.string.ota_device_timeout_tips2)

                //获取表盘文件失败，清除已下载的缓存文件
                val externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                // getExternalFilesDir can return null, for example when shared storage is
                // unavailable, and the deletion is skipped in that case.
                if (externalFilesDir != null) {
                    FileUtils.deleteAll(externalFilesDir.path)
                }

                //(APP主动触发事件:获取表盘文件失败)
                var appTypeTrack = TrackingLog.getAppTypeTrack("获取表盘文件失败")
                appTypeTrack.log = "相册表盘byteTheme为空"
                appTypeTrack.setKeywords("获取表盘文件失败")
                AppTrackingManager.trackingModule(18, appTypeTrack, "1815", true)

                return
            }

            if (SpUtils.getSPUtilsInstance().getString("CURRENT_FIRMWARE_PLATFORM", "") == Global.FIRMWARE_PLATFORM_SIFLI) {
                LogUtils.d(
                    activity.TAG,
                    "siche data: " + it.result.size
                )

                // The archive is named by the current epoch milliseconds, so each write gets a new
                // file under unZipDirPath.
                val zipDirPath: String =
                    activity.unZipDirPath + "/" + System.currentTimeMillis() + ".zip"
                FileIOUtils.writeFileFromIS(zipDirPath, ConvertUtils.bytes2InputStream(it.result))
                SifliWatchfaceService.startActionWatchface(
                    activity,
                    zipDirPath,
                    Global.deviceMac,
                    0,
                    1
                )
            } else {
                // The file state tracking log is restarted with a new start time and empty text,
                // so entries from an earlier send are not mixed in.
                activity.postDialLog(2)

                //记录表盘文件状态追踪的开始时间
                activity.fileStateTrackingLog.setStartTime(TrackingLog.getNowString())

                activity.fileStateTrackingLog.log = ""

                activity.viewModel.getDeviceDialStatusByApricot(
                    "",
                    it.result,
                    activity.dialCode,
                    it.result.size,
                    true
                )
            }
        }
    }
}
