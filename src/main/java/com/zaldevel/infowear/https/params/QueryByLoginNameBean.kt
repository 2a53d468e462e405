package com.zaldevel.infowear.https.params

/**
 * 查询登录账号 (request body, written with Gson)
 */
data class QueryByLoginNameBean(
    var loginName: String = ""
)
