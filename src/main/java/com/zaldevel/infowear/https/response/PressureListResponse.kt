/*
 * Holds pressure over a date range: max, min and average at the top, and again for each day in
 * dataList, which starts empty.
 */
package com.zaldevel.infowear.https.response

/**
 * 日期范围连续压力 (reply data, read with Gson)
 */
class PressureListResponse {
    var maxPressure: String = ""
    var minPressure: String = ""
    var avgPressure: String = ""
    var dataList: MutableList<Data> = mutableListOf()

    /** 一天 */
    class Data {
        var date: String = ""
        var maxPressure: String = ""
        var minPressure: String = ""
        var avgPressure: String = ""
    }
}
