package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.ScreenDisplayBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The bean goes to the BLE layer as given; this function neither checks nor copies it.
 */
suspend fun WearDataSourceImpl.setScreenDisplay(bean: ScreenDisplayBean): SendCmdState {
    return suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance().setScreenDisplay(bean, DefSendCmdStateListener(continuation))
    }
}
