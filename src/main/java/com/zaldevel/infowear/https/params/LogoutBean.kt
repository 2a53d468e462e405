package com.zaldevel.infowear.https.params

/**
 * 退出登录 (request body, written with Gson)
 */
data class LogoutBean(
    var userId: String = "",
    var password: String = ""
)
