/*
 * Suspends until the shared physiological-cycle callback slot receives a bean; it only registers
 * the callback and sends no request itself.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.ble.callback.CallBackUtils
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun awaitPhysiologicalCycle(): PhysiologicalCycleBean =
    suspendCancellableCoroutine { cont ->
        CallBackUtils.physiologicalCycleCallBack =
            PhysiologicalCycleResultCallback(
                cont
            )
    }
