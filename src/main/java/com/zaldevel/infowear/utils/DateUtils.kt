package com.zaldevel.infowear.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Day arithmetic on "yyyy-MM-dd" dates for the history screens.
 */
object DateUtils {
    private const val DATE = "yyyy-MM-dd"

    fun getStringDate(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.ENGLISH).format(millis)

    fun getLongTime(date: String, pattern: String): Long =
        SimpleDateFormat(pattern, Locale.ENGLISH).parse(date)!!.time

    private fun calendarOf(date: String): Calendar =
        Calendar.getInstance().apply { timeInMillis = getLongTime(date, DATE) }

    fun FormatDateYYYYMMDD(calendar: Calendar): String = getStringDate(calendar.timeInMillis, DATE)

    /** A day picked in the calendar view, as yyyy-MM-dd. */
    fun FormatDateYYYYMMDD(calendar: com.haibin.calendarview.Calendar): String =
        getStringDate(calendar.timeInMillis, DATE)

    /** The Monday of the week a day falls in. */
    fun getDayOfWeekMonday(date: String): String {
        val calendar = calendarOf(date)
        // Sunday ends the week, so it goes back six days.
        val back = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
        calendar.add(Calendar.DAY_OF_YEAR, -back)
        return FormatDateYYYYMMDD(calendar)
    }

    /** The last day of the month a day falls in. */
    fun getDayOfMonthEnd(date: String): String {
        val calendar = calendarOf(date)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        return FormatDateYYYYMMDD(calendar)
    }

    fun getMonthDaysCount(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /** Midnight of the day count days after date, in milliseconds. */
    fun getNextDay(date: String, count: Int): Long {
        val calendar = calendarOf(date)
        calendar.add(Calendar.DAY_OF_YEAR, count)
        return calendar.timeInMillis
    }

    /** The short weekday name of a time, in the user's language. */
    fun getWeek(millis: Long): String = SimpleDateFormat("EEE", Locale.getDefault()).format(millis)

    /** A day that has begun: today or earlier. */
    fun isEffectiveDate(date: String): Boolean {
        val millis = try {
            getLongTime(date, DATE)
        } catch (e: Exception) {
            return false
        }
        return millis <= System.currentTimeMillis()
    }
}
