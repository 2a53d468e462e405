/*
 * Sends the latest weather to the device and waits for the first non-loading state.
 */
package com.zaldevel.infowear.ui.device.weather.utils

import com.zaldevel.ble.bean.berry.weather.BerryLatestWeatherBean
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.first

/**
 * The result is discarded; a flow that ends with only Loading states makes first throw
 * NoSuchElementException.
 */
internal suspend fun sendLatestHourWeather(latestWeatherBean: BerryLatestWeatherBean){
    //等待首个非loading结果
    WeatherManagerUtils.app.deviceRepository.sendBerryLatestWeather(latestWeatherBean)
        .first { it !is UiStateResult.Loading }
}
