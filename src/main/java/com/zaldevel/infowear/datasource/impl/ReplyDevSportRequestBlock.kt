/*
 * Sends the reply to a sport-control command from the device, then suspends until the send
 * listener from WearDataSourceImpl resumes it with the send state.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.SportResponseBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 回复设备端运动模式控制命令
 * @property sportResponseBean SportResponseBean 运动控制回复实体
 * @property dataSource WearDataSourceImpl
 * @constructor 回复设备端运动模式控制命令
 */
internal class ReplyDevSportRequestBlock(
    private val sportResponseBean: SportResponseBean,
    private val dataSource: WearDataSourceImpl
) {
    suspend operator fun invoke(): SendCmdState {
        // No timeout is applied here, so if the listener never resumes cc, the caller stays
        // suspended until it is cancelled.
        return suspendCancellableCoroutine { cc ->
            ControlBleTools.getInstance().replyDevSportRequest(
                sportResponseBean, dataSource.DefSendCmdStateListener(cc)
            )
        }
    }
}
