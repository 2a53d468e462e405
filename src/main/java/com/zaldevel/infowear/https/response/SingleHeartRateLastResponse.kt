package com.zaldevel.infowear.https.response

/**
 * 最近单次心率 (reply data, read with Gson)
 */
class SingleHeartRateLastResponse {
    var userId: String = ""
    var measureData: String = ""
    var measureTime: String = ""
}
