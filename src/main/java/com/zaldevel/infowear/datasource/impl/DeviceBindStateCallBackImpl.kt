/*
 * Resumes a waiting coroutine with the device's bind state, which is true when the device is
 * bound.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.callback.RequestDeviceBindStateCallBack
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class DeviceBindStateCallBackImpl(private val scc: CancellableContinuation<Boolean>) :
    RequestDeviceBindStateCallBack {

    /**
     * @param bindState true 设备已绑定 false 设备未绑定
     */
    override fun onBindState(bindState: Boolean) {
        // The isActive check drops reports that arrive after the wait was cancelled or already
        // answered.
        if (scc.isActive) scc.resume(bindState)
    }
}
