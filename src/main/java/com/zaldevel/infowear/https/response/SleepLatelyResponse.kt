/*
 * Holds the recent night's sleep with the same fields as SleepDayResponse but without naps; each
 * stage's time and percentage stay strings for the caller to parse.
 */
package com.zaldevel.infowear.https.response

/**
 * 近期睡眠 (reply data, read with Gson)
 */
class SleepLatelyResponse {
    var userId: String = ""
    var date: String = ""
    var deviceType: String = ""
    var deviceMac: String = ""
    var deviceVersion: String = ""
    var deviceSyncTimestamp: String = ""
    var startSleepTimestamp: String = ""
    var endSleepTimestamp: String = ""
    var sleepDuration: String = ""
    var sleepScore: String = ""
    var awakeTime: String = ""
    var awakeTimePercentage: String = ""
    var lightSleepTime: String = ""
    var lightSleepTimePercentage: String = ""
    var deepSleepTime: String = ""
    var deepSleepTimePercentage: String = ""
    var rapidEyeMovementTime: String = ""
    var rapidEyeMovementTimePercentage: String = ""
    /**
     * Reuses SleepDayResponse.Section, so a change to that class alters both replies.
     */
    var sectionList: MutableList<SleepDayResponse.Section> = mutableListOf()
}
