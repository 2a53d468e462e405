package com.zaldevel.infowear.https.params

/**
 * 固件升级版本 (request body, written with Gson)
 */
data class FirewareUpdateParam(
    var deviceType: String = "",
    var deviceVersion: String = "",
    var firmwarePlatform: String = "",
    var userId: String = ""
)
