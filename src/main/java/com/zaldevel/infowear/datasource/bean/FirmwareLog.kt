/*
 * Sealed firmware-log events, matched exhaustively: start, an integer state, a nullable file path,
 * and end.
 */
package com.zaldevel.infowear.datasource.bean

sealed class FirmwareLog {
    data object LogStart : FirmwareLog()
    data class LogState(val state:Int) : FirmwareLog()
    data class LogFilePath(val path:String?) : FirmwareLog()
    data object LogEnd : FirmwareLog()
}
