/*
 * Batches daily activity records for upload in dataList, which starts empty. Each Data carries
 * device details and, for steps, distance and calories, a frequency, a data series and a total,
 * all as strings.
 */
package com.zaldevel.infowear.https.params

/**
 * 上传日常数据 (request body, written with Gson): one Data row per record
 */
class UpLoadDailyBean {
    var dataList: MutableList<Data> = mutableListOf()

    class Data {
        var userId: String = ""
        var date: String = ""
        var deviceType: String = ""
        var deviceMac: String = ""
        var deviceVersion: String = ""
        var deviceSyncTimestamp: String = ""
        var stepFrequency: String = ""
        var distanceFrequency: String = ""
        var calorieFrequency: String = ""
        var stepData: String = ""
        var totalStep: String = ""
        var distanceData: String = ""
        var totalDistance: String = ""
        var calorieData: String = ""
        var totalCalorie: String = ""
    }
}
