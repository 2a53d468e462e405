/*
 * Holds two string values; both are required because neither has a default.
 */
package com.zaldevel.infowear.https.response

data class FBMsgNewReplyResponse(var msgNum: String, var count: String)
