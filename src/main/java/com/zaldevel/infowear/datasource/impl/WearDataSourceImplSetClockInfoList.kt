package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.ClockInfoBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 *
 * @Decription 设置闹钟列表信息
 */
suspend fun WearDataSourceImpl.setClockInfoList(list: List<ClockInfoBean>) = suspendCancellableCoroutine<SendCmdState> {
    // No cancellation handler here: cancelling the caller does not recall the sent list.
    ControlBleTools.getInstance().setClockInfoList(list, DefSendCmdStateListener(it))
}
