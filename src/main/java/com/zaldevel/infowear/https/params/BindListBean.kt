/*
 * Request parameter carrying only a userId, which defaults to empty.
 */
package com.zaldevel.infowear.https.params

data class BindListBean(
    var userId: String = ""
)
