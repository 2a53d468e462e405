package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.ScreenSettingBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Turns the listener-based setScreenSetting call into a suspend call that returns its
 * SendCmdState.
 */
suspend fun WearDataSourceImpl.setScreenSetting(bean: ScreenSettingBean): SendCmdState {
    return suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance().setScreenSetting(bean, DefSendCmdStateListener(continuation))
    }
}
