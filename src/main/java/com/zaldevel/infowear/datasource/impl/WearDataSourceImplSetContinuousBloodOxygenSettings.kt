package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 *
 * @Decription 设置血氧的设置项
 */
suspend fun WearDataSourceImpl.setContinuousBloodOxygenSettings(bean: ContinuousBloodOxygenSettingsBean) =
    suspendCancellableCoroutine<SendCmdState> { con ->
        ControlBleTools.getInstance().setContinuousBloodOxygenSettings(bean, DefSendCmdStateListener(con))
    }
