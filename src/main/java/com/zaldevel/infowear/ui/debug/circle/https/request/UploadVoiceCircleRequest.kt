/*
 * Builds a multipart form body from the user id, circle verification code and the voice file found
 * at voicePath. The file's MD5 string is sent next to the file part as a check value.
 */
package com.zaldevel.infowear.ui.debug.circle.https.request

import com.blankj.utilcode.util.FileUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

data class UploadVoiceCircleRequest(
    var userId: String,
    var circleVerificationCode: String,
    var voicePath: String
) {
    // 转换成文件流
    fun getData(): RequestBody {
        val builder: MultipartBody.Builder = MultipartBody.Builder()
        val file = FileUtils.getFileByPath(voicePath)
        val fileMD5ToString = FileUtils.getFileMD5ToString(file)
        // The non-null assertion throws if the path resolved to no file.
        val requestBody = file!!.asRequestBody(
            "multipart/form-data".toMediaTypeOrNull()          // 设置文件类型
        )
        builder.addFormDataPart("userId", userId)
        builder.addFormDataPart("circleVerificationCode", circleVerificationCode)
        builder.addFormDataPart("md5V", fileMD5ToString!!)
        // The file part takes the file's own name as its filename.
        builder.addFormDataPart("voiceFile", file.name, requestBody)
        return builder.build()
    }
}
