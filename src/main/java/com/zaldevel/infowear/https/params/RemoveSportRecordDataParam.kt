package com.zaldevel.infowear.https.params

/**
 * 删除运动记录 (request body, written with Gson)
 */
data class RemoveSportRecordDataParam(
    var userId: String = "",
    var sportId: String = ""
)
