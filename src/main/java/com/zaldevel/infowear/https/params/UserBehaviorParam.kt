/*
 * Records one use of an app function: page module, function, start timestamp, durationSec, use and
 * function status, and the connected device's type, serial and version. All fields are strings.
 */
package com.zaldevel.infowear.https.params

/**
 * 用户行为埋点 (request body, written with Gson)
 */
class UserBehaviorParam {
    var userId: String = ""
    var pageModule: String = ""
    var moduleFunction: String = ""
    var startTimestamp: String = ""
    var registrationArea: String = ""
    var durationSec: String = ""
    var functionUseStatus: String = ""
    var functionStatus: String = ""
    var deviceType: String = ""
    var deviceSn: String = ""
    var deviceVersion: String = ""
}
