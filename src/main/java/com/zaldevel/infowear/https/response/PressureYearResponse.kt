/*
 * Groups day-level maximum, minimum and average pressure with a list of dated entries in one
 * serializable result.
 */
package com.zaldevel.infowear.https.response

import kotlinx.serialization.Serializable

/**
 * Each instance gets its own empty mutable dataList, so input without entries decodes to an empty
 * list.
 */
@Serializable
data class PressureYearResponse(
    var dayMaxPressure: Int = 0,
    var dayMinPressure: Int = 0,
    var dayAvgPressure: Int = 0,
    var dataList: MutableList<PressureYearItemResponse> = mutableListOf(),
)
