/*
 * Mutable pair of dial and user ids, both starting as empty strings.
 */
package com.zaldevel.infowear.https.params

/**
 * @Description 表盘详情
 */
class DialInfoBean {
    var dialId: String = ""
    var userId: String = ""
}
