/*
 * Holds recent nap records as a nullable list of entries whose fields are all strings, and prints
 * every field through toString.
 */
package com.zaldevel.infowear.https.response

/**
 * 最近睡眠午睡数据响应
 */
class SleepNapLatelyResponse(
    var napList: List<NapData>? = null
) {

    /**
     * A null list appears in the output as napList=null.
     */
    override fun toString(): String {
        return "SleepNapLatelyResponse(napList=$napList)"
    }

    /**
     * Each field defaults to an empty string, so an unset field holds a blank rather than null.
     */
    class NapData(
        var userId: String = "",
        var date: String = "",
        var sleepType: String = "",
        var startTimestampNap: String = "",
        var napDuration: String = "",
        var appVersion: String = ""
    ) {
        override fun toString(): String {
            return "NapData(userId=$userId, date=$date, sleepType=$sleepType, startTimestampNap=" +
                    "$startTimestampNap, napDuration=$napDuration, appVersion=$appVersion)"
        }
    }
}
