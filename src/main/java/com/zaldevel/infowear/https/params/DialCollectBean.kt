/*
 * Mutable fields for a dial, device, user and language; only dialId and languageCode accept null.
 */
package com.zaldevel.infowear.https.params

/**
 * @Description 收藏表盘
 */
class DialCollectBean {
    var dialId: String? = ""
    var deviceType: String = ""
    var userId: String = ""
    var languageCode: String? = ""
}
