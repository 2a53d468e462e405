package com.zaldevel.infowear.ui.device.weather.utils

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.bean.WeatherDayBean
import com.zaldevel.ble.bean.WeatherPerHourBean
import com.zaldevel.ble.bean.berry.weather.BerryForecastWeatherBean
import com.zaldevel.ble.bean.berry.weather.BerryLatestWeatherBean
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import java.util.Calendar
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The weather of the user's place: fetched from the weather API (address and key from the
 * manifest meta-data com.zaldevel.infowear.weatherUrl / weatherApiKey), the place named through
 * the app server's geocoding (ApiService.searchCityByLocation), kept as WEATHER_DATA, and sent to
 * the watch (days and hours, or on Berry watches the current weather and the days, then the air
 * pressure).
 */
object WeatherManagerUtils {
    private const val TAG = "WeatherManagerUtils"

    val app: BaseApplication
        get() = BaseApplication.application

    interface GetOpenWeatherListener {
        fun onSuccess(cityName: String)
        fun onFail(msg: String)
    }

    /** A reply of the weather API (degrees Celsius); city is the place's name, from geocoding. */
    class WeatherResponse {
        var lat = 0.0
        var lon = 0.0
        var current: Hour? = null
        var hourly: List<Hour> = emptyList()
        var daily: List<Day> = emptyList()
        var city = ""
    }

    class Condition {
        var id = 0
    }

    class Hour {
        var dt = 0L
        var temp = 0.0
        var humidity = 0
        var pressure = 0
        var wind_speed = 0.0
        var wind_deg = 0
        var pop = 0.0
        var weather: List<Condition> = emptyList()
    }

    class Temp {
        var day = 0.0
        var min = 0.0
        var max = 0.0
    }

    class Day {
        var dt = 0L
        var sunrise = 0L
        var sunset = 0L
        var temp = Temp()
        var humidity = 0
        var pressure = 0
        var wind_speed = 0.0
        var wind_deg = 0
        var pop = 0.0
        var weather: List<Condition> = emptyList()
    }

    private interface WeatherApi {
        @GET("data/3.0/onecall")
        suspend fun oneCall(
            @Query("lat") lat: Double,
            @Query("lon") lon: Double,
            @Query("appid") appid: String,
            @Query("units") units: String = "metric",
            @Query("exclude") exclude: String = "minutely,alerts"
        ): retrofit2.Response<WeatherResponse>
    }

    private val api: WeatherApi by lazy {
        Retrofit.Builder().baseUrl(AppUtils.getMetaDataByKey("com.zaldevel.infowear.weatherUrl")!!)
            .addConverterFactory(GsonConverterFactory.create()).build().create(WeatherApi::class.java)
    }

    private val apiKey: String by lazy { AppUtils.getMetaDataByKey("com.zaldevel.infowear.weatherApiKey") ?: "" }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A sync (fetch and send) is running; it ends with the watch's answer to its last message, or
     * when the send has run to its end without one.
     */
    @Volatile
    private var isSyncing = false

    /** The weatherResult type of the last message of the running send (1 days, 2 hours). */
    @Volatile
    private var lastResultType = 0

    /** The place the weather is for: "WEATHER_LONGITUDE_LATITUDE" holds "longitude,latitude". */
    private fun storedLocation(): Pair<Double, Double>? {
        val parts = SpUtils.getValue("WEATHER_LONGITUDE_LATITUDE", "").trim().split(",")
        if (parts.size != 2) return null
        val lon = parts[0].trim().toDoubleOrNull() ?: return null
        val lat = parts[1].trim().toDoubleOrNull() ?: return null
        return lat to lon
    }

    private fun storedWeather(): WeatherResponse? {
        val json = SpUtils.getValue("WEATHER_DATA", "")
        return if (json.isEmpty()) null else GsonUtils.fromJson(json, WeatherResponse::class.java)
    }

    /**
     * The weather of (lat, lon), kept as WEATHER_DATA when it came. With needCity the place is
     * named by geocoding (and with saveCity stored as WEATHER_CITY_NAME); else the stored name.
     */
    private suspend fun fetch(key: String, lat: Double, lon: Double, needCity: Boolean, saveCity: Boolean) =
        withContext(Dispatchers.IO) {
            val reply = api.oneCall(lat, lon, key)
            val body = reply.body()
            if (reply.isSuccessful && body != null) {
                body.city = if (needCity) {
                    MyRetrofitClient.service.searchCityByLocation(key, lat.toString(), lon.toString(), "1")
                        .blockingFirst().firstOrNull()?.name ?: ""
                } else SpUtils.getValue("WEATHER_CITY_NAME", "")
                if (saveCity && body.city.isNotEmpty()) SpUtils.setValue("WEATHER_CITY_NAME", body.city)
                SpUtils.setValue("WEATHER_DATA", GsonUtils.toJson(body))
            }
            reply
        }

