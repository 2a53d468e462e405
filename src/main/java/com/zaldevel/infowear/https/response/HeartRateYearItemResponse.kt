/*
 * Serializable dated entry holding a maximum and minimum heart rate; absent fields default to an
 * empty string and zero.
 */
package com.zaldevel.infowear.https.response

import kotlinx.serialization.Serializable

@Serializable
data class HeartRateYearItemResponse (

    //日期
    var date:String = "",

    //最大心率
    var maxHeartRate:Int = 0,

    //最小心率
    var minHeartRate:Int = 0,
)
