/*
 * Reports the result of sending hourly weather to the device. Each Success calls weatherResult(2)
 * and records its state on trackingLog. A SUCCEED state sends the hourly event plus a separate
 * end-of-sync event. A failure is tracked only while the device stays connected.
 */
package com.zaldevel.infowear.ui.device.weather.utils

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.flow.FlowCollector

/*
 *Class:发送天气-逐小时-回调
 *
 */

internal class WeatherPreHourCollector(
    private val trackingLog : TrackingLog
) : FlowCollector<UiStateResult<SendCmdState>> {
    /**
     * Non-Success emissions, including Loading, are ignored.
     */
    override suspend fun emit(value: UiStateResult<SendCmdState>) {
        when (value){
            is UiStateResult.Success ->{
                WeatherManagerUtils.weatherResult(2)
                trackingLog.devResult = "state : ${value.result}"
                if (value.result == SendCmdState.SUCCEED){
                    //发送成功
                    //天气同步成功
                    AppTrackingManager.trackingModule(16,trackingLog)
                    // A new end-type log is built here instead of reusing trackingLog, and it is
                    // tracked with its own arguments.
                    val endTypeTrack = TrackingLog.getEndTypeTrack("天气")
                    endTypeTrack.keywords = "天气同步成功"
                    AppTrackingManager.trackingModule(16,endTypeTrack,"1681",true)
                }else if (WeatherManagerUtils.app.deviceRepository.isConnected()){
                    // Each failing emission appends another line to log.
                    trackingLog.log += "\n同步天气信息至设备失败"
                    trackingLog.keywords = "同步天气信息至设备失败,${value.result}"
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
