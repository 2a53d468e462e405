package com.zaldevel.infowear.https.params

/**
 * 按年查询 (request body, written with Gson)
 */
data class GetYearDataParam(
    var userId: String = "",
    var year: String = ""
)
