package com.zaldevel.infowear.https.response

/**
 * 最近单次血氧 (reply data, read with Gson)
 */
class SingleBloodOxygenLastResponse {
    var userId: String = ""
    var measureData: String = ""
    var measureTime: String = ""
}
