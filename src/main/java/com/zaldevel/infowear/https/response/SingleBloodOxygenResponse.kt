/*
 * Holds one day's single blood-oxygen readings: the day's max, min and average, and in dataList
 * each measurement with its time.
 */
package com.zaldevel.infowear.https.response

/**
 * 单日单次血氧 (reply data, read with Gson)
 */
class SingleBloodOxygenResponse {
    var maxBloodOxygen: String = ""
    var minBloodOxygen: String = ""
    var avgBloodOxygen: String = ""
    var dataList: MutableList<Data> = mutableListOf()

    /** 一次测量 */
    class Data {
        var userId: String = ""
        var measureData: String = ""
        var measureTime: String = ""
    }
}
