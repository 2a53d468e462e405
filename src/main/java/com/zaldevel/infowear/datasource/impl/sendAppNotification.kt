/*
 * Pushes a notification's fields to the wearable and suspends until the send status arrives
 * through a listener wrapping this continuation.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * All five text fields are nullable and are passed through unchanged in this order.
 */
internal suspend fun WearDataSourceImpl.sendAppNotification(
    appName: String?,
    pageName: String?,
    title: String?,
    text: String?,
    tickerText: String?
): SendCmdState {
    return suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance()
            .sendAppNotification(
                appName,
                pageName,
                title,
                text,
                tickerText,
                DefSendCmdStateListener(continuation)
            )
    }
}
