/*
 * Mutable holder of four dial-related strings, each defaulting to empty.
 */
package com.zaldevel.infowear.https.params

class SifliDialInfoBean {
    var dialId:String = ""
    var userId:String = ""
    var languageCode:String = ""
    var productNo:String = ""

}
