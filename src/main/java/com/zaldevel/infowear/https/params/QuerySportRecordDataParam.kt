package com.zaldevel.infowear.https.params

/**
 * QuerySportRecordDataParam (request body, written with Gson)
 */
data class QuerySportRecordDataParam(
    var userId: String = "",
    var date: String = "",
    var selectionDate: String = "",
    var pageIndex: String = "",
    var pageSize: String = "",
)
