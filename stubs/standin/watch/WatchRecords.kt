/*
 * Stand-in for the watch's record store (part of the simulated watch, see SimulatedWatch): the
 * health, sport and ECG records a watch keeps until the phone has synced and confirmed them. The
 * records come from the wearer's day as the watch measured it (a day of steps, heart rate, blood
 * oxygen, stress, standing hours and sleep, spot measurements, a run, an ECG check), in the byte
 * layouts the SDK's FitnessParsing and SportParsing read (all numbers high byte first). Today is
 * recorded up to the current time.
 */
package standin.watch

import com.google.protobuf.ByteString
import com.zh.ble.wear.protobuf.CommonProtos
import com.zh.ble.wear.protobuf.FitnessProtos
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.random.Random

class WatchRecords(private val zone: ZoneId = ZoneId.systemDefault()) {

    companion object {
        // Record types (SEFitnessTypeId.fitnessFunctionType), as FitnessParsing reads them
        const val DAILY = 1
        const val SLEEP = 2
        const val HEART_RATE = 3
        const val OFFLINE_HEART_RATE = 4
        const val BLOOD_OXYGEN = 5
        const val OFFLINE_BLOOD_OXYGEN = 6
        const val PRESSURE = 7
        const val OFFLINE_PRESSURE = 8
        const val EFFECTIVE_STANDING = 11
        const val OFFLINE_ECG = 14
        const val SPORT = 32

        /** Sport types: outdoor run (track and steps). */
        const val OUTDOOR_RUN = 1

        const val ECG_RATE = 250

        /** One ECG sample of a heart beating at bpm, t seconds into the measurement. */
        fun ecgSample(t: Double, bpm: Int): Int {
            val beat = 60.0 / bpm
            val phase = t % beat
            fun wave(at: Double, width: Double, height: Double) = height * exp(-((phase - at) * (phase - at)) / (2 * width * width))
            return (wave(0.10, 0.020, 150.0) - wave(0.17, 0.008, 120.0) + wave(0.19, 0.010, 1000.0) -
                    wave(0.21, 0.010, 250.0) + wave(0.45, 0.040, 300.0)).roundToInt()
        }
    }

    /** A daily record: what the id list shows and what GET_FITNESS_DATA returns. */
    val daily = mutableListOf<FitnessProtos.SEFitnessData>()

    /** A recorded sport, under the 4-byte id the sport list shows (its start in seconds). */
    class Sport(val id: ByteArray, val data: FitnessProtos.SEFitnessData)

    val sports = mutableListOf<Sport>()

    /** Steps of each day recorded. */
    val stepsByDay = mutableMapOf<LocalDate, Int>()

    /** Blood oxygen and stress of each day recorded, by hour (stress 0: asleep). */
    val bloodOxygenByDay = mutableMapOf<LocalDate, List<Int>>()
    val stressByDay = mutableMapOf<LocalDate, List<Int>>()

    /** The hour in which each day recorded last ended a standing hour (its position + 1; 0: none). */
    val standingEndByDay = mutableMapOf<LocalDate, Int>()

    private fun epoch(time: LocalDateTime) = time.atZone(zone).toEpochSecond()

    private fun dateTime(time: LocalDateTime): CommonProtos.SEDateTime = CommonProtos.SEDateTime.newBuilder()
        .setYear(time.year).setMonth(time.monthValue).setDay(time.dayOfMonth)
        .setHour(time.hour).setMinute(time.minute).setSecond(time.second).build()

    private fun record(type: Int, time: LocalDateTime, data: ByteArray): FitnessProtos.SEFitnessData {
        val typeId = FitnessProtos.SEFitnessTypeId.newBuilder()
            .setTime(dateTime(time)).setFitnessFunctionType(type).setFitnessDataLen(data.size).setDataStructVer(1)
            .setCrc(data.fold(0) { crc, b -> (crc * 31 + (b.toInt() and 0xff)) and 0xffff })
        return FitnessProtos.SEFitnessData.newBuilder().setFitnessTypeId(typeId).setData(ByteString.copyFrom(data)).build()
    }

    private fun bytes(write: DataOutputStream.() -> Unit): ByteArray {
        val out = ByteArrayOutputStream()
        DataOutputStream(out).write()
        return out.toByteArray()
    }

