/*
 * Zips device logs into a timestamped archive in the folder of the file at path and uploads it as
 * multipart form data with the stored user id and the last feedback id. With no stored user id the
 * archive is deleted and nothing is sent. After a completed upload, every file in that folder
 * whose name ends in zip is removed. Any exception is only logged.
 */
package com.zaldevel.infowear.ui

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import java.io.File
import java.io.FileFilter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 反馈问题
 */
suspend fun appendFeedbackInfo(path: String, pathByReplenish: String, replenishLog: File?, logFile: File) {
    val userId = SpUtils.getValue("USER_ID", "")
    val requestBodyBuilder = MultipartBody.Builder()
        .addFormDataPart("userId", SpUtils.getValue("USER_ID", ""))
        .addFormDataPart("feedBackId", GlobalEventManager.lastFeedbackId ?: "")
    var file = FileUtils.getFileByPath(path)
    // Only the parent folder of path is kept; with the file in /x and currentTimeMillis 1234567
    // the archive becomes /x/feedback_device_1234.zip, so two calls within one second produce the
    // same name.
    file = FileUtils.getFileByPath(file.parent + File.separator + "feedback_device_" + System.currentTimeMillis() / 1000 + ".zip")
    // The replenish log is added only when pathByReplenish is non-empty and replenishLog is
    // non-null; otherwise logFile is zipped alone.
    if (pathByReplenish.isEmpty() || replenishLog == null) {
        ZipUtils.zipFile(logFile, file)
    } else {
        ZipUtils.zipFiles(arrayListOf(logFile, replenishLog), file)
    }
    val body: RequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
    requestBodyBuilder.addFormDataPart("deviceFile", file.name, body)
    val requestBody = requestBodyBuilder.build()
    try {
        // This check runs after zipping, so with no stored user id nothing is sent and the new zip
        // is deleted.
        if (userId.isEmpty()) {
            file.delete()
            return
        }
        val result = MyRetrofitClient.service.appendFeedbackInfo(requestBody)
        LogUtils.e(GlobalEventManager.TAG, "appendFeedbackInfo result = $result")
        // 上传后删除目录下的 zip 文件
        FileUtils.deleteFilesInDirWithFilter(file.parent, FileFilter { pathname ->
            pathname != null && pathname.absolutePath.endsWith("zip")
        })
    } catch (e: Exception) {
        // When the upload throws, the archive stays in the folder until a later completed upload
        // sweeps away all zip files there.
        LogUtils.e(GlobalEventManager.TAG, "appendFeedbackInfo e =$e")
    }
}
