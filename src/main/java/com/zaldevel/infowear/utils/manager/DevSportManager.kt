package com.zaldevel.infowear.utils.manager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.bean.DevSportInfoBean
import com.zaldevel.ble.bean.PhoneSportDataBean
import com.zaldevel.ble.bean.SportRequestBean
import com.zaldevel.ble.bean.SportResponseBean
import com.zaldevel.ble.bean.SportStatusBean
import com.zaldevel.ble.parsing.SportParsing
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.db.model.sport.ExerciseIndoor
import com.zaldevel.infowear.db.model.sport.ExerciseOutdoor
import com.zaldevel.infowear.db.model.sport.ExerciseSwimming
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.ui.user.bean.UserBean
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.TimeUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.litepal.LitePal

/**
 * The watch's workouts on the phone side: pace texts, the recorded points of a saved workout,
 * saving a workout the watch sent, and sports the watch runs with the phone's GPS (the watch
 * asks the phone to start, pause, resume or stop, and the phone sends it distance, pace and
 * speed every few seconds).
 */
object DevSportManager {
    private const val TAG = "DevSportManager"

    /** Slowest pace shown, 99'59" per km; slower (or none) shows 00'00". */
    private const val MAX_PACE = 99 * 60 + 59

    /** Seconds between two sends of the phone's sport data. */
    private const val SEND_INTERVAL = 2L

    /** Failed sends after which the phone stops its side of the sport. */
    private const val MAX_SEND_FAIL = 10

    /** Answer states of a sport request (SportResponseBean.sportMessageState). */
    private const val RESPONSE_OK = 0
    private const val RESPONSE_NO_GPS = 1

    val app: BaseApplication
        get() = BaseApplication.application

    /** Sends of the phone's sport data the watch refused since the sport started. */
    @Volatile
    var sendPhoneDataFailNum = 0

    private val scope = MainScope()


    // ---- pace texts ----------------------------------------------------------------------

    /** A pace (seconds per km) too slow or unset to show. */
    fun isShow00Pace(pace: Int): Boolean = pace <= 0 || pace > MAX_PACE

    /** A pace given in seconds per km as m'ss" per km, or per mile in the imperial unit. */
    fun calculateMinKm(pace: Int): String {
        val perUnit = if (AppUtils.getDeviceUnit() == 0) pace else (pace * 1.609344).toInt()
        if (isShow00Pace(perUnit)) return "00'00\""
        return String.format("%d'%02d\"", perUnit / 60, perUnit % 60)
    }

    /** The pace of timeMs milliseconds over distance metres. */
    fun calculateMinKm(timeMs: Long, distance: Float): String {
        if (distance <= 0f) return "00'00\""
        return calculateMinKm((timeMs / 1000.0 / (distance / 1000.0)).toInt())
    }

    /** A swim's pace: seconds per 100 m as m'ss". */
    fun calculateSwimMinKm(duration: Int, distance: Float): String {
        if (distance <= 0f) return "00'00\""
        val pace = (duration / (distance / 100.0)).toInt()
        if (isShow00Pace(pace)) return "00'00\""
        return String.format("%d'%02d\"", pace / 60, pace % 60)
    }

    // ---- recorded points -------------------------------------------------------------------

    /**
     * The recorded points of a saved watch workout. recordPointSportData is the JSON list that
     * saveSportInfo writes (version "1"): one object per point, with the point's values and, on
     * swims, the lap of the same index.
     */
    fun parsingPointData(exerciseType: String, version: String, data: String): ArrayList<DevSportInfoBean.RecordPointSportData> =
        parse(data, object : TypeToken<ArrayList<DevSportInfoBean.RecordPointSportData>>() {})

    /** The swim laps (strokes, SWOLF) of a saved watch workout, from the same list. */
    fun parsingFitnessNew(exerciseType: String, version: String, data: String): ArrayList<DevSportInfoBean.DeviceSportSwimEntity> =
        parse(data, object : TypeToken<ArrayList<DevSportInfoBean.DeviceSportSwimEntity>>() {})

    private fun <T> parse(data: String, type: TypeToken<ArrayList<T>>): ArrayList<T> {
        if (data.isBlank()) return ArrayList()
        return try {
            GsonUtils.fromJson<ArrayList<T>>(data, type.type) ?: ArrayList()
        } catch (e: Exception) {
            LogUtils.e(TAG, "bad point data: $e")
            ArrayList()
        }
    }

