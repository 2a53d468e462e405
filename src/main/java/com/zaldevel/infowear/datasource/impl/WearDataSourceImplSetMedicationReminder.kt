package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.CommonReminderBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Only the listener can resume this continuation; nothing in this block resumes it.
 */
suspend fun WearDataSourceImpl.setMedicationReminder(bean: CommonReminderBean): SendCmdState {
    return suspendCancellableCoroutine {
        ControlBleTools.getInstance().setMedicationReminder(bean, DefSendCmdStateListener(it))
    }
}
