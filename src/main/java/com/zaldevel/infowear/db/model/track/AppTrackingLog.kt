package com.zaldevel.infowear.db.model.track

import com.zaldevel.infowear.utils.LogUtils
import org.litepal.crud.LitePalSupport

/**
 * The record of one tracked job (binding, a sync, a watch-face install, ...) that ended with a
 * code: its module type, the code, and its steps as a JSON list of TrackingLog (errorLog).
 */
class AppTrackingLog : LitePalSupport() {
    var moduleType = 0
    var errorCode = ""
    var errorLog = ""
    var userId = ""
    var appVersion = ""
    var deviceType = ""
    var deviceMac = ""
    var deviceVersion = ""
    /** Milliseconds, when the row was first saved. */
    var createDateTime = ""
    var isUpload = false

    fun saveUpdate(): Boolean {
        // One AppTrackingLog save at a time, from any instance.
        synchronized(AppTrackingLog::class.java) {
            return try {
                if (createDateTime.isEmpty()) createDateTime = System.currentTimeMillis().toString()
                save()
            } catch (e: Exception) {
                LogUtils.e("AppTrackingLog", "saveUpdate Exception e = $e")
                false
            }
        }
    }
}
