/*
 * Suspends until a bind device info callback arrives. A listener is put in the shared callback
 * slot for the wait and removed afterwards.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.BindDeviceBean
import com.zaldevel.ble.callback.CallBackUtils
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun bindDeviceResult(): BindDeviceBean {
    var listener: BindDeviceStateListener? = null
    try {
        return suspendCancellableCoroutine { scc ->
            listener = BindDeviceStateListener(scc)
            CallBackUtils.bindDeviceStateCallBack = listener
        }
    } finally {
        // The slot is cleared only if it still holds this listener, so a newer registration from
        // another call is kept.
        if (CallBackUtils.bindDeviceStateCallBack === listener) {
            CallBackUtils.bindDeviceStateCallBack = null
        }
    }
}
