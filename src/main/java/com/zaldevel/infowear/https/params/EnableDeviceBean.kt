/*
 * Has no defaults, so callers must pass both userId and id.
 */
package com.zaldevel.infowear.https.params

data class EnableDeviceBean(
    var userId: String,
    var id: String
)