    // ---- saving a workout of the watch -----------------------------------------------------

    /**
     * Stores a workout the watch sent as a sport record of the signed-in user (dataSources 2),
     * with the section its sport type calls for; one sent again replaces the stored one.
     */
    fun saveSportInfo(info: DevSportInfoBean) {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            val record = SportModleInfo().apply {
                this.userId = userId
                sportId = info.startTimestamp
                sportTime = info.startTimestamp
                date = info.date ?: TimeUtils.date2Str(java.util.Date(info.startTimestamp * 1000), "yyyy-MM-dd HH:mm:ss")
                dataSources = 2
                exerciseType = info.sportType.toString()
                sportDuration = info.duration
                burnCalories = info.calories
                timeStamp = System.currentTimeMillis().toString()
                isUpLoad = false
            }
            val points = pointJson(info)
            val type = info.sportType
            val interval = if (info.recordPointSportData.isEmpty()) 0.0 else info.duration.toDouble() / info.recordPointSportData.size
            when {
                SportParsing.isData1(type) || SportParsing.isData3(type) -> record.exerciseOutdoor = ExerciseOutdoor().apply {
                    recordPointVersion = info.recordPointVersion ?: "1"
                    recordPointSportData = points
                    gpsMapDatas = route(info)
                    gpsUnixDatas = routeTimes(info)
                    reportDistance = info.distance.toString()
                    reportTotalStep = info.steps.toString()
                    reportMaxStepSpeed = (info.recordPointSportData.maxOfOrNull { it.cadence } ?: 0).toString()
                    paces(info, interval).let { (fast, slow) -> reportFastPace = fast; reportSlowestPace = slow }
                    hearts(info).let { (avg, max, min) -> reportAvgHeart = avg; reportMaxHeart = max; reportMinHeart = min }
                    zones(info, interval).let {
                        reportHeartLimitTime = it[0]; reportHeartAnaerobic = it[1]; reportHeartAerobic = it[2]
                        reportHeartFatBurning = it[3]; reportHeartWarmUp = it[4]
                    }
                }
                SportParsing.isData2(type) || SportParsing.isData4(type) -> record.exerciseIndoor = ExerciseIndoor().apply {
                    recordPointVersion = info.recordPointVersion ?: "1"
                    recordPointSportData = points
                    reportDistance = info.distance.toString()
                    reportTotalStep = info.steps.toString()
                    reportMaxStepSpeed = (info.recordPointSportData.maxOfOrNull { it.cadence } ?: 0).toString()
                    paces(info, interval).let { (fast, slow) -> reportFastPace = fast; reportSlowestPace = slow }
                    hearts(info).let { (avg, max, min) -> reportAvgHeart = avg; reportMaxHeart = max; reportMinHeart = min }
                    zones(info, interval).let {
                        reportHeartLimitTime = it[0]; reportHeartAnaerobic = it[1]; reportHeartAerobic = it[2]
                        reportHeartFatBurning = it[3]; reportHeartWarmUp = it[4]
                    }
                }
                else -> record.exerciseSwimming = ExerciseSwimming().apply {
                    recordPointVersion = info.recordPointVersion ?: "1"
                    recordPointSportData = points
                    gpsMapDatas = route(info)
                    reportDistance = info.distance.toString()
                    paces(info, interval).let { (fast, slow) -> reportFastPace = fast; reportSlowestPace = slow }
                    val laps = info.swimData
                    val lapMinutes = if (laps.isEmpty()) 0.0 else info.duration / 60.0 / laps.size
                    numberOfSwims = laps.sumOf { it.swipe }.toString()
                    maximumStrokeFrequency = (if (lapMinutes > 0) (laps.maxOf { it.swipe } / lapMinutes).toInt() else 0).toString()
                    averageSwolf = (if (laps.isEmpty()) 0 else laps.sumOf { it.swolf } / laps.size).toString()
                    bestSwolf = (laps.filter { it.swolf > 0 }.minOfOrNull { it.swolf } ?: 0).toString()
                }
            }
            LitePal.deleteAll(SportModleInfo::class.java, "userId = ? and sportTime = ? and dataSources = ?",
                userId, info.startTimestamp.toString(), "2")
            record.exerciseOutdoor?.save()
            record.exerciseIndoor?.save()
            record.exerciseSwimming?.save()
            LogUtils.d(TAG, "saveSportInfo ${record.exerciseType} ${record.sportTime}: ${record.save()}")
        } catch (e: Exception) {
            LogUtils.e(TAG, "saveSportInfo e = $e")
        }
    }

    /** The points as saveSportInfo stores them; laps go into the object of the same index. */
    private fun pointJson(info: DevSportInfoBean): String {
        val gson = AppTrackingManager.gson
        val array = JsonArray()
        for (i in 0 until maxOf(info.recordPointSportData.size, info.swimData.size)) {
            val item = info.recordPointSportData.getOrNull(i)?.let { gson.toJsonTree(it).asJsonObject } ?: JsonObject()
            info.swimData.getOrNull(i)?.let { lap ->
                item.addProperty("swipe", lap.swipe)
                item.addProperty("swolf", lap.swolf)
            }
            array.add(item)
        }
        return gson.toJson(array)
    }

    /** "longitude,latitude" points separated by ';'. */
    private fun route(info: DevSportInfoBean): String = info.gpsData.joinToString(";") { "${it[1]},${it[0]}" }

    /** The route points' times in seconds, spread evenly from start to end. */
    private fun routeTimes(info: DevSportInfoBean): String {
        val n = info.gpsData.size
        if (n == 0) return ""
        val step = if (n > 1) (info.endTimestamp - info.startTimestamp).toDouble() / (n - 1) else 0.0
        return (0 until n).joinToString(",") { (info.startTimestamp + (it * step).toLong()).toString() }
    }

    /** Fastest and slowest pace (s/km) over the points, each covering interval seconds. */
    private fun paces(info: DevSportInfoBean, interval: Double): Pair<String, String> {
        val paces = info.recordPointSportData.filter { it.distance > 0 }.map { (interval / (it.distance / 1000.0)).toInt() }
        return (paces.minOrNull() ?: 0).toString() to (paces.maxOrNull() ?: 0).toString()
    }

    private fun hearts(info: DevSportInfoBean): Triple<String, String, String> {
        val hearts = info.recordPointSportData.map { it.heart }.filter { it > 0 }
        if (hearts.isEmpty()) return Triple("0", "0", "0")
        return Triple((hearts.sum() / hearts.size).toString(), hearts.max().toString(), hearts.min().toString())
    }

    /**
     * Seconds in each heart-rate zone, by share of the maximum heart rate (220 - age): limit
     * 90 %+, anaerobic 80 %+, aerobic 70 %+, fat burning 60 %+, warm-up 50 %+.
     */
    private fun zones(info: DevSportInfoBean, interval: Double): List<String> {
        val age = runCatching { TimeUtils.getAge(UserBean().data.birthDate) }.getOrDefault(30)
        val maxHeart = (220 - age).coerceAtLeast(100).toDouble()
        val seconds = DoubleArray(5)
        info.recordPointSportData.forEach {
            val share = it.heart / maxHeart
            val zone = when {
                share >= 0.9 -> 0
                share >= 0.8 -> 1
                share >= 0.7 -> 2
                share >= 0.6 -> 3
                share >= 0.5 -> 4
                else -> -1
            }
            if (zone >= 0) seconds[zone] += interval
        }
        return seconds.map { it.toInt().toString() }
    }

    // ---- sports the watch runs with the phone's GPS ---------------------------------------

    /** The phone's side of a running sport. */
    private class PhoneSport(val sportType: Int) {
        var startMillis = System.currentTimeMillis()
        var pausedMillis = 0L
        var pausedAt = 0L
        var distance = 0.0
        var lastLocation: Location? = null
        var sender: Job? = null

        val isPaused get() = pausedAt != 0L

        fun durationSeconds(): Int =
            ((System.currentTimeMillis() - startMillis - pausedMillis -
                    (if (isPaused) System.currentTimeMillis() - pausedAt else 0L)) / 1000).toInt()
    }

    @Volatile
    private var phoneSport: PhoneSport? = null

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            val sport = phoneSport ?: return
            if (!sport.isPaused) {
                sport.lastLocation?.let { sport.distance += it.distanceTo(location) }
            }
            sport.lastLocation = location
        }

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    private fun locationManager() =
        BaseApplication.mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * A request of the watch (state 0 start, 1 resume, 2 pause, 3 or 4 stop): the phone acts on
     * it and answers whether it could (a start needs location allowed and on).
     */
    fun deviceRequest(request: SportRequestBean) {
        val ok = when (request.state) {
            0 -> startPhoneSport(request.sportType)
            1 -> phoneSport?.let { resume(it); true } ?: startPhoneSport(request.sportType)
            2 -> phoneSport?.let { pause(it); true } ?: false
            else -> {
                stopPhoneSport()
                true
            }
        }
        val response = SportResponseBean(request.state, if (ok) RESPONSE_OK else RESPONSE_NO_GPS, request.sportType)
        val trackingLog = TrackingLog.getDevTypeTrack("回复设备运动请求", "辅助运动", "REPLY_DEV_SPORT_REQUEST")
        scope.launch { sendSportResponseBean(response, trackingLog) }
    }

    /**
     * The watch's sport state (as it reports it on connecting): a sport the watch still runs is
     * taken up again, and the phone's side stops when the watch has none (sport type 0). Only the
     * watch's own sports come here: the SDK hands those the phone launched to its secondary-screen
     * callback.
     */
    fun deviceSportStatus(status: SportStatusBean) {
        val running = status.sportType != 0 && (status.state == 0 || status.state == 1)
        val paused = status.sportType != 0 && status.state == 2
        if (running || paused) {
            val sport = phoneSport ?: run {
                if (!startPhoneSport(status.sportType)) return
                phoneSport!!.also { it.startMillis = System.currentTimeMillis() - status.duration * 1000L }
            }
            if (paused) pause(sport) else resume(sport)
        } else {
            stopPhoneSport()
        }
    }

    private fun startPhoneSport(sportType: Int): Boolean {
        stopPhoneSport()
        val context = BaseApplication.mContext
        val fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val manager = locationManager()
        if (!fine || !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            LogUtils.w(TAG, "no GPS for the sport")
            return false
        }
        val sport = PhoneSport(sportType)
        phoneSport = sport
        sendPhoneDataFailNum = 0
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener, Looper.getMainLooper())
        } catch (e: SecurityException) {
            phoneSport = null
            return false
        }
        sport.sender = scope.launch {
            while (isActive && phoneSport === sport) {
                delay(SEND_INTERVAL * 1000)
                if (sendPhoneDataFailNum >= MAX_SEND_FAIL) {
                    LogUtils.w(TAG, "the watch takes no more sport data")
                    stopPhoneSport()
                    break
                }
                if (!sport.isPaused) send(sport)
            }
        }
        return true
    }

    private fun pause(sport: PhoneSport) {
        if (!sport.isPaused) sport.pausedAt = System.currentTimeMillis()
    }

    private fun resume(sport: PhoneSport) {
        if (sport.isPaused) {
            sport.pausedMillis += System.currentTimeMillis() - sport.pausedAt
            sport.pausedAt = 0L
            sport.lastLocation = null
        }
    }

    private fun stopPhoneSport() {
        val sport = phoneSport ?: return
        phoneSport = null
        sport.sender?.cancel()
        locationManager().removeUpdates(locationListener)
    }

    /**
     * Sends the figures so far: duration (s), distance (m), calories (kcal, weight x km), pace
     * (s/km) and speed (km/h x 10).
     */
    private suspend fun send(sport: PhoneSport) {
        val duration = sport.durationSeconds()
        val distance = sport.distance.toInt()
        val weight = UserBean().data.weight.toFloatOrNull() ?: 65f
        val bean = PhoneSportDataBean(
            sport.sportType, duration, distance, (weight * distance / 1000.0).toInt(),
            if (distance > 0) (duration / (distance / 1000.0)).toInt() else 0,
            if (duration > 0) (distance / 1000.0 / (duration / 3600.0) * 10).toInt() else 0,
            0
        )
        val ref = Ref.ObjectRef<PhoneSportDataBean>().apply { element = bean }
        sendPhoneLocationData(bean, ref)
    }
}
