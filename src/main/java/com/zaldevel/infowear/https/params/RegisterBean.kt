/*
 * Carries a new account's credentials, account type and registration time, with the same phone
 * fields as LoginBean. registerTime is a string.
 */
package com.zaldevel.infowear.https.params

/**
 * 注册 (request body, written with Gson)
 */
class RegisterBean {
    var loginName: String = ""
    var password: String = ""
    var accountType: String = ""
    var registerTime: String = ""
    var phoneSystemType: Int = 0
    var phoneType: String = ""
    var phoneSystemVersion: String = ""
    var phoneMac: String = ""
    var meid: String = ""
    var registrationArea: String = ""
}
