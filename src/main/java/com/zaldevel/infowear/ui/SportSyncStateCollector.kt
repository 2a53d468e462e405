/*
 * Collects the state of a sport-data sync and records it through AppTrackingManager module 15.
 * When loading starts, a tracking entry begins and a log object is stored on the fragment; a
 * success result appends the state to that log. Any state other than SUCCEED or UNINITIALIZED,
 * while connected, counts as a failure. A failure reports the log with code 1512 and clears a
 * global error flag. It then restarts the refresh timer if sport parsing isn't syncing and
 * syncWeather() returns false.
 */
package com.zaldevel.infowear.ui

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.ble.parsing.SportParsing
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.weather.utils.WeatherManagerUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.flow.FlowCollector

internal class SportSyncStateCollector(private val fragment: HealthyFragment) : FlowCollector<UiStateResult<SendCmdState?>> {
    override suspend fun emit(value: UiStateResult<SendCmdState?>) {
        when (value) {
            is UiStateResult.Loading -> {
                if (value.loading) {
                    AppTrackingManager.trackingModule(15,
                        TrackingLog.getStartTypeTrack("同步运动"),
                        isStart = true)
                    //轮询ID列表-请求运动数据
                    fragment.sportDataTrackingLog = TrackingLog.getDevTypeTrack("轮询ID列表请求运动数据",
                        "获取设备运动数据ids",
                        "GET_FITNESS_SPORT_ID_LIST")
                }
            }
            is UiStateResult.Success -> {
                var currentStatus: SendCmdState? = value.result
                //轮询ID列表-请求运动数据
                if (null != fragment.sportDataTrackingLog) {
                    fragment.sportDataTrackingLog!!.log = "state : $currentStatus"
                }
                //超时或者失败需要请求天气信息，继续自己去获取数据
                if (currentStatus != SendCmdState.SUCCEED && currentStatus != SendCmdState.UNINITIALIZED && fragment.viewModel.isConnected()) {
                    if (null != fragment.sportDataTrackingLog) {
                        val tempLog = fragment.sportDataTrackingLog!!
                        tempLog.log += "\n 获取运动数据超时/失败"
                        tempLog.keywords = "获取运动数据失败,${currentStatus}"
                        AppTrackingManager.trackingModule(15,
                            tempLog,
                            "1512",
                            true)
                    }
                    Global.SYNC_SPORT_DATA_NO_ERROR = false
                    // Because && short-circuits, syncWeather() is only called when no sport data
                    // sync is running.
                    if (!SportParsing.getInstance().isSyncingSportData && !WeatherManagerUtils.syncWeather()) {
                        //抛回去
                        fragment.binding.lyRefresh.tag = 0
                        // Pending timer callbacks are dropped first, so only this post of
                        // refreshTimeRunnable stays queued.
                        fragment.timerHandler.removeCallbacksAndMessages(null)
                        fragment.timerHandler.post(fragment.refreshTimeRunnable)
                    }
                } else {
                    //轮询ID列表-请求运动数据
                    if (null != fragment.sportDataTrackingLog) {
                        AppTrackingManager.trackingModule(15,
                            fragment.sportDataTrackingLog!!)
                    }
                }

                // Reset for every success result, whether the state failed or not; loading results
                // leave it untouched.
                fragment.isDeviceSyncing = false
            }
            else -> Unit
        }
    }
}
