/*
 * Holds heart rate over a date range: max, min and average at the top, and again for each day in
 * dataList, which starts empty.
 */
package com.zaldevel.infowear.https.response

/**
 * 日期范围连续心率 (reply data, read with Gson)
 */
class HeartRateListResponse {
    var maxHeartRate: String = ""
    var minHeartRate: String = ""
    var avgHeartRate: String = ""
    var dataList: MutableList<Data> = mutableListOf()

    /** 一天 */
    class Data {
        var date: String = ""
        var maxHeartRate: String = ""
        var minHeartRate: String = ""
        var avgHeartRate: String = ""
    }
}
