/*
 * App version check parameters; both fields default to empty strings.
 */
package com.zaldevel.infowear.https.params

data class CheckAppVersionParam(
    var appName: String = "",
    var channel: String = ""
)
