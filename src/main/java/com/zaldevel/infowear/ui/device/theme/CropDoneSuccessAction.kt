/*
 * Handles a finished crop: reads the cropped file, decodes it, scales it to the device's width and
 * height, and stores the result on the activity as the photo and new background while refreshing
 * the main preview.
 */
package com.zaldevel.infowear.ui.device.theme

import com.zaldevel.infowear.ui.device.theme.details.DialDetailsByBleActivity
import android.text.TextUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileIOUtils
import com.zaldevel.infowear.utils.BmpUtils
import java.io.File

internal class CropDoneSuccessAction(
        private val file: File,
        private val activity: DialDetailsByBleActivity,
    ) : () -> Unit {
    override fun invoke() {
        val cropBitmap = ConvertUtils.bytes2Bitmap(FileIOUtils.readFile2BytesByStream(file))
        val currentBitmap =
            BmpUtils.zoomImg(cropBitmap, activity.deviceWidth, activity.deviceHeight)
        activity.photoBitmap = currentBitmap
        // Shape "2" builds the background with getCoverBitmap and the preview with
        // getRoundPreviewBitmap; every other shape uses the scaled bitmap for both.
        if (TextUtils.equals(activity.deviceShape, "2")) {
            activity.newBgBitmap = BmpUtils.getCoverBitmap(activity, currentBitmap)
            activity.binding.ivThemeMain.setImageBitmap(BmpUtils.getRoundPreviewBitmap(activity, currentBitmap))
        } else {
            activity.newBgBitmap = currentBitmap
            activity.binding.ivThemeMain.setImageBitmap(currentBitmap)
        }
    }
}
