/*
 * Turns the weather lookup callback into one CurrentWeatherResult on the producer channel: success
 * carries the city name, failure the message, and either path closes the channel, so at most one
 * result is emitted.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.impl.NetworkDataSourceImpl.CurrentWeatherResult
import com.zaldevel.infowear.ui.device.weather.utils.WeatherManagerUtils
import kotlinx.coroutines.channels.ProducerScope

/**
 * 回调监听
 */
internal class GetCurrentWeatherListener(
    private val producerScope: ProducerScope<CurrentWeatherResult>
) : WeatherManagerUtils.GetOpenWeatherListener {
    override fun onSuccess(cityName: String) {
        producerScope.trySend(CurrentWeatherResult.Success(cityName))
        producerScope.close()
    }

    override fun onFail(msg: String) {
        producerScope.trySend(CurrentWeatherResult.Error(msg))
        producerScope.close()
    }
}
