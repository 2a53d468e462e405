package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.CommonReminderBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Each call builds its own continuation, so every reminder update waits for its own result.
 */
suspend fun WearDataSourceImpl.setSedentaryReminder(bean: CommonReminderBean): SendCmdState {
    return suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance()
            .setSedentaryReminder(bean, DefSendCmdStateListener(continuation))
    }
}