    /** A series: minutes per value, count, the values. */
    private fun DataOutputStream.series(minutes: Int, values: List<Int>) {
        writeByte(minutes)
        writeShort(values.size)
        values.forEach { writeShort(it) }
    }

    /** Spot measurements of a type, those taken by until: time (seconds) and value each. */
    private fun spots(type: Int, times: List<LocalDateTime>, until: LocalDateTime, value: () -> Int) {
        val taken = times.filter { !it.isAfter(until) }
        if (taken.isNotEmpty()) daily += record(type, times.first().toLocalDate().atStartOfDay(), bytes {
            taken.forEach {
                writeInt(epoch(it).toInt())
                writeShort(value())
            }
        })
    }

    /**
     * Records one day of the wearer: asleep until 07:00 and from 23:00, a walk to work at 08:00
     * and a run at 18:00, quiet otherwise. What varies from day to day comes from the date. Only
     * what happened before until is measured (today: up to now); later slots read 0.
     */
    fun recordDay(day: LocalDate, until: LocalDateTime = day.plusDays(1).atStartOfDay()) {
        val random = Random(day.toEpochDay())
        val start = day.atStartOfDay()
        val elapsed = java.time.Duration.between(start, until).toMinutes()
        fun measured(minute: Int) = minute < elapsed
        fun over(at: LocalDateTime) = !at.isAfter(until)
        fun awake(minute: Int) = minute in 7 * 60 until 23 * 60
        fun walking(minute: Int) = minute in 8 * 60 until 8 * 60 + 30
        fun running(minute: Int) = minute in 18 * 60 until 18 * 60 + 30

        // Steps, calories (kcal) and distance (m) per quarter hour
        val steps = (0 until 96).map { slot ->
            (slot * 15 until slot * 15 + 15).sumOf { m ->
                when {
                    running(m) -> 160 + random.nextInt(10)
                    walking(m) -> 100 + random.nextInt(10)
                    awake(m) -> random.nextInt(12)
                    else -> 0
                }.takeIf { measured(m) } ?: 0
            }
        }
        val calories = steps.map { it / 25 }
        val distance = steps.map { it * 7 / 10 }
        daily += record(DAILY, start, bytes { series(15, steps); series(15, calories); series(15, distance) })
        stepsByDay[day] = steps.sum()

        // Heart rate every 5 minutes
        val heartRate = (0 until 288).map { slot ->
            val m = slot * 5
            when {
                running(m) -> 140 + random.nextInt(15)
                walking(m) -> 100 + random.nextInt(10)
                awake(m) -> 68 + random.nextInt(8)
                else -> 54 + random.nextInt(5)
            }.takeIf { measured(m) } ?: 0
        }
        daily += record(HEART_RATE, start, bytes { series(5, heartRate) })

        // Blood oxygen and stress every hour; stress only while awake
        val bloodOxygen = (0 until 24).map { (95 + random.nextInt(5)).takeIf { _ -> measured(it * 60) } ?: 0 }
        daily += record(BLOOD_OXYGEN, start, bytes { series(60, bloodOxygen) })
        val stress = (0 until 24).map { (if (awake(it * 60)) 20 + random.nextInt(40) else 0).takeIf { _ -> measured(it * 60) } ?: 0 }
        daily += record(PRESSURE, start, bytes { series(60, stress) })
        bloodOxygenByDay[day] = bloodOxygen
        stressByDay[day] = stress

        // Two heart rate, blood oxygen and stress measurements the wearer started
        spots(OFFLINE_HEART_RATE, listOf(start.plusHours(10), start.plusHours(15)), until) { 70 + random.nextInt(6) }
        spots(OFFLINE_BLOOD_OXYGEN, listOf(start.plusHours(11), start.plusHours(16)), until) { 96 + random.nextInt(3) }
        spots(OFFLINE_PRESSURE, listOf(start.plusHours(11).plusMinutes(30), start.plusHours(16).plusMinutes(30)), until) { 30 + random.nextInt(30) }

        // The hours the wearer stood a while (1): the working hours but lunch, and the evening
        val standing = (0 until 24).map { if (it in 8..19 && it != 12 || it in 20..21 && random.nextBoolean()) 1 else 0 }
        val stood = standing.mapIndexed { hour, s -> if (measured(hour * 60 + 59)) s else 0 }
        daily += record(EFFECTIVE_STANDING, start, bytes { series(60, stood) })
        standingEndByDay[day] = stood.lastIndexOf(1) + 1

        // The night before: from 23:00, cycles of light, deep and REM sleep until 07:00
        val asleep = start.minusHours(1)
        val stages = mutableListOf<Triple<Int, LocalDateTime, Int>>()
        var at = asleep
        while (at.isBefore(start.plusHours(7))) {
            for ((type, minutes) in listOf(1 to 40 + random.nextInt(10), 2 to 30 + random.nextInt(10), 3 to 15 + random.nextInt(10), 0 to 3)) {
                val left = java.time.Duration.between(at, start.plusHours(7)).toMinutes().toInt()
                if (left <= 0) break
                val length = minOf(minutes, left)
                stages += Triple(type, at, length)
                at = at.plusMinutes(length.toLong())
            }
        }
        if (over(start.plusHours(7))) daily += record(SLEEP, asleep, bytes {
            writeByte(1)
            writeByte(75 + random.nextInt(20))
            writeShort(stages.size)
            stages.forEach { (type, from, minutes) ->
                writeByte(type)
                writeInt(epoch(from).toInt())
                writeShort(minutes)
            }
        })

        // An ECG check of 10 seconds at 09:00
        if (over(start.plusHours(9).plusSeconds(10))) daily += ecg(start.plusHours(9), (0 until 10 * ECG_RATE).map { ecgSample(it.toDouble() / ECG_RATE, 72) })

        // The run at 18:00
        if (over(start.plusHours(18).plusMinutes(30))) recordSport(OUTDOOR_RUN, start.plusHours(18), 30, random)
    }

