/*
 * Sends one hourly weather bean to the device and reports each resulting state through
 * WeatherPreHourCollector.
 */
package com.zaldevel.infowear.ui.device.weather.utils

import com.zaldevel.ble.bean.WeatherPerHourBean
import com.zaldevel.infowear.db.model.track.TrackingLog

/*
 *Class:发送天气-逐小时(信息)
 *
 */

internal suspend fun sendWeatherPreHour(bean: WeatherPerHourBean,trackingLog: TrackingLog){
    // The collector changes this same trackingLog instance, so the caller sees its updated fields.
    WeatherManagerUtils.app.deviceRepository
        .sendWeatherPreHour(bean)
        .collect(WeatherPreHourCollector(trackingLog))
}
