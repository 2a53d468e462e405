/*
 * Pairs a user id with a circle verification code.
 */
package com.zaldevel.infowear.ui.debug.circle.https.request

data class InfoCircleRequest(
    val userId: Long,
    val circleVerificationCode: String
)
