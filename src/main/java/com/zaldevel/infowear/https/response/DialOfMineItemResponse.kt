/*
 * Carries one dial's id, code, style and image URLs, with serializer and Parcelable code generated
 * by annotations.
 */
package com.zaldevel.infowear.https.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Each property has a default, so an absent field decodes as 0 or an empty string.
 */
@Serializable
@Parcelize
data class DialOfMineItemResponse(
    var dialId: Long = 0L,
    var dialCode: String = "",
    var dialImgUrl: String = "",
    var dialStyle: String = "",
    var overlayImgUrl: String = "",
    var backgroudImgUrl: String = ""
) :
    Parcelable
