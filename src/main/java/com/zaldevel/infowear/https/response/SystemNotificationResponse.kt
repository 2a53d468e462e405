/*
 * Serializable notice record whose fields default to an empty string or -1 when missing from the
 * input.
 */
package com.zaldevel.infowear.https.response

import kotlinx.serialization.Serializable

@Serializable
data class SystemNotificationResponse(
    var notice: String = "",

    var noticeType: Int = -1,
    var handShutDown: Int = -1,

    var beginTimestamp: Long = -1,
    var endTimestamp: Long = -1
)
