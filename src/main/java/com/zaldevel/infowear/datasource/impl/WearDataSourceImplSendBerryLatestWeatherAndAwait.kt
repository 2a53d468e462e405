/*
 * Wraps the latest-weather send in a suspend call that returns the SendCmdState the listener
 * delivers.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.berry.weather.BerryLatestWeatherBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Each call builds a fresh listener around its own continuation, so concurrent sends do not share
 * one.
 */
internal suspend fun WearDataSourceImpl.sendBerryLatestWeatherAndAwait(bean: BerryLatestWeatherBean): SendCmdState =
    suspendCancellableCoroutine { cont ->
        ControlBleTools.getInstance().sendBerryLatestWeather(bean, DefSendCmdStateListener(cont))
    }
