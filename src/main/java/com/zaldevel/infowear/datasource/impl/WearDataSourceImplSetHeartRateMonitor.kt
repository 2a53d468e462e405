package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.HeartRateMonitorBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * No cancellation handler is registered, so cancelling the caller does not withdraw the command
 * passed to ControlBleTools.
 */
suspend fun WearDataSourceImpl.setHeartRateMonitor(bean: HeartRateMonitorBean): SendCmdState {
    return suspendCancellableCoroutine {
        ControlBleTools.getInstance().setHeartRateMonitor(bean, DefSendCmdStateListener(it))
    }
}
