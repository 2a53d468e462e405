/*
 * Holds a year's sleep summary (total duration, daily average and a list of items) and is
 * serializable by kotlinx.serialization.
 */
package com.zaldevel.infowear.https.response

import kotlinx.serialization.Serializable

@Serializable
data class SleepYearResponse(
    var totalSleepDuration: Int = 0, //总睡眠时长
    var dayAvgSleepDuration: Int = 0, //日平均睡眠时长
    var dataList: List<SleepYearItemResponse> = ArrayList()
)
