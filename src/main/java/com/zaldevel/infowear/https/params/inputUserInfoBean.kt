/*
 * Mutable holder for profile fields and four integer targets, each starting at a fixed default.
 */
package com.zaldevel.infowear.https.params

class inputUserInfoBean {
    /**
     * Starts at -1 until a real id is assigned.
     */
    var userId:Long = -1
    var nikname: String = ""
    var height: String = ""
    var weight: String = ""
    var birthday: String = ""
    var sex: Byte = 0
    var unit: String = ""

    var stepTarget: Int = 0
    var distanceTarget: Int = 0
    var consumeTarget: Int = 0
    var sleepTarget: Int = 0
}
