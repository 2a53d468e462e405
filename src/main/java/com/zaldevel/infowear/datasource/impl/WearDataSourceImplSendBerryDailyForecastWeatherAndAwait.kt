/*
 * Wraps the callback-based daily forecast weather send in a suspend call that returns its
 * SendCmdState.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.berry.weather.BerryForecastWeatherBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Returns only when DefSendCmdStateListener resumes cont; cancelling the caller ends the wait but
 * registers nothing that stops the send.
 */
internal suspend fun WearDataSourceImpl.sendBerryDailyForecastWeatherAndAwait(bean: BerryForecastWeatherBean): SendCmdState =
    suspendCancellableCoroutine { cont ->
        ControlBleTools.getInstance().sendBerryDailyForecastWeather(bean, DefSendCmdStateListener(cont))
    }
