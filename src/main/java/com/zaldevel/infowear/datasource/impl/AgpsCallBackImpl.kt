/*
 * Resumes a waiting coroutine with the AGPS info the device reports.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.AgpsInfoBean
import com.zaldevel.ble.callback.AgpsCallBack
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 请求设备返回是否更新Agps资源
 */
internal class AgpsCallBackImpl(private val scc: CancellableContinuation<AgpsInfoBean>) :
    AgpsCallBack {
    override fun onRequestState(bean: AgpsInfoBean) {
        // This guard stops a second report, or one after a cancelled wait, from resuming the
        // coroutine again.
        if (scc.isActive) scc.resume(bean)
    }
}
