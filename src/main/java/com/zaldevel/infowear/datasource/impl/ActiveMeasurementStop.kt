package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.ActiveMeasureParamsBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until DefSendCmdStateListener reports how sending the command went; cancellation only
 * stops the wait.
 */
suspend fun WearDataSourceImpl.activeMeasurementStop(bean: ActiveMeasureParamsBean): SendCmdState {
    return suspendCancellableCoroutine { scc ->
        ControlBleTools.getInstance().activeMeasurementStop(bean, DefSendCmdStateListener(scc))
    }
}
