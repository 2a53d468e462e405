package com.zaldevel.infowear.https.params

/**
 * 更新设备固件版本 (request body, written with Gson)
 */
data class UpLoadDeviceVersionBean(
    var userId: String = "",
    var deviceId: String = "",
    var version: String = ""
)
