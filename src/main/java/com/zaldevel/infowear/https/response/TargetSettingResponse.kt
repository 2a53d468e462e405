package com.zaldevel.infowear.https.response

/**
 * 目标配置 (reply data, read with Gson)
 */
class TargetSettingResponse {
    var userId: Long = 0
    var step: String = ""
    var distance: String = ""
    var calorie: String = ""
    var sleep: String = ""
    var unit: String = ""
}
