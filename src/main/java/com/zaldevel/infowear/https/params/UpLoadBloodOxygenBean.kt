/*
 * Batches continuous blood oxygen records for upload. dataList starts empty and takes one Data per
 * record; each holds device details, the sample data and frequency, and the max, min and average,
 * all as strings.
 */
package com.zaldevel.infowear.https.params

/**
 * 上传连续血氧 (request body, written with Gson): one Data row per record
 */
class UpLoadBloodOxygenBean {
    var dataList: MutableList<Data> = mutableListOf()

    class Data {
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
}
