package com.zaldevel.infowear.https.params

/**
 * 上传用户信息 (request body, written with Gson)
 */
class UpLoadUserInfoBean {
    var userId: Long = 0
    var nikname: String = ""
    var height: String = ""
    var weight: String = ""
    var birthday: String = ""
    var sex: Int = 0
}
