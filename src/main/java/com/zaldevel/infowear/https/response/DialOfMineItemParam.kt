/*
 * Pairs a dial code with a style id; fields missing from decoded input fall back to empty strings.
 */
package com.zaldevel.infowear.https.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class DialOfMineItemParam(
    var dialCode: String = "",
    var styleId: String = ""
) :
    Parcelable
