package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.CommonReminderBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Cancelling the caller does not withdraw the command, which is already issued before suspension.
 */
suspend fun WearDataSourceImpl.setWashHandReminder (
    bean: CommonReminderBean
) = suspendCancellableCoroutine<SendCmdState> { continuation ->
    ControlBleTools.getInstance().setWashHandReminder(bean, DefSendCmdStateListener(continuation))
}
