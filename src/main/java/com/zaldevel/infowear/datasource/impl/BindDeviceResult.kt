package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.BindDeviceBean
import com.zaldevel.ble.callback.CallBackUtils
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun bindDeviceResult(): BindDeviceBean {
    return suspendCancellableCoroutine { scc ->
        CallBackUtils.bindDeviceStateCallBack =
            BindDeviceStateListener(scc)
    }
}
