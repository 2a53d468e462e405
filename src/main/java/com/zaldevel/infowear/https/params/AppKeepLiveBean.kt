/*
 * Keep-alive request parameters; every field defaults to an empty string.
 */
package com.zaldevel.infowear.https.params

data class AppKeepLiveBean(
    var languageCode:String = "",
    var module: String = "",
    var phoneBrand: String = "",
    var app: String = ""
)
