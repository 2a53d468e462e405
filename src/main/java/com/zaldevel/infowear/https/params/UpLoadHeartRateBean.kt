/*
 * Batches continuous heart rate records for upload in dataList. Each Data carries device details,
 * the sample frequency and data, and the max, min and average rate, all as strings.
 */
package com.zaldevel.infowear.https.params

/**
 * 上传连续心率 (request body, written with Gson): one Data row per record
 */
class UpLoadHeartRateBean {
    var dataList: MutableList<Data> = mutableListOf()

    class Data {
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
}
