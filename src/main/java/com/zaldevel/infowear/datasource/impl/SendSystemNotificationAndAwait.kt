package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/** 发送系统通知 */
internal suspend fun WearDataSourceImpl.sendSystemNotificationAndAwait(
    type: Int,
    sysName: String,
    sysPageName: String,
    phoneNumber: String,
    contactsInfo: String,
    messageText: String
): SendCmdState = suspendCancellableCoroutine { continuation ->
    ControlBleTools.getInstance().sendSystemNotification(
        type,
        sysName,
        sysPageName,
        phoneNumber,
        contactsInfo,
        messageText,
        DefSendCmdStateListener(continuation)
    )
}
