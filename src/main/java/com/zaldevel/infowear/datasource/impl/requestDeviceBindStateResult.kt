/*
 * Awaits the bind-state answer by placing a callback that wraps this suspended coroutine in a
 * shared static slot.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.callback.CallBackUtils
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun requestDeviceBindStateResult(): Boolean {
    return suspendCancellableCoroutine { continuation ->
        CallBackUtils.requestDeviceBindStateCallBack = DeviceBindStateCallBackImpl(continuation)
    }
}
