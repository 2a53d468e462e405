/*
 * Sends a daily forecast to the device and passes each emitted send state to
 * WeatherDailyForecastCollector.
 */
package com.zaldevel.infowear.ui.device.weather.utils

import com.zaldevel.ble.bean.WeatherDayBean
import com.zaldevel.infowear.db.model.track.TrackingLog

/*
 *Class:发送天气-日预报(信息)
 *
 */

internal suspend fun sendWeatherDailyForecast(bean: WeatherDayBean,trackingLog: TrackingLog){
    // Suspends until the repository flow completes, since collect consumes every emission.
    WeatherManagerUtils.app.deviceRepository
        .sendWeatherDailyForecast(bean)
        .collect(WeatherDailyForecastCollector(trackingLog))
}
