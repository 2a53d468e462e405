/*
 * Turns firmware log callbacks into channel elements: each state becomes a LogState, and receiving
 * the file path ends the stream.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.callback.FirmwareLogStateCallBack
import com.zaldevel.infowear.datasource.bean.FirmwareLog
import kotlinx.coroutines.channels.ProducerScope

/**
 * FirmwareLogStateCallBack -> ProducerScope 适配器
 */
class FirmwareLogCallbackAdapter(
    private val scope: ProducerScope<FirmwareLog>,
) : FirmwareLogStateCallBack {
    override fun onFirmwareLogState(state: Int) {
        // trySend never suspends, so a full or closed channel drops the state.
        scope.trySend(FirmwareLog.LogState(state))
    }

    override fun onFirmwareLogFilePath(filePath: String) {
        //收到日志文件路径即结束，随后关闭通道
        scope.trySend(FirmwareLog.LogFilePath(filePath))
        scope.trySend(FirmwareLog.LogEnd)
        // LogEnd is sent before close so collectors get an explicit end marker.
        scope.close()
    }

}
