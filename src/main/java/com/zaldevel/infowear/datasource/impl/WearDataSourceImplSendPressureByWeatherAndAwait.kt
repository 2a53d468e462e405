/*
 * Sends pressure through the non-Berry pressure-by-weather call and suspends until the listener
 * resumes with a SendCmdState.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * This has the same shape as sendBerryPressureByWeatherAndAwait but calls sendPressureByWeather
 * instead.
 */
internal suspend fun WearDataSourceImpl.sendPressureByWeatherAndAwait(pressure: Float): SendCmdState =
    suspendCancellableCoroutine { cont ->
        ControlBleTools.getInstance().sendPressureByWeather(pressure, DefSendCmdStateListener(cont))
    }
