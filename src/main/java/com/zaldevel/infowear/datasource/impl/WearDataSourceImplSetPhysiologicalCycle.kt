package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The block runs right away on the calling thread; the result arrives only through the listener.
 */
suspend fun WearDataSourceImpl.setPhysiologicalCycle(bean: PhysiologicalCycleBean): SendCmdState {
    return suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance().setPhysiologicalCycle(bean, DefSendCmdStateListener(continuation))
    }

}
