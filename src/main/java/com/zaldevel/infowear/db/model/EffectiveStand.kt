package com.zaldevel.infowear.db.model

/**
 * A day of effective standing from the watch: the values as comma-separated text, one per
 * frequency minutes. isUpLoad is set once the server has it.
 */
class EffectiveStand : SaveUpdateModel() {
    var userId = ""
    /** yyyy-MM-dd */
    var date = ""
    var effectiveStandFrequency = ""
    var effectiveStandingData = ""
    /** When the row was written, in milliseconds. */
    var timeStamp = ""
    var deviceType = ""
    var deviceMac = ""
    var deviceVersion = ""
    var appVersion = ""
    var isUpLoad = false
}
