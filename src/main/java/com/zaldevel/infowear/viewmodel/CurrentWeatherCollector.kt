/*
 * Forwards each current-weather result from NetworkDataSourceImpl unchanged into
 * DeviceModel._getCurrentWeather, with no filtering or conversion.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.datasource.impl.NetworkDataSourceImpl
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取当前天气
 */
class CurrentWeatherCollector(
    private val deviceModel: DeviceModel
) : FlowCollector<NetworkDataSourceImpl.CurrentWeatherResult> {
    override suspend fun emit(value: NetworkDataSourceImpl.CurrentWeatherResult) {
        deviceModel._getCurrentWeather.emit(value)
    }
}
