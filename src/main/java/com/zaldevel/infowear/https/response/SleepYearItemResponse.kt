/*
 * Holds one sleep record for a year view, with per-date durations alongside daily averages; every
 * field has a default, so absent JSON keys decode as empty or zero.
 */
package com.zaldevel.infowear.https.response

import kotlinx.serialization.Serializable

/**
 * Without SerialName annotations, the property names are the JSON keys, so renaming any property
 * changes which key it reads.
 */
@Serializable
data class SleepYearItemResponse(
    var date:String="",
    var sleepDuration: Int = 0,
    var deepSleepTime: Int = 0,
    var lightSleepTime: Int = 0,
    var awakeTime: Int = 0,
    var rapidEyeMovementTime: Int = 0,
    var dayAvgSleepDuration: Int = 0,//睡眠总时长
    var dayAvgDeepSleepTime: Int = 0,//深睡时长
    var dayAvgLightSleepTime: Int = 0,//浅睡时长
    var dayAvgaWakeTime: Int = 0,//清醒时长
    var dayAvgRapidEyeMovementTime: Int = 0,//快速眼动时长
)
