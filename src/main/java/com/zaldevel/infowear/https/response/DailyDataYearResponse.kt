/*
 * Year totals as strings, last year's figures for comparison, and the items in dataList.
 * lastYearStep alone is an Int.
 */
package com.zaldevel.infowear.https.response

/**
 * 年日常数据 (reply data, read with Gson)
 */
class DailyDataYearResponse {
    var step: String = ""
    var distance: String = ""
    var calorie: String = ""
    var lastYearCalorie: String = ""
    var lastYearStep: Int = 0
    var lastYearDistance: String = ""
    var dataList: MutableList<DailyDataYearItemResponse> = mutableListOf()
}
