package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState

import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun WearDataSourceImpl.postDeviceShortReply(
    datas: ArrayList<String>
): SendCmdState {
    // The continuation goes to the listener, so this call stays suspended until that listener
    // resumes it.
    return suspendCancellableCoroutine {
        ControlBleTools.getInstance()
            .setDevShortReplyData(datas, DefSendCmdStateListener(it))
    }
}
