/*
 * Batches sleep records for upload. Each Data in dataList holds one sleep: its start, end,
 * duration and score, and the time and percentage of each stage. Its sectionList breaks it into
 * BreakData segments, each with a type, start and duration.
 */
package com.zaldevel.infowear.https.params

/**
 * 上传睡眠 (request body, written with Gson): one Data row per record
 */
class UpLoadSleepBean {
    var dataList: MutableList<Data> = mutableListOf()

    class Data {
        // Unlike the other upload rows, these fields are nullable, so a caller may leave a gap as
        // null rather than an empty string.
        var userId: String? = ""
        var date: String? = ""
        var deviceType: String? = ""
        var deviceMac: String? = ""
        var deviceVersion: String? = ""
        var deviceSyncTimestamp: String? = ""
        var startSleepTimestamp: String? = ""
        var endSleepTimestamp: String? = ""
        var sleepDuration: String? = ""
        var sleepScore: String? = ""
        var awakeTime: String? = ""
        var awakeTimePercentage: String? = ""
        var lightSleepTime: String? = ""
        var lightSleepTimePercentage: String? = ""
        var deepSleepTime: String? = ""
        var deepSleepTimePercentage: String? = ""
        var rapidEyeMovementTime: String? = ""
        var rapidEyeMovementTimePercentage: String? = ""
        var sectionList: MutableList<BreakData> = mutableListOf()
    }

    /** One sleep segment */
    class BreakData {
        var sleepDistributionType: String = ""
        var startTimestamp: String = ""
        var sleepDuration: String = ""
    }
}
