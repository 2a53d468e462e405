package com.zaldevel.infowear.https.params

/**
 * 心电详情 (request body, written with Gson)
 */
data class getEcgDetailedDataBean(
    var dataId: String = ""
)
