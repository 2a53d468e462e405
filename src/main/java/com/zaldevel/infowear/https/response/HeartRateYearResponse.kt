/*
 * Serializable summary of daily maximum, minimum and average heart rate plus a list of dated
 * entries; absent fields default to zero or empty.
 */
package com.zaldevel.infowear.https.response

import kotlinx.serialization.Serializable

@Serializable
data class HeartRateYearResponse(

    //日最大心率
    var dayMaxHeartRate:Int = 0,

    //日最小心率
    var dayMinHeartRate:Int = 0,

    //日平均心率
    var dayAvgHeartRate:Int = 0,

    var dataList: List<HeartRateYearItemResponse> = mutableListOf()
)
