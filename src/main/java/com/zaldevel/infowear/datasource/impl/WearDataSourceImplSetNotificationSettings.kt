package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.NotificationSettingsBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Resuming this continuation a second time throws IllegalStateException, so the listener must
 * deliver exactly one result.
 */
suspend fun WearDataSourceImpl.setNotificationSettings(bean: NotificationSettingsBean): SendCmdState {
    return suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance().setNotificationSettings(bean, DefSendCmdStateListener(continuation))
    }
}
