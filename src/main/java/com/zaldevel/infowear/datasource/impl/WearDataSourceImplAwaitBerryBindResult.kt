/*
 * Suspends the caller until the Berry bind flow reports a device-info bean, by installing a
 * listener in the shared CallBackUtils.berryBindCallBack field.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.berry.BerryDeviceInfoBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.infowear.datasource.impl.WearDataSourceImpl.MyBerryBindCallBack
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun WearDataSourceImpl.awaitBerryBindResult() = suspendCancellableCoroutine<BerryDeviceInfoBean> { continuation ->
    CallBackUtils.berryBindCallBack = object : MyBerryBindCallBack() {
        override fun onUserIdResult(bean: BerryDeviceInfoBean) {
            // Later or repeated callbacks are ignored once the continuation has finished, since
            // resuming it twice would throw.
            if (continuation.isActive) continuation.resume(bean)
        }
    }
}
