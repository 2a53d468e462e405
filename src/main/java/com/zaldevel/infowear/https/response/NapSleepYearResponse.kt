/*
 * Serializable yearly nap summary; defaults let missing keys decode as zero or an empty list.
 */
package com.zaldevel.infowear.https.response

import kotlinx.serialization.Serializable

@Serializable
data class NapSleepYearResponse(
    var totalNapDuration: Int = 0,
    var dayAvgNapDuration: Int = 0,
    var dataList: MutableList<NapSleepYearItemResponse> = mutableListOf()
)
