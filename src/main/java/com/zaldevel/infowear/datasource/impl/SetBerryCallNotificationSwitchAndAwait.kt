package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/** 设置来电及未接来电通知开关 */
internal suspend fun WearDataSourceImpl.setBerryCallNotificationSwitchAndAwait(
    isCallOpen: Boolean,
    isMissCallOpen: Boolean
): SendCmdState = suspendCancellableCoroutine { continuation ->
    ControlBleTools.getInstance().setBerryCallNotificationSwitch(
        isCallOpen,
        isMissCallOpen,
        DefSendCmdStateListener(continuation)
    )
}
