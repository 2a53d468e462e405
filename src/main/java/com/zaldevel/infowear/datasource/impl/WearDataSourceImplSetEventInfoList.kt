package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.EventInfoBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the listener resumes the continuation, then returns the SendCmdState it was
 * resumed with.
 */
suspend fun WearDataSourceImpl.setEventInfoList(list: List<EventInfoBean>): SendCmdState {
    return suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance().setEventInfoList(list, DefSendCmdStateListener(continuation))
    }

}
