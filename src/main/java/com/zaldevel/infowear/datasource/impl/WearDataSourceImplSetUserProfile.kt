package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.UserInfo
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sends userInfo without units and suspends until its send state arrives.
 */
suspend fun WearDataSourceImpl.setUserProfile (
    userInfo: UserInfo
) = suspendCancellableCoroutine<SendCmdState> { continuation ->
    ControlBleTools.getInstance().setUserProfile(userInfo, DefSendCmdStateListener(continuation))
}
