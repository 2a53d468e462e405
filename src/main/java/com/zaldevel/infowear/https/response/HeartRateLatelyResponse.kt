/*
 * Holds the recent continuous heart-rate record: device and sync details, the raw heartRateData
 * with its frequency, and max, min, average and lastHeartRate, all strings.
 */
package com.zaldevel.infowear.https.response

/**
 * 近期连续心率 (reply data, read with Gson)
 */
class HeartRateLatelyResponse {
    var userId: String = ""
    var date: String = ""
    var deviceType: String = ""
    var deviceMac: String = ""
    var deviceVersion: String = ""
    var deviceSyncTimestamp: String = ""
    var heartRateFrequency: String = ""
    var heartRateData: String = ""
    var maxHeartRate: String = ""
    var minHeartRate: String = ""
    var avgHeartRate: String = ""
    var lastHeartRate: String = ""
}
