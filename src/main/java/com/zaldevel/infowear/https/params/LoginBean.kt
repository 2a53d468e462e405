/*
 * Carries login credentials with phone details and registration area. phoneSystemType defaults to
 * 0 and the rest to empty strings.
 */
package com.zaldevel.infowear.https.params

/**
 * 登录 (request body, written with Gson)
 */
class LoginBean {
    var loginName: String = ""
    var password: String = ""
    var phoneSystemType: Int = 0
    var phoneType: String = ""
    var phoneSystemVersion: String = ""
    var phoneMac: String = ""
    var meid: String = ""
    var registrationArea: String = ""
}
