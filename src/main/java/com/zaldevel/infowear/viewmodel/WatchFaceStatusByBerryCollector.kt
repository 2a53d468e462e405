/*
 * Forwards each watch face status result, a command state paired with an optional reply bean,
 * unchanged to the device model's flow, so a null bean and error states still pass through.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.bean.berry.BerryWatchFaceStatusReplyBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class WatchFaceStatusByBerryCollector<T>(
        private val deviceModel: DeviceModel,
) : FlowCollector<UiStateResult<out Pair<SendCmdState, BerryWatchFaceStatusReplyBean?>>> {

        override suspend fun emit(result: UiStateResult<out Pair<SendCmdState, BerryWatchFaceStatusReplyBean?>>) {
                deviceModel._getWatchFaceStatusByBerry.emit(result)
        }
}
