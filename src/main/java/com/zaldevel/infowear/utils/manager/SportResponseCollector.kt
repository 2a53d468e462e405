/*
 * Records the outcome of replying to a device sport request: each Success result is logged,
 * written into trackingLog.devResult and submitted to tracking module 21.
 */
package com.zaldevel.infowear.utils.manager

import com.blankj.utilcode.util.LogUtils
import com.zaldevel.ble.bean.SportResponseBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.db.model.track.TrackingLog
import kotlinx.coroutines.flow.FlowCollector

internal class SportResponseCollector(
    private val response: SportResponseBean,
    private val trackingLog: TrackingLog
) : FlowCollector<UiStateResult<SendCmdState>> {
    override suspend fun emit(value: UiStateResult<SendCmdState>) {
        if (value is UiStateResult.Success) {
            LogUtils.d("replyDevSportRequest: $response --> ${value.result}")
            // trackingLog is changed in place, so the caller's instance holds the latest result
            // and a later Success overwrites an earlier one.
            trackingLog.devResult = "state : ${value.result}"
            AppTrackingManager.trackingModule(
                21,
                trackingLog
            )
        }
    }
}
