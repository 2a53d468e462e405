/*
 * Holds the recent continuous pressure record: device and sync details, the raw pressureData with
 * its frequency, and max, min, average and lastPressure, all strings.
 */
package com.zaldevel.infowear.https.response

/**
 * 近期连续压力 (reply data, read with Gson)
 */
class PressureLatelyResponse {
    var userId: String = ""
    var date: String = ""
    var deviceType: String = ""
    var deviceMac: String = ""
    var deviceVersion: String = ""
    var deviceSyncTimestamp: String = ""
    var pressureFrequency: String = ""
    var pressureData: String = ""
    var maxPressure: String = ""
    var minPressure: String = ""
    var avgPressure: String = ""
    var lastPressure: String = ""
}
