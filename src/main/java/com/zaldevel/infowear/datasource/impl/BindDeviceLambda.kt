package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.BindDeviceBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Waits for the bind result callback while sending the bind command; returns both.
 */
suspend fun WearDataSourceImpl.bindDevice(code:String?): Pair<SendCmdState,BindDeviceBean> {
    return coroutineScope {
        // Started first so the result listener is registered before the command goes out. If
        // either fails, coroutineScope cancels the other.
        val bindInfo = async(start = CoroutineStart.UNDISPATCHED) { bindDeviceResult() }

        val bindSendState = async { bindDeviceSendCmdState(code) }

        Pair(bindSendState.await(),bindInfo.await())
    }
}
