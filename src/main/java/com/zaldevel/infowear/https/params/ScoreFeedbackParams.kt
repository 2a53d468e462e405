/*
 * Mutable holder of rating feedback values; every field has a default, so callers set only what
 * they know.
 */
package com.zaldevel.infowear.https.params

class ScoreFeedbackParams {

    var appType: Int = 0
    var ratingId:Long = 0
    var ratingLevel:Int = 0
    var ratingType:Int = 0
    /**
     * Defaults to -1, as deviceType does, unlike the zero ids.
     */
    var userId:Long = -1
    var phoneModel:String = ""
    var osVersion:String = ""
    var complaintContent:String = ""
    var registrationArea:String = ""
    var deviceType:Long = -1
    var deviceSn:String = ""
    var deviceVersion = ""
}




/*
 ·评分反馈
*/
