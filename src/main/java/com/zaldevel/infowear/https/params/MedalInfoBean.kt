package com.zaldevel.infowear.https.params

/**
 * 勋章信息 (request body, written with Gson)
 */
class MedalInfoBean {
    var userId: String = ""
}
