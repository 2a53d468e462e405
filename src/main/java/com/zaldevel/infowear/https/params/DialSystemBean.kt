/*
 * Mutable holder for device type, language code and dial codes, each starting empty.
 */
package com.zaldevel.infowear.https.params

class DialSystemBean {
    var deviceType: String = ""
    var languageCode: String = ""

    var dialCodes: String = ""

    /**
     * Lists dialCodes first, not in declaration order, and single-quotes each value.
     */
    override fun toString(): String {
        return "DialSystemBean(dialCodes='$dialCodes', deviceType='$deviceType', languageCode='$languageCode')"
    }
}
