/*
 * Reports the send states of the daily forecast flow. Each Success calls weatherResult(1) and
 * writes the state into trackingLog.devResult. It then sends a success event, or a failure event
 * if the device is connected.
 */
package com.zaldevel.infowear.ui.device.weather.utils

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.flow.FlowCollector

/*
 *Class:发送天气日预报信息
 *
 */

class WeatherDayForecastCollector(
    private val trackingLog : TrackingLog,
) : FlowCollector<UiStateResult<SendCmdState>> {
    override suspend fun emit(value: UiStateResult<SendCmdState>) {
        when (value){
            is UiStateResult.Success ->{
                val state = value.result
                // Called for every Success, whatever its state.
                WeatherManagerUtils.weatherResult(1)
                trackingLog.devResult = "state : $state"
                // A non-SUCCEED state after the device disconnects is recorded in devResult but
                // not tracked.
                if (state == SendCmdState.SUCCEED){
                    //发送成功
                    AppTrackingManager.trackingModule(16,trackingLog)
                }else if (WeatherManagerUtils.app.deviceRepository.isConnected()){
                    trackingLog.log += "\n同步天气信息至设备失败"
                    // Keywords are replaced, not appended, so only the latest failing state is
                    // kept.
                    trackingLog.keywords = "同步天气信息至设备失败,$state"
                    AppTrackingManager.trackingModule(
                        16,
                        trackingLog,
                        "1614",
                        true
                    )
                }
            }

            else ->{}
        }
    }

}
