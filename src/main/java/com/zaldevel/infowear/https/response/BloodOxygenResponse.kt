/*
 * Reply for one day of continuous blood oxygen, with the same fields as an UpLoadBloodOxygenBean
 * row. Every value arrives as a string, numbers included.
 */
package com.zaldevel.infowear.https.response

/**
 * 单日连续血氧 (reply data, read with Gson)
 */
class BloodOxygenResponse {
    var userId: String = ""
    var date: String = ""
    var deviceType: String = ""
    var deviceMac: String = ""
    var deviceVersion: String = ""
    var deviceSyncTimestamp: String = ""
    var bloodOxygenFrequency: String = ""
    var bloodOxygenData: String = ""
    var maxBloodOxygen: String = ""
    var minBloodOxygen: String = ""
    var avgBloodOxygen: String = ""
}
