/*
 * Dispatches sport data from the device callback flow by variant. Sport info is saved and then
 * tracked, status is logged and forwarded, and requests are tracked and then forwarded to
 * DevSportManager. Other variants and null payloads are dropped without any action.
 */
package com.zaldevel.infowear.utils.manager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.datasource.bean.SportData
import com.zaldevel.infowear.db.model.track.TrackingLog
import kotlinx.coroutines.flow.FlowCollector

internal object SportDataCollector : FlowCollector<SportData> {
    override suspend fun emit(data: SportData) {
        when (data) {
            is SportData.SportInfo -> if (null != data.info) {
                DevSportManager.saveSportInfo(data.info!!)
                // The tracking entry is recorded only after the info has been saved.
                AppTrackingManager.trackingModule(
                    15,
                    TrackingLog.getAppTypeTrack(
                        "解析所有运动数据并保存"
                    ).apply { log = "运动数据总时长 -->${data.info!!.toSimpleString()}" }
                )
            }
            is SportData.SportStatus -> if (null != data.statusBean) {
                LogUtils.d("获取设备运动状态 statusBean -->${GsonUtils.toJson(data.statusBean)}")
                DevSportManager.deviceSportStatus(data.statusBean!!)
            }
            is SportData.SportRequest -> {
                data.requestBean?.let {
                    LogUtils.d("设备运动变化：--->${GsonUtils.toJson(it)}")
                    // Module 21 is also where SportResponseCollector reports reply results; this
                    // start entry is logged before DevSportManager handles the request.
                    AppTrackingManager.trackingModule(
                        21,
                        TrackingLog.getStartTypeTrack("辅助运动"), isStart = true
                    )
                    DevSportManager.deviceRequest(it)
                }
            }
            else -> {}
        }
    }
}
