package com.zaldevel.infowear.https.response

/**
 * 用户信息 (reply data, read with Gson)
 */
class GetUserInfoResponse {
    var userId: Long = 0
    var nikname: String = ""
    var height: String = ""
    var weight: String = ""
    var birthday: String = ""
    var sex: Int = 0
    var headUrl: String = ""
}
