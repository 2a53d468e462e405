package com.zaldevel.infowear.https.response

import kotlinx.serialization.Serializable

/**
 * 小睡年数据一项 (one month of a year reply)
 */
@Serializable
data class NapSleepYearItemResponse(
    var date: String = "",
    var napDuration: Int = 0,
    var dayAvgNapDuration: Int = 0,
)
