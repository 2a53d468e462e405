/*
 * Loads the preview for one dial style into a list item's image view. It waits for the activity to
 * fetch the style's overlay image. If one comes back, it is drawn over the current background;
 * otherwise the style's dial image URL is loaded directly.
 */
package com.zaldevel.infowear.ui.device.theme.details

import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ItemDialDetailsBinding
import com.zaldevel.infowear.https.response.SifliDialInfoStyleItemResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.BmpUtils
import com.zaldevel.infowear.utils.GlideApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal object DialDetailsByBerryImageLoader {

    suspend fun load(
        scope: CoroutineScope,
        activity: DialDetailsByBerryActivity,
        binding: ItemDialDetailsBinding,
        response: SifliDialInfoStyleItemResponse
    ) {
        // The deferred is awaited at once, so this suspends until the overlay fetch ends; a null
        // result selects the plain dial image branch.
        val overlayImg = scope.async { activity.resumeLoadingImage(response.overlayImgUrl) }
        val bitmapLogo = overlayImg.await()
        // With an overlay, draw it on the current background; otherwise show the plain dial image
        if (bitmapLogo != null) {
            // newBgBitmap takes precedence, and defBgBitmap is used only when it is null.
            val bitmapBg = activity.newBgBitmap ?: activity.defBgBitmap
            // The overlay is drawn at offset 0,0; if combining returns null, nothing is loaded and
            // the view keeps whatever it showed.
            val bitmap = BmpUtils.combineBitmap(bitmapBg, bitmapLogo, 0, 0)
            if (bitmap != null) {
                // Dial shape "2" selects the round placeholder and error image, and any other
                // value selects the other one.
                GlideApp.with(binding.root.context).load(bitmap)
                    .placeholder(if (Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                    .error(if (Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                    .into(binding.ivItem)
            }
        } else {
            GlideApp.with(binding.root.context).load(response.dialImgUrl)
                .placeholder(if (Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                .error(if (Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                .into(binding.ivItem)
        }
    }
}
