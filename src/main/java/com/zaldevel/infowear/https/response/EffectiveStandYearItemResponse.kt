package com.zaldevel.infowear.https.response

import kotlinx.serialization.Serializable

/**
 * 有效站立年数据一项 (one month of a year reply)
 */
@Serializable
data class EffectiveStandYearItemResponse(
    var date: String = "",
    var effectiveStandingTimes: Int = 0,
    var dayAvgEffectiveStandingTimes: Int = 0,
)
