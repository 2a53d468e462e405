package com.zaldevel.infowear.https.params

/**
 * 运动列表天数 (request body, written with Gson)
 */
data class QueryExerciseListDaysListParam(
    var userId: String = "",
    var beginDate: String = "",
    var endDate: String = "",
    var timeZone: String = ""
)
