package com.zaldevel.infowear.db.model

/**
 * A day of continuous pressure (stress) from the watch: the values as comma-separated text, one
 * per frequency minutes, and the day's maximum, minimum and average. isUpLoad is set once the
 * server has it.
 */
class Pressure : SaveUpdateModel() {
    var userId = ""
    /** yyyy-MM-dd */
    var date = ""
    var continuousPressureFrequency = ""
    var pressureData = ""
    var maxPressure = ""
    var minPressure = ""
    var avgPressure = ""
    /** When the row was written, in milliseconds. */
    var timeStamp = ""
    var deviceType = ""
    var deviceMac = ""
    var deviceVersion = ""
    var appVersion = ""
    var isUpLoad = false
}
