package com.zaldevel.infowear.https.params

/**
 * 用户评分权限 (request body, written with Gson)
 */
class ScoreConfigParams {
    var userId: Long = 0
    var limitType: String = ""
    var registrationArea: String = ""
}
