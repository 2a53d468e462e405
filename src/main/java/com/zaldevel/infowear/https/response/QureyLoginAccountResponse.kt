package com.zaldevel.infowear.https.response

/**
 * 查询登录账号 (reply data, read with Gson)
 */
class QureyLoginAccountResponse {
    var userId: Long = 0
    var loginName: String = ""
    var accountType: String = ""
}
