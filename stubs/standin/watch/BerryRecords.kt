/*
 * Stand-in for the watch (a device this machine lacks), Berry side: the health and sport records
 * the watch has measured and not yet handed over. Each record is listed by its id (time, kind,
 * length, version, CRC) and uploaded as the watch's JSON content.
 */
package standin.watch

import com.google.gson.Gson
import com.zh.ble.sa_wear.protobuf.CommonProtos
import com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEBigFile_Fitness_TypeId
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.CRC32

internal class BerryRecords {

    /** kind: LIST_FITNESS (15) for health records, LIST_SPORT (7) for sport records. */
    class Record(val kind: Int, val id: SEBigFile_Fitness_TypeId, val content: ByteArray)

    /**
     * What the watch measures on a day: heart rate and steps every 5 minutes, stress every 30
     * minutes, blood oxygen every hour.
     */
    class Day(val date: LocalDate, val heartRates: List<Int>, val stresses: List<Int>, val bloodOxygen: List<Int>) {
        val steps = heartRates.map { if (it >= 120) 600 else maxOf(0, it - 70) * 6 }
    }

    private val gson = Gson()
    val records = CopyOnWriteArrayList<Record>()
    val days = CopyOnWriteArrayList<Day>()

    /**
     * The watch wears a day up to until (today: now; by default the whole day): its records are
     * kept until the phone takes them.
     */
    fun measureDay(date: LocalDate, until: LocalDateTime = date.plusDays(1).atStartOfDay()): Day {
        val minutes = java.time.Duration.between(date.atStartOfDay(), until).toMinutes().toInt()
        val whole = wear(date)
        val day = Day(date, whole.heartRates.take(minutes / HEART_RATE_MINUTES), whole.stresses.take(minutes / STRESS_MINUTES), whole.bloodOxygen.take(minutes / 60))
        days += day
        if (day.heartRates.isNotEmpty()) add(LIST_FITNESS, FITNESS_CONTINUOUS_HEART_RATE, date.atStartOfDay(), heartRateJson(day))
        if (day.stresses.isNotEmpty()) add(LIST_FITNESS, FITNESS_CONTINUOUS_STRESS, date.atStartOfDay(), stressJson(day))
        return day
    }

    /** The wearer's day as the watch measures it: from the time of day (night rest, an evening run). */
    fun wear(date: LocalDate): Day {
        val heartRates = (0 until 24 * 60 step HEART_RATE_MINUTES).map { minute ->
            val hour = minute / 60
            val base = when (hour) {
                in 0..6 -> 54
                18 -> 128
                else -> 72
            }
            base + (minute / HEART_RATE_MINUTES) % 9
        }
        val stresses = (0 until 24 * 60 step STRESS_MINUTES).map { minute ->
            val hour = minute / 60
            if (hour in 0..6) 12 + hour else 30 + (hour * 7) % 40
        }
        val bloodOxygen = (0 until 24).map { hour -> minOf(99, (if (hour in 0..6) 94 else 96) + (hour + date.dayOfMonth) % 4) }
        return Day(date, heartRates, stresses, bloodOxygen)
    }

    /** A workout of the given sport type, started at start. */
    fun recordSport(sportType: Int, start: LocalDateTime, minutes: Int) {
        val steps = minutes * 160
        val json = gson.toJson(linkedMapOf(
            "sport_type" to sportType,
            "type_id" to time(start),
            "duration" to minutes * 60,
            "steps" to steps,
            "distance" to steps * 8 / 10,
            "calories" to minutes * 11,
        ))
        add(LIST_SPORT, sportType, start, json)
    }

    private fun add(kind: Int, type: Int, time: LocalDateTime, json: String) {
        val content = json.toByteArray(Charsets.UTF_8)
        val crc = CRC32().apply { update(content) }.value
        val id = SEBigFile_Fitness_TypeId.newBuilder()
            .setTime(CommonProtos.SEDateTime.newBuilder().setYear(time.year).setMonth(time.monthValue).setDay(time.dayOfMonth)
                .setHour(time.hour).setMinute(time.minute).setSecond(time.second))
            .setFitnessFunctionType(type)
            .setFitnessDataLen(content.size)
            .setDataStructVer(1)
            .setCrc(crc.toInt())
            .build()
        records += Record(kind, id, content)
    }

    /** Records of a kind, optionally of one type only. */
    fun listed(kind: Int, type: Int? = null): List<Record> =
        records.filter { it.kind == kind && (type == null || it.id.fitnessFunctionType == type) }

    /** The stored record with this id. */
    fun find(id: SEBigFile_Fitness_TypeId): Record? = records.firstOrNull { it.id == id }

    /** The first `count` sport records of each type, as the phone asks for them. */
    fun sports(counts: ByteArray, types: List<Long>): List<Record> = types.flatMapIndexed { index, type ->
        listed(LIST_SPORT, type.toInt()).take(if (index < counts.size) counts[index].toInt() and 0xFF else 0)
    }

    private fun heartRateJson(day: Day): String {
        val hours = day.heartRates.chunked(60 / HEART_RATE_MINUTES)
        val night = day.heartRates.take(7 * 60 / HEART_RATE_MINUTES)
        return gson.toJson(linkedMapOf(
            "type_id" to time(day.date.atStartOfDay()),
            "continuous_heart_rate_frequency" to HEART_RATE_MINUTES,
            "history_continuous_heart_rate" to day.heartRates,
            "heart_rate_max_value" to day.heartRates.max(),
            "heart_rate_min_value" to day.heartRates.min(),
            "resting_heart_rate_value" to night.sum() / night.size,
            "heart_rate_hour_max_value" to hours.map { it.max() },
            "heart_rate_hour_min_value" to hours.map { it.min() },
        ))
    }

    private fun stressJson(day: Day): String = gson.toJson(linkedMapOf(
        "type_id" to time(day.date.atStartOfDay()),
        "stress_frequency" to STRESS_MINUTES,
        "history_continuous_stress" to day.stresses,
        "stress_max_value" to day.stresses.max(),
        "stress_min_value" to day.stresses.min(),
    ))

    private fun time(time: LocalDateTime) = linkedMapOf(
        "year" to time.year, "month" to time.monthValue, "day" to time.dayOfMonth,
        "hour" to time.hour, "minute" to time.minute, "second" to time.second,
    )

    companion object {
        const val LIST_FITNESS = 15
        const val LIST_SPORT = 7
        const val FITNESS_CONTINUOUS_HEART_RATE = 1
        const val FITNESS_CONTINUOUS_STRESS = 2
        const val HEART_RATE_MINUTES = 5
        const val STRESS_MINUTES = 30
    }
}
