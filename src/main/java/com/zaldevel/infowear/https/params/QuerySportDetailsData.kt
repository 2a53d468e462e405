package com.zaldevel.infowear.https.params

/**
 * QuerySportDetailsData (request body, written with Gson)
 */
data class QuerySportDetailsData(
    var userId: String = "",
    var dataType: String = "",
    var ti: String = "",
    var ts: Long = 0,
)
