package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.UserInfo
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Both units travel with userInfo in one command, then this suspends until the send state arrives.
 */
suspend fun WearDataSourceImpl.setUserInformation (
    distanceUnit: Int,
    temperatureUnit: Int,
    userInfo: UserInfo
) = suspendCancellableCoroutine<SendCmdState> { continuation ->
    ControlBleTools.getInstance().setUserInformation(distanceUnit, temperatureUnit, userInfo, DefSendCmdStateListener(continuation))
}
