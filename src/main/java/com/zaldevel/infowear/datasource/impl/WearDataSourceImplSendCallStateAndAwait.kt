/*
 * Suspends the caller while the call state is sent, then returns the SendCmdState the listener
 * resumes with.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * state is forwarded as given, and its accepted values are not checked here.
 */
internal suspend fun WearDataSourceImpl.sendCallStateAndAwait(state: Int): SendCmdState =
    suspendCancellableCoroutine { cont ->
        ControlBleTools.getInstance().sendCallState(state, DefSendCmdStateListener(cont))
    }
