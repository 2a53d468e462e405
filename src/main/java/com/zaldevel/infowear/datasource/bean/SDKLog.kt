/*
 * Wraps log output as typed values, each carrying a nullable mode, tag and message, with one
 * subclass per level.
 */
package com.zaldevel.infowear.datasource.bean

/**
 * Sealed, so a when over SDKLog can cover all five subclasses without an else branch.
 */
sealed class SDKLog {
    data class LogV constructor(val mode: String?, val tag: String?, val msg: String?) : SDKLog()
    data class LogI constructor(val mode: String?, val tag: String?, val msg: String?) : SDKLog()
    data class LogD constructor(val mode: String?, val tag: String?, val msg: String?) : SDKLog()
    data class LogW constructor(val mode: String?, val tag: String?, val msg: String?) : SDKLog()
    data class LogE constructor(val mode: String?, val tag: String?, val msg: String?) : SDKLog()
}
