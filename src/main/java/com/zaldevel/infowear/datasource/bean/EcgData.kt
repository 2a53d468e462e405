/*
 * Sealed ECG messages: an IntArray of values to send, an integer response, or an integer command.
 */
package com.zaldevel.infowear.datasource.bean

sealed class EcgData {

    data class EcgDataSend(
        val ecgData:IntArray?
    ):EcgData()

    data class EcgRespond(
        val respond:Int
    ):EcgData()

    data class EcgCommandSet(
        val command:Int
    ):EcgData()
}
