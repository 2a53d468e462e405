package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.WeatherDayBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/** 发送每日天气预报 */
internal suspend fun WearDataSourceImpl.sendWeatherDailyForecastAndAwait(
    bean: WeatherDayBean
): SendCmdState = suspendCancellableCoroutine { continuation ->
    ControlBleTools.getInstance()
        .sendWeatherDailyForecast(bean, DefSendCmdStateListener(continuation))
}
