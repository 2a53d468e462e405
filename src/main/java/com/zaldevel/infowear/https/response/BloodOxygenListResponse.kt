/*
 * Reply for a date range: the overall max, min and average blood oxygen, and one Data per day in
 * dataList with that day's values.
 */
package com.zaldevel.infowear.https.response

/**
 * 日期范围连续血氧 (reply data, read with Gson)
 */
class BloodOxygenListResponse {
    var maxBloodOxygen: String = ""
    var minBloodOxygen: String = ""
    var avgBloodOxygen: String = ""
    var dataList: MutableList<Data> = mutableListOf()

    /** 一天 */
    class Data {
        var date: String = ""
        var maxBloodOxygen: String = ""
        var minBloodOxygen: String = ""
        var avgBloodOxygen: String = ""
    }
}