    /** An ECG the watch measured, as the record the phone syncs. */
    fun ecg(start: LocalDateTime, samples: List<Int>): FitnessProtos.SEFitnessData = record(OFFLINE_ECG, start, bytes {
        writeInt(epoch(start).toInt())
        writeShort(samples.size)
        samples.forEach { writeShort(it) }
    })

    /**
     * Records a sport: one record point a minute, and a GPS point a minute on a circle of 1 km
     * around the start.
     */
    fun recordSport(type: Int, start: LocalDateTime, minutes: Int, random: Random = Random(epoch(start))) {
        class Point(val heart: Int, val distance: Int, val height: Int, val steps: Int, val cal: Int, val stride: Int, val cadence: Int)
        val points = (0 until minutes).map {
            val steps = 160 + random.nextInt(10)
            val stride = 95 + random.nextInt(10)
            Point(140 + random.nextInt(15), steps * stride / 100, 20 + random.nextInt(5), steps, steps / 20, stride, steps)
        }
        val begin = epoch(start)
        val data = bytes {
            writeShort(type)
            writeInt(begin.toInt())
            writeInt((begin + minutes * 60L).toInt())
            writeInt(minutes * 60)
            writeInt(points.sumOf { it.distance })
            writeInt(points.sumOf { it.cal })
            writeInt(points.sumOf { it.steps })
            writeShort(points.size)
            points.forEach {
                writeByte(it.heart); writeShort(it.distance); writeShort(it.height); writeShort(it.steps)
                writeShort(it.cal); writeShort(it.stride); writeShort(it.cadence)
            }
            writeShort(0)
            writeShort(points.size)
            points.indices.forEach {
                val angle = 2 * PI * it / points.size
                writeInt(((22.543 + 0.009 * sin(angle)) * 1e6).roundToInt())
                writeInt(((114.058 + 0.009 * cos(angle)) * 1e6).roundToInt())
            }
        }
        sports += Sport(bytes { writeInt(begin.toInt()) }, record(SPORT, start, data))
    }

    /**
     * What the last day recorded measured at this hour; where it measured nothing (stress while
     * asleep, or not yet), the day's average.
     */
    fun hourly(byDay: Map<LocalDate, List<Int>>, hour: Int): Int {
        val values = byDay.maxByOrNull { it.key }?.value ?: return 0
        return values[hour].takeIf { it > 0 } ?: values.filter { it > 0 }.average().toInt()
    }

    /** Today's steps up to now, as the watch counts them for the real-time data. */
    fun steps(day: LocalDate) = stepsByDay[day] ?: 0
}