    /** The weather of the stored place (see storedLocation); throws when none is stored. */
    suspend fun updateWeather(
        apiKey: String,
        needUpdataCityInfo: Boolean,
        needReturnCityInfo: Boolean
    ): retrofit2.Response<WeatherResponse> {
        val (lat, lon) = storedLocation() ?: throw IllegalStateException("no weather location stored")
        return fetch(apiKey, lat, lon, needUpdataCityInfo || needReturnCityInfo, needUpdataCityInfo)
    }

    /**
     * Fetches the weather of (oldLat, oldLon); the listener gets the place's name (named afresh
     * when needUpdataCityInfo or needReturnCityInfo, and stored with needUpdataCityInfo) or why
     * it failed.
     */
    fun getCurrentWeather(
        needUpdataCityInfo: Boolean,
        needReturnCityInfo: Boolean,
        oldLat: Double,
        oldLon: Double,
        listener: GetOpenWeatherListener
    ) {
        scope.launch {
            try {
                val reply = fetch(apiKey, oldLat, oldLon, needUpdataCityInfo || needReturnCityInfo, needUpdataCityInfo)
                val body = reply.body()
                if (reply.isSuccessful && body != null) listener.onSuccess(body.city)
                else listener.onFail("weather request failed: HTTP ${reply.code()}")
            } catch (e: Exception) {
                LogUtils.e(TAG, "getCurrentWeather e = $e")
                listener.onFail("weather request failed: ${e.message}")
            }
        }
    }

    /**
     * Fetches the weather of the stored place again and sends it, when weather is switched on.
     * True when a sync is running after this call (started now or before).
     */
    fun syncWeather(): Boolean {
        if (SpUtils.getValue("WEATHER_SWITCH", "") != "true") return false
        if (isSyncing) return true
        val (lat, lon) = storedLocation() ?: return false
        isSyncing = true
        AppTrackingManager.trackingModule(16, TrackingLog.getStartTypeTrack("天气"), isStart = true)
        getCurrentWeather(false, false, lat, lon, object : GetOpenWeatherListener {
            override fun onSuccess(cityName: String) {
                SpUtils.setValue("WEATHER_SYNC_TIME", System.currentTimeMillis().toString())
                sendWeatherDay()
            }

            override fun onFail(msg: String) {
                LogUtils.e(TAG, "syncWeather: $msg")
                isSyncing = false
            }
        })
        return true
    }

    /**
     * The watch answered a weather message (type 1 the days, 2 the hours); the answer to the
     * last message of a send ends the sync.
     */
    fun weatherResult(type: Int) {
        LogUtils.d(TAG, "weatherResult $type")
        if (type == lastResultType) {
            isSyncing = false
        }
    }

    /** Sends the kept weather to the watch, when one is connected. */
    fun sendWeatherDay() {
        val weather = storedWeather()
        if (weather == null || !app.deviceRepository.isConnected()) {
            isSyncing = false
            return
        }
        scope.launch {
            try {
                val city = SpUtils.getValue("WEATHER_CITY_NAME", "").ifEmpty { weather.city }
                val pressure = (weather.current?.pressure ?: 0).toFloat()
                if (SpUtils.getProtocolType() == "Berry") {
                    lastResultType = 1
                    sendLatestHourWeather(latestWeather(weather, city))
                    sendWeatherForecast(forecastWeather(weather, city), track("发送天气-日预报", "SEND_WEATHER_FORECAST"))
                    app.deviceRepository.sendBerryPressureByWeather(pressure).first { weatherPressureLoadingFilter(it) }
                } else {
                    lastResultType = 2
                    sendWeatherDailyForecast(dayWeather(weather, city), track("发送天气-日预报", "SEND_WEATHER_DAILY_FORECAST"))
                    sendWeatherPreHour(hourWeather(weather, city), track("发送天气-逐小时", "SEND_WEATHER_PRE_HOUR"))
                    app.deviceRepository.sendPressureByWeather(pressure).first { weatherPressureLoadingFilter(it) }
                }
                // Every message has had its answer or failed, so the sync has ended.
                isSyncing = false
            } catch (e: Exception) {
                LogUtils.e(TAG, "sendWeatherDay e = $e")
                isSyncing = false
            }
        }
    }

