/*
 * Sends a forecast bean through the repository's daily-forecast call and logs each send state
 * through WeatherDayForecastCollector.
 */
package com.zaldevel.infowear.ui.device.weather.utils

import com.zaldevel.ble.bean.berry.weather.BerryForecastWeatherBean
import com.zaldevel.infowear.db.model.track.TrackingLog

/*
 *Remark: 发送天气日预报信息至设备
 *
 */

internal suspend fun sendWeatherForecast(forecastWeatherBean: BerryForecastWeatherBean,trackingLog: TrackingLog){
    // Collection runs until the flow completes, so the caller resumes only after the flow
    // completes or throws.
    WeatherManagerUtils.app.deviceRepository
        .sendBerryDailyForecastWeather(forecastWeatherBean)
        .collect(WeatherDayForecastCollector(trackingLog))
}
