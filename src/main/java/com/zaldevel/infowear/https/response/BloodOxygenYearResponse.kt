/*
 * Holds a yearly blood oxygen summary with its list of yearly data items.
 */
package com.zaldevel.infowear.https.response

import kotlinx.serialization.Serializable

/**
 * Fields left out of the serialized input fall back to zero or an empty list.
 */
@Serializable
data class BloodOxygenYearResponse(
    //月最大血氧
    var dayMaxBloodOxygen: Int=0,
    //月最小血氧
    var dayMinBloodOxygen: Int=0,
    //月平均血氧
    var dayAvgBloodOxygen: Int=0,
    //年血氧数据
    var dataList: MutableList<BloodOxygenYearItemResponse> = mutableListOf(),
)
