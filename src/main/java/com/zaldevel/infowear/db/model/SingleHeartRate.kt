package com.zaldevel.infowear.db.model

import org.litepal.crud.LitePalSupport

/**
 * One heart-rate measurement taken on the watch, keyed by its measuring time. isUpLoad is set
 * once the server has it.
 */
class SingleHeartRate : LitePalSupport() {
    var userId = ""
    var measureTimestamp = ""
    var singleHeartRateData = ""
    /** When the row was written, in milliseconds. */
    var timeStamp = ""
    var deviceType = ""
    var deviceMac = ""
    var deviceVersion = ""
    var appVersion = ""
    var isUpLoad = false
}
