/*
 * Turns the SDK's device log callbacks into SDKLog values on a producer channel, with one subtype
 * for each level (info, verbose, error, debug, warning), passing mode, tag and message unchanged.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.callback.DeviceLogCallBack
import com.zaldevel.infowear.datasource.bean.SDKLog

import kotlinx.coroutines.channels.ProducerScope

internal class SdkLogListener(private val producerScope: ProducerScope<SDKLog>) : DeviceLogCallBack {
    override fun onLogI(mode: String, tag: String, msg: String) {
        // trySend never suspends, so the log callback is not held up; if the channel is full or
        // closed, this log entry is lost.
        producerScope.trySend(SDKLog.LogI(mode, tag, msg))
    }

    override fun onLogV(mode: String, tag: String, msg: String) {
        producerScope.trySend(SDKLog.LogV(mode, tag, msg))
    }

    override fun onLogE(mode: String, tag: String, msg: String) {
        producerScope.trySend(SDKLog.LogE(mode, tag, msg))
    }

    override fun onLogD(mode: String, tag: String, msg: String) {
        producerScope.trySend(SDKLog.LogD(mode, tag, msg))
    }

    override fun onLogW(mode: String, tag: String, msg: String) {
        producerScope.trySend(SDKLog.LogW(mode, tag, msg))
    }

}
