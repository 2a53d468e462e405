package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.WidgetBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The list is passed on in the caller's order; nothing here sorts it or removes duplicates.
 */
suspend fun WearDataSourceImpl.setSportWidgetSortList(list: List<WidgetBean>): SendCmdState {
    return suspendCancellableCoroutine { continuation ->
        ControlBleTools.getInstance()
            .setSportWidgetSortList(list, DefSendCmdStateListener(continuation))
    }
}
