/*
 * Carries a password reset: login name, new password and validation code, plus phone details.
 * Fields default to empty or zero.
 */
package com.zaldevel.infowear.https.params

/**
 * 修改密码 (request body, written with Gson)
 */
class FindPassWordBean {
    var loginName: String = ""
    var resetPassword: String = ""
    var validationCode: String = ""
    var phoneSystemType: Int = 0
    var phoneType: String = ""
    var phoneSystemVersion: String = ""
    var phoneMac: String = ""
    var meid: String = ""
}
