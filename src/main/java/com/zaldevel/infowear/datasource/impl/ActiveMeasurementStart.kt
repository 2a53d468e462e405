package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.ActiveMeasureParamsBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until DefSendCmdStateListener resumes with the send state; cancelling the caller
 * abandons the wait only.
 */
suspend fun WearDataSourceImpl.activeMeasurementStart(bean: ActiveMeasureParamsBean): SendCmdState {
    return suspendCancellableCoroutine { scc ->
        ControlBleTools.getInstance().activeMeasurementStop(bean, DefSendCmdStateListener(scc))
    }
}
