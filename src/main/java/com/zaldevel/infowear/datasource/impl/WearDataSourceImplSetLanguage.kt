package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * No timeout here: the caller stays suspended until the listener resumes.
 */
suspend fun WearDataSourceImpl.setLanguage(languageId: Int): SendCmdState {
    return suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance().setLanguage(languageId, DefSendCmdStateListener(continuation))
    }
}
