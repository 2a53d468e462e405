/*
 * Wraps a list of dial items, with kotlinx serialization and Parcelize generating its JSON and
 * Parcel encodings.
 */
package com.zaldevel.infowear.https.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class DialOfMineResponse(
    var dialList: MutableList<DialOfMineItemResponse> = mutableListOf(),
) : Parcelable
