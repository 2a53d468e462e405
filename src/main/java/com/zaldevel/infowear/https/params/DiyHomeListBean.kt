/*
 * Mutable user, product number, product version and language strings, all starting empty.
 */
package com.zaldevel.infowear.https.params

class DiyHomeListBean {
    var userId: String = ""
    var productNo: String = ""
    var productVersion: String = ""
    var languageCode: String = ""
}
