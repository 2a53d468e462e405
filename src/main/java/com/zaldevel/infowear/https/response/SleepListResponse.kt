/*
 * Holds sleep over a date range: total and average sleep and naps, one Data per day with its stage
 * times and score, and the naps listed apart.
 */
package com.zaldevel.infowear.https.response

/**
 * 日期范围睡眠 (reply data, read with Gson)
 */
class SleepListResponse {
    var totalSleepDuration: String = ""
    var avgSleepDuration: String = ""
    /**
     * This is declared nullable though it starts empty, so read totalNapDuration and
     * avgNapDuration with a null check.
     */
    var totalNapDuration: String? = ""
    var avgNapDuration: String? = ""
    var dataList: MutableList<Data> = mutableListOf()
    /**
     * This is null, not empty, when the reply carries no nap list.
     */
    var napDataList: List<SleepNapListResponse.NapData>? = null

    /** 一天 */
    class Data {
        var date: String = ""
        var sleepDuration: String = ""
        var deepSleepTime: String = ""
        var lightSleepTime: String = ""
        var awakeTime: String = ""
        var rapidEyeMovementTime: String = ""
        var sleepScore: String = ""
    }
}
