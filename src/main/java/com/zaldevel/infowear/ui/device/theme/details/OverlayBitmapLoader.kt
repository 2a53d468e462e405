/*
 * Loads the overlay image of the first style in the response's style list through the activity's
 * resumeLoadingImage.
 */
package com.zaldevel.infowear.ui.device.theme.details

import android.graphics.Bitmap
import com.zaldevel.infowear.https.response.SiflidialInfoResponse

class OverlayBitmapLoader(
    private val activity: DialDetailsByBerryActivity, private val response: SiflidialInfoResponse
    ) {
    suspend fun load(): Bitmap? {
        return activity.resumeLoadingImage(
            response.styleList!!.first().overlayImgUrl
        )
    }
}
