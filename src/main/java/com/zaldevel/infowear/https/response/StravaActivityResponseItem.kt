package com.zaldevel.infowear.https.response

/**
 * One activity of the athlete's Strava activity list.
 */
class StravaActivityResponseItem {
    var id: Long = 0
    var name: String = ""
    var type: String = ""
    var start_date: String = ""
    var distance: Double = 0.0
    var elapsed_time: Int = 0
}
