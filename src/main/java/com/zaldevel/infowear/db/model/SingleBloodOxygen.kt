package com.zaldevel.infowear.db.model

import org.litepal.crud.LitePalSupport

/**
 * One blood-oxygen measurement taken on the watch, keyed by its measuring time in milliseconds.
 * isUpLoad is set once the server has it.
 */
class SingleBloodOxygen : LitePalSupport() {
    var userId = ""
    var measureTimestamp = ""
    var singleBloodOxygenData = ""
    /** When the row was written, in milliseconds. */
    var timeStamp = ""
    var deviceType = ""
    var deviceMac = ""
    var deviceVersion = ""
    var appVersion = ""
    var isUpLoad = false
}
