package com.zaldevel.infowear.https.params

/**
 * 设备语言包列表 (request body, written with Gson)
 */
data class QueryDevLanguageListParam(
    var code: Int = 0
)
