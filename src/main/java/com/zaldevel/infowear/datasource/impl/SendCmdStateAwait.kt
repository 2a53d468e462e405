/*
 * Suspends the caller until the tracking log command reports its send state. It does this by
 * handing the continuation to DefSendCmdStateListener.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun WearDataSourceImpl.awaitTrackingLogState(): SendCmdState =
    suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance().getFirmwareTrackingLog(this.DefSendCmdStateListener(continuation))
    }
