package com.zaldevel.infowear.https.response

/**
 * 最近单次压力 (reply data, read with Gson)
 */
class SinglePressureLastResponse {
    var userId: String = ""
    var measureData: String = ""
    var measureTime: String = ""
}
