/*
 * Starts a current-weather lookup with the given flags and previous coordinates, wires its
 * callback to this producer, and suspends in awaitClose until the listener closes the channel
 * after its single result.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.impl.NetworkDataSourceImpl.CurrentWeatherResult
import com.zaldevel.infowear.ui.device.weather.utils.WeatherManagerUtils
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<CurrentWeatherResult>.runGetCurrentWeather(
    needUpdataCityInfo: Boolean,
    needReturnCityInfo: Boolean,
    oldLat: Double,
    oldLon: Double
) {
    WeatherManagerUtils.getCurrentWeather(
        needUpdataCityInfo,
        needReturnCityInfo,
        oldLat,
        oldLon,
        GetCurrentWeatherListener(this)
    )
    awaitClose {}
}
