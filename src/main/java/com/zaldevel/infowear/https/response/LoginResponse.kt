package com.zaldevel.infowear.https.response

/**
 * 登录结果 (reply data, read with Gson)
 */
class LoginResponse {
    var userId: Long = 0
    var authorization: String = ""
    var registerTime: String = ""
}
