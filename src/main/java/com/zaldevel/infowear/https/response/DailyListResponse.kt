/*
 * Reply for a date range. It gives step, distance and calorie totals with the previous figures for
 * comparison, and one Data per day holding that day's totals.
 */
package com.zaldevel.infowear.https.response

/**
 * 日期范围日常数据 (reply data, read with Gson)
 */
class DailyListResponse {
    var step: String = ""
    var distance: String = ""
    var calorie: String = ""
    var previousStep: String = ""
    var previousDistance: String = ""
    var previousCalorie: String = ""
    var dataList: MutableList<Data> = mutableListOf()

    /** 一天 */
    class Data {
        var date: String = ""
        var totalStep: String = ""
        var totalDistance: String = ""
        var totalCalorie: String = ""
    }
}
