package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.ClassicBluetoothStateBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 *
 * @Decription 设置经典蓝牙状态
 */
suspend fun WearDataSourceImpl.setClassicBluetoothState(bean: ClassicBluetoothStateBean) =
    suspendCancellableCoroutine<SendCmdState> {
        // The caller stays suspended until the listener resumes this continuation with the
        // command's SendCmdState.
        ControlBleTools.getInstance().setClassicBluetoothState(bean, DefSendCmdStateListener(it))
    }
