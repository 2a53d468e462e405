/*
 * Stand-in for Health Connect, the phone's health store (a service of the phone that no package
 * here provides): the day's steps, distance and calories the app would write are kept, one record
 * per segment of the day, in [records]; its permission is granted as on a phone with Health
 * Connect set up.
 */
package com.zaldevel.infowear.utils.manager

import com.zaldevel.ble.bean.DailyBean
import com.zaldevel.infowear.utils.LogUtils
import java.text.SimpleDateFormat
import java.util.Locale

/** Writes the day's steps, distance and calories to the phone's health store (Health Connect). */
object HealthConnectManager {
    private const val TAG = "HealthConnectManager"

    /** One interval record: kind ("Steps", "Distance" in metres, "Calories" in kcal), times in ms. */
    data class Record(val type: String, val startTime: Long, val endTime: Long, val value: Long)

    /** What has been written, oldest first. */
    val records: MutableList<Record> = mutableListOf()

    /** Whether the app may write the three kinds; the stand-in host grants it. */
    var permissionGranted = true

    fun checkHealthPermission(): Boolean = permissionGranted

    fun writeDataByStep(data: DailyBean) = write("Steps", data, data.stepsData, data.stepsFrequency)

    fun writeDataByDistance(data: DailyBean) = write("Distance", data, data.distanceData, data.distanceFrequency)

    fun writeDataByCalories(data: DailyBean) = write("Calories", data, data.calorieData, data.calorieFrequency)

    /**
     * One record per non-empty segment of the day; a segment already written for the same kind
     * and start is replaced, as a later sync of the day carries the same segments again.
     */
    @Synchronized
    private fun write(type: String, data: DailyBean, values: List<Int>, frequency: Int) {
        val dayStart = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(data.date.take(10))!!.time
        } catch (e: Exception) {
            LogUtils.e(TAG, "no day for $type: ${data.date}")
            return
        }
        val segment = frequency * 60_000L
        values.forEachIndexed { i, value ->
            if (value <= 0) return@forEachIndexed
            val start = dayStart + i * segment
            records.removeAll { it.type == type && it.startTime == start }
            records.add(Record(type, start, start + segment, value.toLong()))
        }
        LogUtils.d(TAG, "written $type of ${data.date}")
    }
}
