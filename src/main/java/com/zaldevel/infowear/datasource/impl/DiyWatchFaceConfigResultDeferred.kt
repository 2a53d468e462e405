/*
 * Waits for the device to report a DIY watch face configuration through the global callback and
 * returns that bean, or null when the command timeout expires.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.DiyWatchFaceConfigBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.DiyWatchFaceCallBack
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

internal class DiyWatchFaceConfigResultDeferred(private val impl: WearDataSourceImpl) {
    /**
     * Assigning the global callback replaces any earlier one, so only the latest waiter receives
     * the configuration.
     */
    suspend operator fun invoke(): DiyWatchFaceConfigBean? =
        withTimeoutOrNull(impl.SEND_CMD_TIME_OUT) {
            //注册全局回调，收到 DIY 表盘配置后恢复协程
            suspendCancellableCoroutine { continuation ->
                CallBackUtils.diyWatchFaceCallBack = object : DiyWatchFaceCallBack {
                    override fun onDiyWatchFaceStatus(bean: DiyWatchFaceConfigBean) {
                        // The isActive check ignores reports that arrive after the first result or
                        // after the timeout, so the continuation is never resumed twice.
                        if (continuation.isActive) continuation.resume(bean)
                    }
                };
            }

        }
}
