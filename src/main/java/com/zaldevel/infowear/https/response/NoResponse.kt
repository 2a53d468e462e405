/*
 * Serializable payload holding only a required user ID; decoding fails without it.
 */
package com.zaldevel.infowear.https.response

import kotlinx.serialization.Serializable

@Serializable
data class NoResponse(
    val userId: Long
)
