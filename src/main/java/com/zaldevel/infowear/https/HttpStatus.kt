package com.zaldevel.infowear.https

/**
 * Reply codes of the app server.
 */
object HttpStatus {
    const val SUCCESS_CODE = "0000"
}
