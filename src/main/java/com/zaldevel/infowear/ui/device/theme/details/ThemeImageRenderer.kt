/*
 * Builds the dial preview. It loads the background and, when the response has styles, the first
 * style's overlay. It then merges the two into one bitmap and shows that bitmap in the circular or
 * plain view. The background and overlay are also stored on the activity, where the device state
 * collector reads them for the upload dialog and default background, and refStyleList is called at
 * the end.
 */
package com.zaldevel.infowear.ui.device.theme.details

import android.graphics.Bitmap
import android.text.TextUtils
import com.zaldevel.infowear.expansion.hide
import com.zaldevel.infowear.expansion.show
import com.zaldevel.infowear.https.response.SiflidialInfoResponse
import com.zaldevel.infowear.utils.BmpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ThemeImageRenderer(
    private val response: SiflidialInfoResponse,
    private val activity: DialDetailsByBerryActivity) {
    suspend fun render(scope: CoroutineScope){
        val bgImageDeferred = scope.async { BgImageBitmapLoader(activity,response).load() }
        // The background is awaited at once, so the overlay load starts only after it finishes and
        // the two loads run one after the other.
        val bgImage: Bitmap? = bgImageDeferred.await()
        val bgExDeferred = if (response.styleList.isNullOrEmpty()) null
        else scope.async { OverlayBitmapLoader(activity,response).load() }
        val exImage: Bitmap? = bgExDeferred?.await()
        // The background and overlay are passed with offsets 0, 0; either one may be null.
        val UnionBgBitmap =
            BmpUtils.combineBitmap(bgImage, exImage, 0, 0)
        // The overlay is stored as newTextBitmap, and the upload dialog shows it beside the
        // background.
        activity.newTextBitmap = exImage
        // Shape "2" uses the circular view with the combined bitmap passed through
        // getRoundPreviewBitmap. Other shapes use the plain view.
        if (TextUtils.equals(activity.deviceShape,"2")){// 圆形
            // Each branch shows one view and hides the other, so only one preview is visible.
            activity.binding.ivThemeCircleMain.show()
            activity.binding.ivThemeMain.hide()
            // defBgBitmap holds the plain background rather than the combined image, and uploads
            // fall back to it when no new background exists.
            activity.defBgBitmap = bgImage
            activity.binding.ivThemeCircleMain.setImageBitmap(
                BmpUtils.getRoundPreviewBitmap(
                    activity,
                    UnionBgBitmap
                )
            )
        }else {
            activity.binding.ivThemeMain.show()
            activity.binding.ivThemeCircleMain.hide()
            activity.defBgBitmap = bgImage
            activity.binding.ivThemeMain.setImageBitmap(UnionBgBitmap)
        }
        // This runs after the preview is set, on every render.
        activity.refStyleList(response)
    }
}
