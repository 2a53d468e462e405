/*
 * Holds single blood-oxygen readings over a date range: max, min and average at the top, and again
 * for each day in dataList.
 */
package com.zaldevel.infowear.https.response

/**
 * 日期范围单次血氧 (reply data, read with Gson)
 */
class SingleBloodOxygenListResponse {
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
