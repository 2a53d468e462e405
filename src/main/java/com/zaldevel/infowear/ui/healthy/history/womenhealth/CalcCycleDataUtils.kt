package com.zaldevel.infowear.ui.healthy.history.womenhealth

import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.ui.data.Global
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Which phase of the menstrual cycle a day is in, from the watch's cycle setting
 * (Global.physiologicalCycleBean): the period (its first physiologicalCycleDay days), a safe
 * phase, the ovulatory phase (ovulation day 14 days before the next period, from 5 days before it
 * to 4 days after) and a safe phase again. getCycData writes the phase of a day into Global's
 * womenHealth* fields, with the next phase and the days left until it.
 */
object CalcCycleDataUtils {

    private var startMillis = 0L
    private var cycleDays = 0
    private var periodDays = 0

    /** Reads the cycle start and lengths from Global.physiologicalCycleBean. */
    fun loadCycleData() {
        val bean = Global.physiologicalCycleBean ?: return
        val start = bean.physiologicalStartDate ?: return
        startMillis = dayMillis(start.year, start.month, start.day)
        cycleDays = bean.totalCycleDay
        periodDays = bean.physiologicalCycleDay
    }

    /** Sets Global's phase of the day year-month-day (month 1..12). */
    fun getCycData(year: Int, month: Int, day: Int) {
        Global.womenHealthOneType = false
        Global.womenHealthTwoType = false
        Global.womenHealthThreeType = false
        Global.womenHealthFourType = false
        if (cycleDays <= 0 || periodDays <= 0) return
        val days = Math.round((dayMillis(year, month, day) - startMillis) / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()
        val inCycle = Math.floorMod(days, cycleDays)
        val ovulationStart = cycleDays - 14 - 5
        val ovulationEnd = cycleDays - 14 + 4
        val context = BaseApplication.mContext
        val period = context.getString(R.string.healthy_sports_list_women_health_context)
        val safety = context.getString(R.string.healthy_sports_item_women_health_safety_time)
        val ovulatory = context.getString(R.string.healthy_sports_item_women_health_ovulatory_time)
        val nextStart: Int
        when {
            inCycle < periodDays -> {
                Global.womenHealthOneType = true
                Global.womenHealthNextType = safety
                nextStart = periodDays
            }
            inCycle < ovulationStart -> {
                Global.womenHealthTwoType = true
                Global.womenHealthNextType = ovulatory
                nextStart = ovulationStart
            }
            inCycle <= ovulationEnd -> {
                Global.womenHealthThreeType = true
                Global.womenHealthNextType = safety
                nextStart = ovulationEnd + 1
            }
            else -> {
                Global.womenHealthFourType = true
                Global.womenHealthNextType = period
                nextStart = cycleDays
            }
        }
        Global.womenHealthSumSafetyPeriod = nextStart - inCycle
    }

    private fun dayMillis(year: Int, month: Int, day: Int): Long =
        Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day, 12, 0)
        }.timeInMillis
}
