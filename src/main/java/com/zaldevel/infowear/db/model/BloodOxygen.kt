package com.zaldevel.infowear.db.model

/**
 * A day of continuous blood oxygen from the watch: the values as comma-separated text, one per
 * frequency minutes, and the day's maximum, minimum and average. isUpLoad is set once the server
 * has it.
 */
class BloodOxygen : SaveUpdateModel() {
    var userId = ""
    /** yyyy-MM-dd */
    var date = ""
    var bloodOxygenFrequency = ""
    var bloodOxygenData = ""
    var maxBloodOxygen = ""
    var minBloodOxygen = ""
    var avgBloodOxygen = ""
    /** When the row was written, in milliseconds. */
    var timeStamp = ""
    var deviceType = ""
    var deviceMac = ""
    var deviceVersion = ""
    var appVersion = ""
    var isUpLoad = false
}
