package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/** 设置来电通知开关 */
internal suspend fun WearDataSourceImpl.setBerryIncomingCallNotificationSwitchAndAwait(
    isOpen: Boolean
): SendCmdState = suspendCancellableCoroutine { continuation ->
    ControlBleTools.getInstance().setBerryIncomingCallNotificationSwitch(
        isOpen,
        DefSendCmdStateListener(continuation)
    )
}
