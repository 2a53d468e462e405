package com.zaldevel.infowear.https.params

/**
 * 获取验证码 (request body, written with Gson)
 */
class GetCodeBean {
    var loginName: String = ""
    var accountType: String = ""
    var reqType: String = ""
}
