/*
 * Sends phone sport data as a suspend call, resuming with the SendCmdState reported to the
 * listener.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.PhoneSportDataBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The bean goes to ControlBleTools as it is, and the wait can be cancelled because
 * suspendCancellableCoroutine is used.
 */
internal suspend fun WearDataSourceImpl.sendPhoneSportDataAndAwait(bean: PhoneSportDataBean): SendCmdState =
    suspendCancellableCoroutine { cont ->
        ControlBleTools.getInstance().sendPhoneSportData(bean, DefSendCmdStateListener(cont))
    }
