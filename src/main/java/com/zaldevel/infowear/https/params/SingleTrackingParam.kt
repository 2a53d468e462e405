/*
 * Mutable holder of tracking values, all kept as strings, including times and ids; unset fields
 * stay empty.
 */
package com.zaldevel.infowear.https.params

class SingleTrackingParam {
    var sceneType: String = ""
    var limitExceeded: String = ""
    var deviceType: String = ""
    var deviceSn: String = ""
    var deviceVersion: String = ""
    var userIdMoment: String = ""
    var startTime: String = ""
    var endTime: String = ""
    var sdkData: String = ""

}
