package com.zaldevel.infowear.https.params

/**
 * 表盘首页列表 (request body, written with Gson)
 */
class GetDialListBean {
    var userId: String = ""
    var productNo: String = ""
    var productVersion: String = ""
    var languageCode: String = ""
}
