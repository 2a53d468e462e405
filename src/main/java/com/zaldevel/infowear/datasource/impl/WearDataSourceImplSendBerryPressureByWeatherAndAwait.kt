/*
 * Wraps the Berry pressure-by-weather send in a suspend call that returns its SendCmdState.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * pressure is passed to ControlBleTools unchanged, and no range check is made here.
 */
internal suspend fun WearDataSourceImpl.sendBerryPressureByWeatherAndAwait(pressure: Float): SendCmdState =
    suspendCancellableCoroutine { cont ->
        ControlBleTools.getInstance().sendBerryPressureByWeather(pressure, DefSendCmdStateListener(cont))
    }
