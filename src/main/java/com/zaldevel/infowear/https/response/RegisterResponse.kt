package com.zaldevel.infowear.https.response

/**
 * 注册结果 (reply data, read with Gson)
 */
class RegisterResponse {
    var userId: Long = 0
    var authorization: String = ""
    var registerTime: String = ""
}
