/*
 * Holds one day's continuous heart rate, with the fields of HeartRateLatelyResponse except
 * lastHeartRate; heartRateData and its frequency arrive as strings for the caller to parse.
 */
package com.zaldevel.infowear.https.response

/**
 * 单日连续心率 (reply data, read with Gson)
 */
class HeartRateResponse {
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
}
