/*
 * Suspends the caller until the DefSendCmdStateListener built around its continuation, which is
 * handed to getPhysiologicalCycle, resumes it with a SendCmdState.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.ParsingStateManager
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun WearDataSourceImpl.awaitPhysiologicalCycleState(): SendCmdState =
    suspendCancellableCoroutine { cont ->
        val listener: ParsingStateManager.SendCmdStateListener = DefSendCmdStateListener(cont)

        ControlBleTools.getInstance().getPhysiologicalCycle(listener)
    }
