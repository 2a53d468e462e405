package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.WeatherPerHourBean
import com.zaldevel.ble.parsing.SendCmdState
import kotlinx.coroutines.suspendCancellableCoroutine

/** 发送逐小时天气预报 */
internal suspend fun WearDataSourceImpl.sendWeatherPreHourAndAwait(
    bean: WeatherPerHourBean
): SendCmdState = suspendCancellableCoroutine { continuation ->
    ControlBleTools.getInstance()
        .sendWeatherPreHour(bean, DefSendCmdStateListener(continuation))
}
