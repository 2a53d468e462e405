package com.zaldevel.infowear.db.model

/**
 * A day of continuous heart rate from the watch: the values as comma-separated text, one per
 * frequency minutes, and the day's maximum, minimum and average. isUpLoad is set once the server
 * has it.
 */
class HeartRate : SaveUpdateModel() {
    var userId = ""
    /** yyyy-MM-dd */
    var date = ""
    var continuousHeartRateFrequency = ""
    var heartRateData = ""
    var maxHeartRate = ""
    var minHeartRate = ""
    var avgHeartRate = ""
    /** When the row was written, in milliseconds. */
    var timeStamp = ""
    var deviceType = ""
    var deviceMac = ""
    var deviceVersion = ""
    var appVersion = ""
    var isUpLoad = false
}