    private fun track(step: String, cmd: String): TrackingLog =
        TrackingLog.getDevTypeTrack(step, step, cmd)

    /**
     * The watch's weather code of a weather-API condition: 0 clear, 1 cloudy, 2 overcast, 3 rain,
     * 4 snow, 5 thunderstorm, 6 fog.
     */
    private fun weatherId(condition: Int): Int = when (condition) {
        800 -> 0
        801, 802 -> 1
        803, 804 -> 2
        in 200..299 -> 5
        in 300..599 -> 3
        in 600..699 -> 4
        in 700..799 -> 6
        else -> 1
    }

    private val weatherNames = listOf("Clear", "Cloudy", "Overcast", "Rain", "Snow", "Thunderstorm", "Fog")

    private fun conditionOf(list: List<Condition>) = weatherId(list.firstOrNull()?.id ?: 0)

    /** Wind direction as one of 8 sectors, 0 north, clockwise. */
    private fun windSector(deg: Int) = ((deg + 22) % 360) / 45

    private fun <T> stamped(bean: T, set: T.(Calendar) -> Unit): T = bean.apply { set(Calendar.getInstance()) }

    private fun dayWeather(weather: WeatherResponse, city: String) = stamped(WeatherDayBean()) { now ->
        cityName = city
        locationName = city
        year = now.get(Calendar.YEAR)
        month = now.get(Calendar.MONTH) + 1
        day = now.get(Calendar.DAY_OF_MONTH)
        hour = now.get(Calendar.HOUR_OF_DAY)
        minute = now.get(Calendar.MINUTE)
        second = now.get(Calendar.SECOND)
        weather.daily.forEachIndexed { i, d ->
            list.add(WeatherDayBean.Data().apply {
                now_temperature = (if (i == 0) weather.current?.temp ?: d.temp.day else d.temp.day).roundToInt()
                low_temperature = d.temp.min.roundToInt()
                high_temperature = d.temp.max.roundToInt()
                humidity = d.humidity
                weather_id = conditionOf(d.weather)
                weather_name = weatherNames[weather_id]
                Wind_speed = d.wind_speed.roundToInt()
                wind_info = windSector(d.wind_deg)
                Probability_of_rainfall = (d.pop * 100).roundToInt()
                aqi = 0
                sun_rise = d.sunrise.toString()
                sun_set = d.sunset.toString()
            })
        }
    }

    private fun hourWeather(weather: WeatherResponse, city: String) = stamped(WeatherPerHourBean()) { now ->
        cityName = city
        locationName = city
        year = now.get(Calendar.YEAR)
        month = now.get(Calendar.MONTH) + 1
        day = now.get(Calendar.DAY_OF_MONTH)
        hour = now.get(Calendar.HOUR_OF_DAY)
        minute = now.get(Calendar.MINUTE)
        second = now.get(Calendar.SECOND)
        weather.hourly.forEach { h ->
            list.add(WeatherPerHourBean.Data().apply {
                now_temperature = h.temp.roundToInt()
                humidity = h.humidity
                weather_id = conditionOf(h.weather)
                Wind_speed = h.wind_speed.roundToInt()
                wind_info = windSector(h.wind_deg)
                Probability_of_rainfall = (h.pop * 100).roundToInt()
            })
        }
    }

    private fun latestWeather(weather: WeatherResponse, city: String) = BerryLatestWeatherBean().apply {
        val current = weather.current ?: Hour()
        cityName = city
        timestamp = System.currentTimeMillis() / 1000
        weatherId = conditionOf(current.weather)
        temperature = current.temp.roundToInt()
        humidity = current.humidity
        windSpeed = current.wind_speed.roundToInt()
        aqi = 0
    }

    private fun forecastWeather(weather: WeatherResponse, city: String) = BerryForecastWeatherBean().apply {
        cityName = city
        timestamp = System.currentTimeMillis() / 1000
        weather.daily.forEach { d ->
            list.add(BerryForecastWeatherBean.Forecast().apply {
                weatherId = conditionOf(d.weather)
                lowTemperature = d.temp.min.roundToInt()
                highTemperature = d.temp.max.roundToInt()
                probabilityOfRainfall = (d.pop * 100).roundToInt()
            })
        }
    }
}
