/*
 * Adapts the physiological-cycle callback to a coroutine: the first result resumes the waiting
 * continuation with its bean.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.ble.callback.PhysiologicalCycleCallBack
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class PhysiologicalCycleResultCallback(
    private val scc: CancellableContinuation<PhysiologicalCycleBean>
) : PhysiologicalCycleCallBack {
    override fun onPhysiologicalCycleResult(bean: PhysiologicalCycleBean) {
        // Skipping inactive continuations keeps repeated or late results from throwing on an
        // already resumed or cancelled waiter.
        if (scc.isActive) scc.resume(bean)
    }
}
