/*
 * Streams firmware log events. It emits LogStart, registers a shared log state callback, and then
 * sends the log command, whose send listener may end the flow early.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.infowear.datasource.bean.FirmwareLog
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * 配置获取固件日志的监听，发送获取固件日志的命令
 */
internal suspend fun ProducerScope<FirmwareLog>.firmwareLogFlow() {
    trySend(FirmwareLog.LogStart)
    // Registered before the command is sent, so a state arriving right after sending is not
    // missed.
    CallBackUtils.firmwareLogStateCallBack = FirmwareLogCallbackAdapter(this)
    ControlBleTools.getInstance().getFirmwareLog(FirmwareLogSendListener(this))
    awaitClose {
        // Clearing the shared field on close keeps later log state from reaching a finished
        // producer.
        CallBackUtils.firmwareLogStateCallBack = null
    }
}
