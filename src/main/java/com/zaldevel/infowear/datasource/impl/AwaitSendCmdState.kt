/*
 * Requests device info through ControlBleTools and suspends until DefSendCmdStateListener resumes
 * with the SendCmdState of that command.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun WearDataSourceImpl.awaitDeviceInfoState(): SendCmdState =
    suspendCancellableCoroutine { cont ->

        ControlBleTools.getInstance().getDeviceInfo(DefSendCmdStateListener(cont))
    }
