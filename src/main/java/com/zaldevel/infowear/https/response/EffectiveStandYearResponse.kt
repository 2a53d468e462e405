/*
 * Holds two integer totals and a list of item responses; @Serializable lets kotlinx.serialization
 * decode it, with defaults filling in absent fields.
 */
package com.zaldevel.infowear.https.response

import kotlinx.serialization.Serializable

@Serializable
data class EffectiveStandYearResponse(
    var totalTimes: Int = 0,
    var totalDuration: Int = 0,
    var dataList: MutableList<EffectiveStandYearItemResponse> = arrayListOf()
)
