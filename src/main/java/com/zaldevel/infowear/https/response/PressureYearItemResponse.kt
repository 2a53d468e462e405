/*
 * Holds one dated entry of maximum, minimum and average pressure as whole numbers.
 */
package com.zaldevel.infowear.https.response

import kotlinx.serialization.Serializable

/**
 * Absent fields decode to an empty date or zero pressure.
 */
@Serializable
data class PressureYearItemResponse(
    var date: String = "",
    var maxPressure: Int = 0,
    var minPressure: Int = 0,
    var avgPressure: Int = 0,
)
