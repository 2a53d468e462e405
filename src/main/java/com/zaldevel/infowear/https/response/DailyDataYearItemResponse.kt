/*
 * Serializable record of step, distance and calorie totals plus daily averages for one date
 * string.
 */
package com.zaldevel.infowear.https.response

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization fills keys missing from the input with an
 * empty string or zero.
 */
@Serializable
data class DailyDataYearItemResponse(
    var date: String = "",
    var totalStep: Int = 0,
    var totalDistance: Double = 0.0,
    var totalCalorie: Double = 0.0,
    var walkCalorie: Double = 0.0,
    var sportCalorie: Double = 0.0,
    var dayAvgStep: Int = 0,
    var dayAvgDistance: Double = 0.0,
    var dayAvgCalorie: Double = 0.0,
    var dayAvgWalkCalorie: Double = 0.0,
    var dayAvgSportCalorie: Double = 0.0
)
