package com.zaldevel.infowear.https.params

/**
 * 查询近期数据 (request body, written with Gson)
 */
data class LatelyDataBean(
    var userId: String = "",
    var date: String = ""
)
