/*
 * Suspends while the overlay image at the style item's overlay URL loads, yielding a bitmap or
 * null.
 */
package com.zaldevel.infowear.ui.device.theme.details

import android.graphics.Bitmap
import com.zaldevel.infowear.https.response.SifliDialInfoStyleItemResponse

suspend fun DialDetailsByBerryActivity.loadOverlayImage(response: SifliDialInfoStyleItemResponse): Bitmap? {
    return resumeLoadingImage(response.overlayImgUrl)
}
