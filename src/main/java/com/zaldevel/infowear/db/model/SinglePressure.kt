package com.zaldevel.infowear.db.model

import org.litepal.crud.LitePalSupport

/**
 * One pressure (stress) measurement taken on the watch, keyed by its measuring time in
 * milliseconds. isUpLoad is set once the server has it.
 */
class SinglePressure : LitePalSupport() {
    var userId = ""
    var measureTimestamp = ""
    var singlePressureData = ""
    /** When the row was written, in milliseconds. */
    var timeStamp = ""
    var deviceType = ""
    var deviceMac = ""
    var deviceVersion = ""
    var appVersion = ""
    var isUpLoad = false
}
