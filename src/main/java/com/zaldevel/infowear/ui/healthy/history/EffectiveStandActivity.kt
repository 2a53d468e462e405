/*
 * Shows effective-standing history for a day, week, month or year on top of the
 * BaseHistoryDataActivity flow. Each getXxxData call asks the view model for the current period.
 * observe passes the three LiveData results to the base class's parse methods. Each showXxxData
 * builds zero-filled bar values and x labels, fills them from the response, shows the total and
 * hands both arrays to effectiveStandView with a period code from 1 to 4. A tracking log is
 * created in initData and saved with the visible time in onDestroy.
 */
package com.zaldevel.infowear.ui.healthy.history

import android.util.Log
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.db.model.track.BehaviorTrackingLog
import com.zaldevel.infowear.expansion.invisible
import com.zaldevel.infowear.expansion.show
import com.zaldevel.infowear.https.response.EffectiveStandListResponse
import com.zaldevel.infowear.https.response.EffectiveStandResponse
import com.zaldevel.infowear.https.response.EffectiveStandYearResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.healthy.HealthDescriptionActivity
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.SpannableStringTool
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import dagger.hilt.android.AndroidEntryPoint
import android.content.Intent
import java.util.Calendar
import java.util.Locale

/**
 * Hilt generates Hilt_EffectiveStandActivity as a subclass of BaseHistoryDataActivity, so this
 * class inherits the base history screen through that generated class.
 */
@AndroidEntryPoint(BaseHistoryDataActivity::class)
class EffectiveStandActivity : Hilt_EffectiveStandActivity() {
    /**
     * Assigned in initData and read in onDestroy. If onDestroy runs before initData, reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var behaviorTrackingLog: BehaviorTrackingLog
    /**
     * Used as the log tag and also sent as the "Activity" extra when the description screen is
     * opened.
     */
    private val tag = EffectiveStandActivity::class.java.simpleName

    /**
     * The base handling runs first. Only a tap on the title row opens HealthDescriptionActivity
     * from here.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            binding.include.clTitle.id -> {
                val intent = Intent(this, HealthDescriptionActivity::class.java)
                intent.putExtra("Activity", tag)
                startActivity(intent)
            }
        }
    }

    override fun initView() {
        super.initView()
        setViewsClickListener(this, binding.include.clTitle)
        binding.title.tvTitle.text = getString(R.string.effective_stand_title)
        binding.tvTopLeftTitle.text = getString(R.string.effective_stand_title)
        binding.include.tvTitle.text = getString(R.string.title_stand)
        binding.effectiveStandLayout.root.show()
        // The chart reports the touched bar. An index of -1 means no bar, and no tip changes. For
        // every period, a value of 0 or less hides the tip instead of showing a zero reading.
        binding.effectiveStandLayout.effectiveStandView.setOnSlidingListener { data, index, time, value ->
            Log.e(tag, "data=$data; index=$index; time=$time; value=$value")
            if (index != -1) {
                when (this.showDateType) {
                    Global.DateType.TODAY ->
                        if (time.length <= 12) {
                            if (value > 0) {
                                binding.lyDailyRightTips.show()
                                val cal = Calendar.getInstance()
                                cal[Calendar.HOUR_OF_DAY] = Integer.parseInt(time)
                                cal[Calendar.MINUTE] = 0
                                val startTimeStr =
                                    TimeUtils.millis2hmString(cal.time.time, "HH:mm", "hh:mm a")
                                cal[Calendar.HOUR_OF_DAY] = Integer.parseInt(time) + 1
                                val endTimeStr =
                                    TimeUtils.millis2hmString(cal.time.time, "HH:mm", "hh:mm a")

                                // The date part comes from parsing getCurDay() as yyyy-MM-dd and
                                // reformatting it as "MMMd". The time part joins the start and end
                                // hour strings.
                                showSlideTip("",
                                    value.toInt().toString(),
                                    getString(R.string.effective_stand_total_sum_unit),
                                    TimeUtils.millis2YmdString(com.blankj.utilcode.util.TimeUtils.string2Millis(
                                        getCurDay(), "yyyy-MM-dd"),
                                        "MMMd"), TimeUtils.showStartEndTime(startTimeStr, endTimeStr))
                            } else {
                                binding.lyDailyRightTips.invisible()
                            }
                        }
                    // In week and month mode the labels are epoch millis strings built in
                    // showWeekData or showMonthData, so time.toLong() gets that day back.
                    Global.DateType.WEEK, Global.DateType.MONTH -> {
                        if (value > 0) {
                            binding.lyDailyRightTips.show()
                            showSlideTip("",
                                value.toInt().toString(),getString(R.string
                                    .effective_stand_total_sum_unit),
                                TimeUtils.millis2YmdString(time.toLong(), "yMMMd"), "")
                        } else {
                            binding.lyDailyRightTips.invisible()
                        }
                    }
                    // In year mode, time is a month index from "0" to "11", and +1 makes it month
                    // 1 to 12 of the current year. The label says "average daily" because the year
                    // bars hold daily averages.
                    Global.DateType.YEAR -> {
                        if (value > 0) {
                            binding.lyDailyRightTips.show()
                            showSlideTip(
                                getString(R.string.average_daily) + ":",
                                value.toInt().toString(), getString(R.string
                                    .effective_stand_total_sum_unit),
                                formatTimeToYM(Integer.parseInt(getCurrentYear()),
                                    Integer.parseInt(time) + 1,
                                    Locale.getDefault()), "")
                        } else {
                            binding.lyDailyRightTips.invisible()
                        }
                    }
                }

            }
        }
    }

    override fun initData() {
        super.initData()
        // A new tracking entry is created here and finished and saved in onDestroy.
        behaviorTrackingLog = AppTrackingManager.getNewBehaviorTracking("10", "30")
    }

    /**
     * Week and month both use getEffectiveStandListByDateRange, so one observer and one parse
     * method serve both periods.
     */
    override fun observe() {
        viewModel.getEffectiveStandDataByDay.observe(this) { result ->
            parseObserveDataByDay(result)
        }
        viewModel.getEffectiveStandListByDateRange.observe(this) { result ->
            parseObserveDataByWeekOrMonth(result)
        }
        viewModel.getYearEffectiveStandLiveData.observe(this) { result ->
            parseObserveDataByYear(result)
        }
    }

