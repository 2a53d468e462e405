/*
 * Handles a weather lookup by coordinates: success saves the weather switch and sync time, then
 * sends day weather; failure drops pending timeout work.
 */
package com.zaldevel.infowear.ui

import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.ui.device.weather.utils.WeatherManagerUtils
import com.zaldevel.infowear.utils.SpUtils

class MapCallbackLocationListener : WeatherManagerUtils.GetOpenWeatherListener {
    override fun onSuccess(cityName: String) {
        LogUtils.w("通过经纬度获取当前天气-成功 cityName = $cityName")
        SpUtils.setValue("WEATHER_SWITCH", "true")
        SpUtils.setValue("WEATHER_SYNC_TIME", System.currentTimeMillis().toString())
        WeatherManagerUtils.sendWeatherDay()
    }

    override fun onFail(msg: String) {
        LogUtils.e("通过经纬度获取当前天气-失败")
        // Passing null removes every pending callback and message on this handler.
        GlobalEventManager.timeOutHandler.removeCallbacksAndMessages(null)
    }
}
