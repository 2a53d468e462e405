/*
 * Sends the bind command and suspends until its listener resumes with the resulting SendCmdState.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun WearDataSourceImpl.bindDeviceSendCmdState(code:String?): SendCmdState{
    return suspendCancellableCoroutine { scc ->
        if (code==null){
            ControlBleTools.getInstance().bindDevice(DefSendCmdStateListener(scc))
        }else{
            ControlBleTools.getInstance().bindDevice(code,DefSendCmdStateListener(scc))
        }

    }
}