    override fun getDayData() {
        super.getDayData()
        viewModel.getEffectiveStandDataByDay(getCurDay())
    }

    override fun getWeekData() {
        super.getWeekData()
        // The first and second parts of the week range are its start and end date strings.
        viewModel.getEffectiveStandListByDateRange(getWeekRangeDate(getCurWeek()).first, getWeekRangeDate(getCurWeek()).second)
    }

    override fun getMonthData() {
        super.getMonthData()
        viewModel.getEffectiveStandListByDateRange(getMonthRangeDate(getCurMonth()).first,
                getMonthRangeDate(getCurMonth()).second)
    }

    override fun getYearData() {
        super.getYearData()
        viewModel.getYearEffectiveStandData(getCurrentYear())
    }

    override fun showDayData(data: Any?) {
        super.showDayData(data)
        // There are 24 hourly buckets. Of the three label loops, only the last one matters,
        // leaving labels "0" to "23", which the slide listener parses as hours.
        val effectiveStands = FloatArray(24)
        for (i in 0 until 24) {
            effectiveStands[i] = 0f
        }
        val xRange = Array(24) { "" }
        for (i in 0 until 24) xRange[i] = "0"
        for (i in 0 until 24) xRange[i] = i.toString() + ""

        var effectiveStandingData = ""
        var effectiveStandingTimes = 0
        if (data != null) {
            data as EffectiveStandResponse
            effectiveStandingData = data.effectiveStandingData
            effectiveStandingTimes = data.effectiveStandingTimes.toIntValue()

            // The hourly values arrive as one comma-separated string. For example, "1,0,2" fills
            // hours 0 to 2 and leaves hours 3 to 23 at 0. Values after the 24th are ignored.
            val dataArray = effectiveStandingData.split(",")
            if (dataArray.isNotEmpty()) {
                for (i in 0..23) {
                    if (i < dataArray.size)
                        effectiveStands[i] = dataArray[i].toFloatValue()
                }
            }
        }
        // The total is the server's effectiveStandingTimes field, not a sum of the hourly values.
        var resultTotal = "$effectiveStandingTimes"

        showTotalUI(resultTotal, getString(R.string.effective_stand_total_sum_unit))

        binding.effectiveStandLayout.effectiveStandView.clearData()
        // The final argument tells the chart which period it is drawing: 1 for day, 2 for week, 3
        // for month, 4 for year.
        binding.effectiveStandLayout.effectiveStandView.setProgress(effectiveStands, xRange, 1)
    }

    override fun showWeekData(data: Any?) {
        super.showWeekData(data)
        val weekRangeDate = getWeekRangeDate(getCurWeek())
        val startDate = weekRangeDate.first
        val endDate = weekRangeDate.second
        // There are seven daily buckets, starting at the week's start date and stepping with
        // DateUtils.getNextDay(startDate, i).
        val weekDataEffectiveStands = FloatArray(7)
        for (i in 0 until 7) {
            weekDataEffectiveStands[i] = 0f
        }
        val dateLongs = LongArray(7)
        for (i in 0 until 7) {
            dateLongs[i] = 0L
        }
        for (i in 0 until 7) {
            dateLongs[i] = DateUtils.getNextDay(startDate, i)
        }
        var effectiveStandingTimes = 0
        if (data != null) {
            data as EffectiveStandListResponse
            effectiveStandingTimes = data.totalTimes.toIntValue()

            for (i in 0 until 7) {
                val dateString = DateUtils.getStringDate(dateLongs[i], "yyyy-MM-dd")

                // Entries are matched by their trimmed date string. If a date appears twice, only
                // the first entry counts. Days with no entry stay at 0.
                val dataRead = data.dataList.firstOrNull { it.date.trim() == dateString }
                if (dataRead != null) {
                    weekDataEffectiveStands[i] = dataRead.effectiveStandingTimes.toFloatValue()
                }
            }
        }

        var resultTotal = "$effectiveStandingTimes"
        showTotalUI(resultTotal, getString(R.string.effective_stand_total_sum_unit))

        binding.effectiveStandLayout.effectiveStandView.clearData()
        // The labels are millis strings, which the slide listener turns back into dates.
        binding.effectiveStandLayout.effectiveStandView.setProgress(weekDataEffectiveStands, dateLongs.map { it.toString() }.toTypedArray(), 2)
    }

