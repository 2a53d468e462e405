/*
 * Checks that fetching the current weather for a coordinate reports the place's name through the
 * listener and stores it, and that a later update built from the stored "longitude,latitude"
 * setting returns a forecast and saves its data. The latch carries the asynchronous callback back
 * to the test thread. onFail also releases the latch, so a failed fetch shows up as a wrong city
 * rather than a wait that runs to the timeout.
 */
package com.zaldevel.infowear.ui.device.weather.utils

import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.utils.SpUtils
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The weather of a place, through WeatherManagerUtils against the stand-in's weather and geocoding. */
@RunWith(RobolectricTestRunner::class)
class WeatherManagerUtilsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    @Test
    fun theWeatherOfAPlaceIsFetchedNamedAndKept() {
        val latch = CountDownLatch(1)
        var city: String? = null
        WeatherManagerUtils.getCurrentWeather(true, true, 22.5, 114.0, object : WeatherManagerUtils.GetOpenWeatherListener {
            override fun onSuccess(cityName: String) {
                city = cityName
                latch.countDown()
            }

            override fun onFail(msg: String) = latch.countDown()
        })
        assertTrue(latch.await(15, TimeUnit.SECONDS))
        assertEquals("Testville", city)
        assertEquals("Testville", SpUtils.getValue("WEATHER_CITY_NAME", ""))
        // the stored place ("longitude,latitude") gives the same weather again
        SpUtils.setValue("WEATHER_LONGITUDE_LATITUDE", "114.0,22.5")
        // updateWeather is a suspend function, so runBlocking holds the test until its reply
        // arrives. The setting lists longitude first, so the reply's lat of 22.5 matches the first
        // coordinate passed to getCurrentWeather above.
        val reply = kotlinx.coroutines.runBlocking { WeatherManagerUtils.updateWeather("standin-key", false, true) }
        assertEquals(22.5, reply.body()!!.lat, 0.0)
        assertEquals(7, reply.body()!!.daily.size)
        assertTrue(SpUtils.getValue("WEATHER_DATA", "").isNotEmpty())
    }
}
