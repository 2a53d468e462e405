/*
 * Holds one day's single heart-rate readings: the day's max, min and average, and each measurement
 * in dataList.
 */
package com.zaldevel.infowear.https.response

/**
 * 单日单次心率 (reply data, read with Gson)
 */
class SingleHeartRateResponse {
    var maxHeartRate: String = ""
    var minHeartRate: String = ""
    var avgHeartRate: String = ""
    var dataList: MutableList<Data> = mutableListOf()

    /** 一次测量 */
    class Data {
        var userId: String = ""
        var measureData: String = ""
        var measureTime: String = ""
    }
}
