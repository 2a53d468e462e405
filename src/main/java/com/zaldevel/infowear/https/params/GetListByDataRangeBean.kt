package com.zaldevel.infowear.https.params

/**
 * 按日期范围查询 (request body, written with Gson)
 */
data class GetListByDataRangeBean(
    var userId: String = "",
    var beginDate: String = "",
    var endDate: String = "",
    var dataType: Int = 0
)
