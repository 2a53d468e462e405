package com.zaldevel.infowear.https.response

/**
 * 勋章信息 (reply data, read with Gson)
 */
class MedalInfoResponse {
    var totalStep: String = ""
    var totalDistance: String = ""
    var totalCalorie: String = ""
    var reachDays: String = ""
}
