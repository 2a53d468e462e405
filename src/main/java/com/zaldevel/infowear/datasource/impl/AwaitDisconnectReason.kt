/*
 * Suspends until the next disconnect reason arrives. Assigning the shared CallBackUtils field
 * replaces any listener registered before.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.callback.CallBackUtils
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun awaitDisconnectReason(): DeviceInfoBean = suspendCancellableCoroutine { cont ->
    CallBackUtils.disconnectReasonCallBack = DisconnectReasonListener(cont)
}
