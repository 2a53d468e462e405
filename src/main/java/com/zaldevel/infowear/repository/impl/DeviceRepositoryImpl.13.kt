package com.zaldevel.infowear.repository.impl

import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.ble.bean.TrackingLogBean
import com.zaldevel.ble.bean.UserInfo
import com.zaldevel.ble.bean.WeatherDayBean
import com.zaldevel.ble.bean.berry.weather.BerryForecastWeatherBean
import com.zaldevel.ble.bean.berry.weather.BerryLatestWeatherBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.repository.callGetUiStateFun
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import kotlinx.coroutines.flow.Flow

// Repository that forwards device requests to the wear data source and wraps
// the results as UI state flows.
class DeviceRepositoryImpl(
    private val wearDataSource: WearDataSource
) : DeviceRepository {

    /**
     * Each call goes to callGetUiStateFun as a lambda, so that helper, not this class, decides
     * when the data source is invoked and how its result is wrapped in a UiStateResult.
     */
    override suspend fun getFirmwareTrackingLog(): Flow<UiStateResult<Pair<SendCmdState, TrackingLogBean>>> {
        return callGetUiStateFun { wearDataSource.getFirmwareTrackingLog() }
    }

    /**
     * Unlike the other members, this is neither suspend nor wrapped in callGetUiStateFun, so no
     * success or failure state reaches the caller through this method.
     */
    override fun connect(name: String, address: String, deviceProtocol: String) {
        wearDataSource.connect(name, address, deviceProtocol)
    }

    override suspend fun getNotificationSettings(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.getNotificationSettings() }
    }

    /**
     * Both unit values pass through unchanged with userInfo; this layer checks no ranges.
     */
    override suspend fun setUserInformation(
        distanceUnit: Int,
        temperatureUnit: Int,
        userInfo: UserInfo
    ): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {
            wearDataSource.setUserInformation(distanceUnit, temperatureUnit, userInfo)
        }
    }

    override suspend fun setPhysiologicalCycle(bean: PhysiologicalCycleBean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.setPhysiologicalCycle(bean) }
    }

    override suspend fun getPhysiologicalCycle(): Flow<UiStateResult<Pair<SendCmdState, PhysiologicalCycleBean>>> {
        return callGetUiStateFun { wearDataSource.getPhysiologicalCycle() }
    }

    override suspend fun sendBerryLatestWeather(bean: BerryLatestWeatherBean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.sendBerryLatestWeather(bean) }
    }

    /**
     * The Berry and plain pressure senders map to separate data source calls; this class does no
     * routing between them, so the caller must choose.
     */
    override suspend fun sendBerryPressureByWeather(pressure: Float): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.sendBerryPressureByWeather(pressure) }
    }

    override suspend fun sendPressureByWeather(pressure: Float): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.sendPressureByWeather(pressure) }
    }

    override suspend fun sendBerryDailyForecastWeather(bean: BerryForecastWeatherBean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.sendBerryDailyForecastWeather(bean) }
    }

    override suspend fun sendWeatherDailyForecast(bean: WeatherDayBean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.sendWeatherDailyForecast(bean) }
    }
}
