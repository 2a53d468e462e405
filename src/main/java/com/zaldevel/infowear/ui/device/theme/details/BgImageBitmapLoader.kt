/*
 * Loads the dial's background image as a nullable Bitmap by passing the response's
 * backgroundImgUrl to the activity's suspending resumeLoadingImage.
 */
package com.zaldevel.infowear.ui.device.theme.details

import android.graphics.Bitmap
import com.zaldevel.infowear.https.response.SiflidialInfoResponse

class BgImageBitmapLoader(
    private val activity: DialDetailsByBerryActivity, private val response: SiflidialInfoResponse
    ) {
    suspend fun load(): Bitmap? {
        return activity.resumeLoadingImage(response.backgroundImgUrl)
    }

}
