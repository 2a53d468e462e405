/*
 * Emits Start, then requests custom dial data with a listener that feeds this producer, and stays
 * open until that listener closes it.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean
import com.zaldevel.infowear.datasource.bean.DiyDialData
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * 设置固件获取自定义表盘数据时的监听，发送获取数据的命令
 */
internal suspend fun ProducerScope<DiyDialData>.diyDialDataFlow(bean: NewDiyParamsBean) {
    trySend(DiyDialData.Start)
    ControlBleTools.getInstance().getNewDiyDialData(bean, DiyDialDataListener(this))
    // The close block is empty because the listener closes the producer itself.
    awaitClose {

    }
}
