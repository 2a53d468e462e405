package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.infowear.datasource.bean.SDKLog

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * 注册Sdk Log Callback
 */
internal suspend fun ProducerScope<SDKLog>.registerSdkLogCallBack() {
    ControlBleTools.getInstance().setDeviceLogCallBack(SdkLogListener(this))
    // Keeps this producer running until its channel is closed or the collector cancels.
    awaitClose()
}
