package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.WidgetBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/** 设置 app列表 */
internal suspend fun WearDataSourceImpl.setApplicationListAndAwait(
    list: List<WidgetBean>
): SendCmdState = suspendCancellableCoroutine { continuation ->
    ControlBleTools.getInstance().setApplicationList(
        list,
        DefSendCmdStateListener(continuation)
    )
}
