package com.zaldevel.infowear.utils

import android.text.format.DateFormat
import com.zaldevel.infowear.base.BaseApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The app's time formatting: dates as the server sends them ("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss")
 * and times for display in the user's locale and 12/24-hour setting.
 */
object TimeUtils {
    private const val DATE = "yyyy-MM-dd"
    private const val DATE_TIME = "yyyy-MM-dd HH:mm:ss"

    fun getSafeDateFormat(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.ENGLISH)

    fun date2Str(date: Date, pattern: String): String = getSafeDateFormat(pattern).format(date)

    fun string2Date(time: String, pattern: String): Date = getSafeDateFormat(pattern).parse(time)!!

    fun string2Millis(time: String, pattern: String): Long = string2Date(time, pattern).time

    /** "yyyy-MM-dd HH:mm:ss" in milliseconds. */
    fun timeToStamp(time: String): Long = string2Millis(time, DATE_TIME)

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    fun getTime(): String = date2Str(Date(), DATE_TIME)

    /** Today as "yyyy-MM-dd". */
    fun getDate(): String = date2Str(Date(), DATE)

    /** The day part of a "yyyy-MM-dd HH:mm:ss" time. */
    fun AllTimeToDate(time: String): String = date2Str(string2Date(time, DATE), DATE)

    /** Now, as a point in time (the same in every zone). */
    fun getGreenDate(): Date = Date()

    /** Midnight at Greenwich of a "yyyy-MM-dd" day. */
    fun getGreenDate(date: String): Date =
        getSafeDateFormat(DATE).apply { timeZone = TimeZone.getTimeZone("GMT") }.parse(date)!!

    /** Local midnight of a "yyyy-MM-dd" day, written as Greenwich time "yyyy-MM-dd HH:mm:ss". */
    fun zero2ZeroTime(date: String): String =
        getSafeDateFormat(DATE_TIME).apply { timeZone = TimeZone.getTimeZone("GMT") }
            .format(string2Date(date, DATE))

    /** Whole years since a "yyyy-MM-dd" birth date. */
    fun getAge(birthDate: String): Int {
        val birth = Calendar.getInstance().apply { time = string2Date(birthDate, DATE) }
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--
        return age
    }

    /** A duration as "HH:mm:ss"; hours go past 24. */
    fun millis2HHmmss(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** A date in the locale's best pattern for a skeleton such as "yMMMd" or "MMMd". */
    fun millis2YmdString(millis: Long, skeleton: String): String {
        val locale = Locale.getDefault()
        return SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, skeleton), locale).format(Date(millis))
    }

    /** A time of day in the 24-hour pattern or the 12-hour one, as the phone is set. */
    fun millis2hmString(millis: Long, pattern24: String, pattern12: String): String {
        val pattern = if (DateFormat.is24HourFormat(BaseApplication.mContext)) pattern24 else pattern12
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }

    /** A time range for display. */
    fun showStartEndTime(start: String, end: String): String = "$start–$end"

    /** The hours of a sleep duration given in minutes, or noData when it is not a number. */
    fun getSleepTimeH(minutes: String, noData: String): String =
        minutes.trim().toIntOrNull()?.let { (it / 60).toString() } ?: noData

    /** The minutes left over after the hours of a sleep duration given in minutes. */
    fun getSleepTimeM(minutes: String, noData: String): String =
        minutes.trim().toIntOrNull()?.let { (it % 60).toString() } ?: noData
}
