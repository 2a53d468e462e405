package com.zaldevel.infowear.https.params

/**
 * 按日查询 (request body, written with Gson)
 */
data class GetDailyDataByDayBean(
    var userId: String = "",
    var date: String? = ""
)
