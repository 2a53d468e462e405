package com.zaldevel.infowear.https.response

/**
 * 日期范围有效站立 (reply data, read with Gson)
 */
class EffectiveStandListResponse {
    var totalTimes: String = ""
    var dataList: MutableList<Data> = mutableListOf()

    /** 一天 */
    class Data {
        var date: String = ""
        var effectiveStandingTimes: String = ""
    }
}
