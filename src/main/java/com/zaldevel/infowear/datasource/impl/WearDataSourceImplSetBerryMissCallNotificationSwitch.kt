package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 *
 * @Decription 设置Berry未接来电消息推送开关
 */
suspend fun WearDataSourceImpl.setBerryMissCallNotificationSwitch(isOpen: Boolean) =
    suspendCancellableCoroutine<SendCmdState> { con ->
        ControlBleTools.getInstance().setBerryMissCallNotificationSwitch(isOpen, DefSendCmdStateListener(con))
    }
