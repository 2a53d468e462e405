/*
 * Serializable envelope wrapping a generic payload with result, message and code strings.
 */
package com.zaldevel.infowear.https

import kotlinx.serialization.Serializable

@Serializable
data class Response<T>(
         val result:String,
         val msg:String,
         val code:String,
         val codeMsg:String,
         var data:T
)
