/*
 * Pushes a three-day forecast, a 24-hour forecast and an air pressure value to the watch, and
 * checks each one in the watch's stored messages. It then lets the watch ask for weather and
 * checks that WeatherCallBack hears the request. Each push is awaited through state, so the watch
 * has handled it before its stored value is read.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.WeatherDayBean
import com.zaldevel.ble.bean.WeatherPerHourBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.WeatherCallBack
import com.zaldevel.ble.jobs.WatchSdk.apricot
import com.zaldevel.ble.jobs.WatchSdk.idle
import com.zaldevel.ble.jobs.WatchSdk.sdk
import com.zaldevel.ble.jobs.WatchSdk.state
import com.zaldevel.ble.parsing.SendCmdState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Forecasts and pressure pushed to the watch; the watch asks for fresh weather. */
@RunWith(RobolectricTestRunner::class)
class WeatherJobTest {

    @Before
    fun connect() {
        WatchSdk.connect()
    }

    @After
    fun release() = WatchSdk.release()

    @Test
    fun weatherPushedAndRequested() {
        val days = WeatherDayBean().apply {
            cityName = "Lisbon"; year = 2025; month = 6; day = 1
            // Days d = 0, 1 and 2 give highs of 25, 26 and 27 and lows of 15, 16 and 17; the highs
            // are read back in order.
            list = (0 until 3).map { d ->
                WeatherDayBean.Data().apply { low_temperature = 15 + d; high_temperature = 25 + d; weather_id = 1; weather_name = "Sunny" }
            }
        }
        assertEquals(SendCmdState.SUCCEED, state { sdk.sendWeatherDailyForecast(days, it) })
        val forecast = apricot.weather!!.weather.weatherDay
        assertEquals("Lisbon", forecast.cityName)
        assertEquals(listOf(25, 26, 27), forecast.listList.map { it.highTemperature })

        val hours = WeatherPerHourBean().apply {
            cityName = "Lisbon"
            // Integer division raises the temperature every three hours: hours 0 to 2 give 15, and
            // hour 23 gives 22.
            list = (0 until 24).map { h -> WeatherPerHourBean.Data().apply { now_temperature = 15 + h / 3 } }
        }
        assertEquals(SendCmdState.SUCCEED, state { sdk.sendWeatherPreHour(hours, it) })
        assertEquals(24, apricot.weatherPerHour!!.weather.weatherPerHour.listCount)

        assertEquals(SendCmdState.SUCCEED, state { sdk.sendPressureByWeather(1013.5f, it) })
        // 1013.5 is exact in a float, so plain equality holds.
        assertEquals(1013.5f, apricot.pressure)

        var asked = false
        CallBackUtils.weatherCallBack = WeatherCallBack { asked = true }
        apricot.requestWeather()
        idle()
        assertTrue(asked)
    }
}
