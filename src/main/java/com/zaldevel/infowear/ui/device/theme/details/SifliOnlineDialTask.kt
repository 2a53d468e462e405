/*
 * Turns a downloaded dial package into dynamic_app.zip under the app's otal/dial folder off the
 * main thread. It then passes that zip to SifliWatchfaceService for the device at
 * Global.deviceMac. The background step renames, extracts and repacks the package. onSuccess
 * starts the activity's timeout before starting the service, and an empty result or a failure ends
 * with a toast and the dialog dismissed.
 */
package com.zaldevel.infowear.ui.device.theme.details

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ZipUtils
import com.sifli.watchfacelibraryzh.SifliWatchfaceService
import com.zaldevel.infowear.R
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.ToastUtils

import java.io.File

class SifliOnlineDialTask(
    private val filePath: String,
    private val activity: DialDetailsByBleActivity
) : ThreadUtils.Task<String>() {

    // 改名为zip后解压，再将解压内容重新打包为 dynamic_app.zip
    override fun doInBackground(): String {
        val file = FileUtils.getFileByPath(filePath)
        // For example, /x/dial.bin becomes /x/dial.zip; the path is built by hand because the
        // rename keeps the file in the same folder.
        val zipFilePath: String =
            file.parent + File.separator + FileUtils.getFileNameNoExtension(file) + ".zip"
        FileUtils.rename(file, FileUtils.getFileNameNoExtension(file) + ".zip")
        val zipFile = FileUtils.getFileByPath(zipFilePath)
        // The extraction folder is named after the zip without its extension, for example dial for
        // dial.zip, so each package gets its own folder.
        val destDirPath: String =
            PathUtils.getExternalAppFilesPath() + File("/otal/dial").toString() + "/" + FileUtils.getFileNameNoExtension(
                zipFile
            )
        FileUtils.createOrExistsDir(destDirPath)
        // Clearing the folder first keeps leftovers from an earlier extraction of the same package
        // out of the repack.
        FileUtils.deleteAllInDir(destDirPath)
        ZipUtils.unzipFile(zipFile, FileUtils.getFileByPath(destDirPath))

        val dynamicZip =
            PathUtils.getExternalAppFilesPath() + File("/otal/dial").toString() + "/dynamic_app.zip"
        // Deleting the old output means an empty extraction leaves no file, which the isFile check
        // below turns into an empty result.
        FileUtils.delete(dynamicZip)

        // All top-level entries of the extract folder are packed together into the target zip.
        val entries = FileUtils.listFilesInDir(destDirPath)
        if (entries.isNotEmpty()) {
            ZipUtils.zipFiles(entries, FileUtils.getFileByPath(dynamicZip))
        }
        // An empty string sends onSuccess into its error branch.
        return if (FileUtils.isFile(dynamicZip)) dynamicZip else ""
    }

    override fun onSuccess(result: String?) {
        if (result.isNullOrEmpty()) {
            ToastUtils.showToast(R.string.ota_device_timeout_tips2)
            DialogUtils.dismissDialog(activity.dialog)
            return
        }
        activity.startOrRefSifliTimeOut()
        SifliWatchfaceService.startActionWatchface(
            activity,
            result,
            Global.deviceMac,
            0
        )
    }

    override fun onCancel() {}
    override fun onFail(t: Throwable?) {
        t?.printStackTrace()
        LogUtils.e(activity.TAG, "思澈表盘详情下载异常：$t")
        ToastUtils.showToast(R.string.ota_device_timeout_tips2)
        DialogUtils.dismissDialog(activity.dialog)
    }
}
