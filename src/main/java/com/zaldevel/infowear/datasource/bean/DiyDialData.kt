/*
 * Sealed events for the dial flow, matched exhaustively: Start, dial data or a config change, End,
 * or Error.
 */
package com.zaldevel.infowear.datasource.bean

import com.zaldevel.ble.bean.DiyWatchFaceConfigBean

sealed class DiyDialData {
    data object Start : DiyDialData()

    /**
     * Generated equality compares the ByteArray by reference, not by its contents.
     */
    data class DialData(
        val diyDialId:String?,
        val data:ByteArray?,
        val configBean : DiyWatchFaceConfigBean?) : DiyDialData()

    data class ChangeConfig(val configBean : DiyWatchFaceConfigBean?) : DiyDialData()

    data object End : DiyDialData()

    data class Error(val errMsg:String?) : DiyDialData()
}