    override fun showMonthData(data: Any?) {
        super.showMonthData(data)
        val monthRangeDate = getMonthRangeDate(getCurMonth())
        val startDate = monthRangeDate.first
        val endDate = monthRangeDate.second

        // The bucket count comes from the day-of-month parts, taken from index 8 of a yyyy-MM-dd
        // string. For example, a start of "01" and an end of "30" give 30 buckets. Both dates are
        // assumed to fall in the same month.
        val monthDataEffectiveStands = FloatArray(endDate.substring(8).toInt()-startDate.substring(8).toInt()+1)
        for (i in 0 until monthDataEffectiveStands.size) {
            monthDataEffectiveStands[i] = 0f
        }
        val dateLongs = LongArray(endDate.substring(8).toInt()-startDate.substring(8).toInt()+1)
        for (i in 0 until monthDataEffectiveStands.size) {
            dateLongs[i] = 0L
        }
        for (i in 0 until dateLongs.size) {
            dateLongs[i] = DateUtils.getNextDay(startDate, i)
        }

        var effectiveStandingTimes = 0
        if (data != null) {
            data as EffectiveStandListResponse
            effectiveStandingTimes = data.totalTimes.toIntValue()

            // Each day is matched the same way as in the week view: first entry wins, and missing
            // days stay 0.
            for (i in dateLongs.indices) {
                val dateString = DateUtils.getStringDate(dateLongs[i], "yyyy-MM-dd")

                val dataRead = data.dataList.firstOrNull { it.date.trim() == dateString}
                if (dataRead != null) {
                    monthDataEffectiveStands[i] = dataRead.effectiveStandingTimes.toFloatValue()
                }
            }
        }
        var resultTotal = "$effectiveStandingTimes"
        showTotalUI(resultTotal, getString(R.string.effective_stand_total_sum_unit))

        binding.effectiveStandLayout.effectiveStandView.clearData()
        binding.effectiveStandLayout.effectiveStandView.setProgress(monthDataEffectiveStands,
                dateLongs.map { it.toString() }.toTypedArray(), 3)
    }

    override fun showYearData(data: Any?) {
        super.showYearData(data)
        // 一年各月日均有效站立数据
        var yearTotalEffectiveStands = FloatArray(12)
        for (i in 0 until 12) yearTotalEffectiveStands[i] = 0f
        // As in the day view, the last loop sets the labels to "0" to "11". These are month
        // indexes, not month numbers.
        val xRange = Array(12) { "" }
        for (i in 0 until 12) xRange[i] = "0"
        for (i in 0 until 12) xRange[i] = i.toString() + ""

        var totalYearEffectiveStands = 0
        if (data != null) {
            data as EffectiveStandYearResponse
            totalYearEffectiveStands = data.totalTimes
            for (i in xRange.indices) {
                // Builds a yyyy-MM key. For example, i = 0 gives "<year>-01". Locale.US keeps the
                // zero-padded digits in ASCII so they match the response dates.
                val monthDate = getCurrentYear()+"-${String.format(Locale.US, "%02d", i + 1)}"
                val monthData = data.dataList.firstOrNull { it.date.trim()==monthDate }
                if (monthData != null) {
                    // Each bar shows the month's daily average, while the total above uses the
                    // response's yearly totalTimes.
                    yearTotalEffectiveStands[i] = monthData.dayAvgEffectiveStandingTimes.toFloat()
                }
            }
        }

        val resultTotal : String = "$totalYearEffectiveStands"
        showTotalUI(resultTotal, getString(R.string.effective_stand_total_sum_unit))

        binding.effectiveStandLayout.effectiveStandView.clearData()
        binding.effectiveStandLayout.effectiveStandView.setProgress(yearTotalEffectiveStands, xRange, 4)
    }

    /**
     * An empty total shows as "--". The number is drawn at size 24, followed by a space and the
     * unit at size 12.
     */
    override fun showTotalUI(str: String, unit: String) {
        binding.effectiveStandLayout.tvValue.text = SpannableStringTool.get()
                .append(str.ifEmpty {
                    "--"
                }).setFontSize(24f)
                .append(" ").setFontSize(12f)
                .append(unit).setFontSize(12f)
                .create()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("visibleTime:$visibleTime")
        // The recorded duration is capped at 9999 before it is saved.
        if (visibleTime >= 9999) {
            visibleTime = 9999
        }
        behaviorTrackingLog.functionStatus = "1"
        behaviorTrackingLog.durationSec = visibleTime.toString()
        AppTrackingManager.saveBehaviorTracking(behaviorTrackingLog)
    }
}
