package com.zaldevel.infowear.https.response

import kotlinx.serialization.Serializable

/**
 * 血氧年数据一项 (one month of a year reply)
 */
@Serializable
data class BloodOxygenYearItemResponse(
    var date: String = "",
    var maxBloodOxygen: Int = 0,
    var minBloodOxygen: Int = 0,
)
