/*
 * Resumes a waiting coroutine with the device info given by the bind callback.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.BindDeviceBean
import com.zaldevel.ble.callback.BindDeviceStateCallBack
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class BindDeviceStateListener internal constructor(private val scc: CancellableContinuation<BindDeviceBean>) :
    BindDeviceStateCallBack {
    override fun onDeviceInfo(bindBean: BindDeviceBean) {
        // The isActive check drops a repeat callback, which would throw after the first resume,
        // and skips a cancelled wait.
        if (scc.isActive) scc.resume(bindBean)
    }
}
