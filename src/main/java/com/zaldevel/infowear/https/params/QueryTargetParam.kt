package com.zaldevel.infowear.https.params

/**
 * 目标配置 (request body, written with Gson)
 */
data class QueryTargetParam(
    var userId: Long = 0
)
