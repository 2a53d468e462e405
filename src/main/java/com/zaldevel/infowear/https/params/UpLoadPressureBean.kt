/*
 * Batches continuous pressure records for upload in dataList, which starts empty. Each Data holds
 * device details, the frequency and data series, and the max, min and average, all as strings.
 */
package com.zaldevel.infowear.https.params

/**
 * 上传连续压力 (request body, written with Gson): one Data row per record
 */
class UpLoadPressureBean {
    var dataList: MutableList<Data> = mutableListOf()

    class Data {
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
    }
}
