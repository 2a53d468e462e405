/*
 * Sends a phone photograph mode through ControlBleTools and suspends until the listener resumes
 * with a SendCmdState.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * If the listener never resumes cont, this call stays suspended until the caller is cancelled.
 */
internal suspend fun WearDataSourceImpl.sendPhonePhotograghAndAwait(mode: Int): SendCmdState =
    suspendCancellableCoroutine { cont ->
        ControlBleTools.getInstance().sendPhonePhotogragh(mode, DefSendCmdStateListener(cont))
    }
