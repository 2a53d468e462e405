/*
 * Sends the latest weather, a three-day forecast and a pressure to the simulated Berry watch and
 * checks the values the watch decoded. Each send goes through state, so the watch has answered
 * before its fields are read. The watch's weather and forecast are nullable, and the !! fails the
 * test when nothing was decoded.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.berry.weather.BerryForecastWeatherBean
import com.zaldevel.ble.bean.berry.weather.BerryLatestWeatherBean
import com.zaldevel.ble.jobs.BerrySdk.sdk
import com.zaldevel.ble.jobs.BerrySdk.state
import com.zaldevel.ble.parsing.SendCmdState.SUCCEED
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Over Berry: the weather now, the daily forecast and the pressure reach the watch. */
@RunWith(RobolectricTestRunner::class)
class BerryWeatherJobTest {

    @After
    fun release() = BerrySdk.release()

    @Test
    fun weatherReachesTheWatch() {
        val berry = BerrySdk.connect()
        val now = BerryLatestWeatherBean().apply { cityName = "Lisbon"; timestamp = 1_750_000_000L; weatherId = 1; temperature = 21; humidity = 64 }
        assertEquals(SUCCEED, state { sdk.sendBerryLatestWeather(now, it) })
        // The temperature and humidity are turned into strings so that all three values fit in one
        // list comparison.
        assertEquals(listOf("Lisbon", "21", "64"), berry.weather!!.let { listOf(it.city, it.temperature.toString(), it.humidity.toString()) })

        val days = BerryForecastWeatherBean().apply {
            cityName = "Lisbon"
            // Day d gets low 15 + d and high 25 + d, so for d = 0, 1, 2 the highs are 25, 26 and
            // 27.
            list = (0 until 3).map { d -> BerryForecastWeatherBean.Forecast().apply { weatherId = 1; lowTemperature = 15 + d; highTemperature = 25 + d } }
        }
        assertEquals(SUCCEED, state { sdk.sendBerryDailyForecastWeather(days, it) })
        assertEquals(listOf(25, 26, 27), berry.dailyForecast!!.entries.map { it.high })

        assertEquals(SUCCEED, state { sdk.sendBerryPressureByWeather(1013.5f, it) })
        // 1013.5 is exactly representable as a Float, so equality holds after the round trip.
        assertEquals(1013.5f, berry.pressure)
    }
}
