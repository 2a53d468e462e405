/*
 * Holds a circle's id, verification code, name, data status and user id.
 */
package com.zaldevel.infowear.ui.debug.circle.https.response

data class CheckCircleResponse(
    val circleId: Long,
    val circleVerificationCode: String,
    val circleName: String,
    val dataStatus: Long,
    val userId: Long
)
