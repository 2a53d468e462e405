package com.zaldevel.infowear.https.params

/**
 * diy表盘详情 (request body, written with Gson)
 */
class QureyDiyInfoBean {
    var userId: String = ""
    var dialId: String = ""
}
