/*
 * Shows step-count history for one day, week, month or year, with a bar chart, a goal ring for the
 * day view and a this-period versus previous-period comparison. The base history activity picks
 * the period and calls the get*Data overrides, which reset the screen and ask the view model for
 * data. observe() sends each LiveData result to a parse method, and the show*Data overrides turn a
 * response (or null) into chart arrays, totals and units. The live count from the launching intent
 * and the server's day total are both kept in fields, so onResume can redraw the goal ring.
 * initData must run before onResume and onDestroy, because it sets the live count and the lateinit
 * tracking log.
 */
package com.zaldevel.infowear.ui.healthy.history

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ActivityHealthHistoryBinding
import com.zaldevel.infowear.db.model.track.BehaviorTrackingLog
import com.zaldevel.infowear.expansion.hide
import com.zaldevel.infowear.expansion.invisible
import com.zaldevel.infowear.expansion.show
import com.zaldevel.infowear.https.response.DailyDataYearResponse
import com.zaldevel.infowear.https.response.DailyDayResponse
import com.zaldevel.infowear.https.response.DailyListResponse
import com.zaldevel.infowear.ui.data.Global.DateType
import com.zaldevel.infowear.ui.user.TargetSettingActivity
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint(BaseHistoryActivity::class)
class StepHistoryActivity : Hilt_StepHistoryActivity() {

    private val tag: String = "StepHistoryActivity"
    /**
     * Live step count passed in the "currentStepData" intent extra; it replaces the server total
     * whenever the device is connected and today is shown.
     */
    private var currentStepData = 0
    /**
     * Server total for the day shown, reset by each showDayData call; onResume uses it for the
     * goal ring when the live count does not apply.
     */
    private var totalStepData = 0
    /**
     * Assigned in initData and saved in onDestroy, so the activity must not be destroyed before
     * initData has run.
     */
    private lateinit var behaviorTrackingLog: BehaviorTrackingLog

    /**
     * The left item and the title's right icon both open target settings; super.onClick still sees
     * every click first.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            binding.tvItemLeft.id -> {
                startActivity(Intent(this, TargetSettingActivity::class.java))
            }
            binding.title.ivRightIcon.id -> {
                startActivity(Intent(this, TargetSettingActivity::class.java))
            }
        }
    }

    override fun initView() {
        super.initView()
        setViewsClickListener(this, binding.include.clTitle, binding.tvItemLeft)
        binding.dailyLayout.root.show()
        binding.layoutCompare.show()
        binding.include.root.hide()
        binding.title.tvTitle.text = getString(R.string.healthy_sports_list_step)
        binding.tvTopLeftTitle.text = getString(R.string.healthy_sports_list_step)
        binding.tvLefTitle.text = getString(R.string.goal) + getString(R.string.healthy_sports_list_step)
        binding.dailyLayout.tvValueUnit.hide()
        binding.dailyLayout.mHistogramView.setDefaultColor(R.color.color_34E399)
        binding.dailyLayout.mHistogramView.setTouchColor(R.color.color_A1DDC4)
        // index is -1 when no bar is selected, and the listener then leaves the tip as it is; time
        // is the x label that showDayData, showWeekData, showMonthData or showYearData passed to
        // setProgress.
        binding.dailyLayout.mHistogramView.setOnSlidingListener { data: Float, index: Int, time: String, value: Float ->
            Log.i(
                tag,
                "data=$data; index=$index; time=$time; value=$value"
            )
            if (index != -1) {
                when (showDateType) {
                    DateType.TODAY -> {
                        // Day labels are hour numbers "0" to "23", so any label longer than 12
                        // characters is not parsed as an hour and only hides the tip.
                        if(time.length > 12){
                            binding.lyDailyRightTips.invisible()
                            return@setOnSlidingListener
                        }
                        if (value > 0) {
                            binding.lyDailyRightTips.show()
                            val calendar = Calendar.getInstance()
                            // Builds a one-hour range from the label, for example "9" gives 09:00
                            // to 10:00; for "23" the end hour becomes 24, which the lenient
                            // default Calendar rolls over to 00:00 of the next day.
                            calendar[Calendar.HOUR_OF_DAY] = time.toInt()
                            calendar[Calendar.MINUTE] = 0
                            val start = TimeUtils.millis2hmString(calendar.time.time, "HH:mm", "hh:mm a")
                            calendar[Calendar.HOUR_OF_DAY] = time.toInt() + 1
                            val end = TimeUtils.millis2hmString(calendar.time.time, "HH:mm", "hh:mm a")
                            val value1 = value.toInt()
                            val value2 = "$value1"
                            // The tip only shows when value > 0, but value is truncated first, so
                            // 0.5 becomes 0 and takes the singular unit.
                            val unit = if (value1 <= 0) getString(R.string.unit_step) else getString(R.string.unit_steps)
                            // The tip date comes from curDay, which is parsed as yyyy-MM-dd, not
                            // from the bar itself.
                            val value3 = TimeUtils.millis2YmdString(com.blankj.utilcode.util.TimeUtils.string2Millis(curDay, "yyyy-MM-dd"), "MMMd")
                            val value4 = TimeUtils.showStartEndTime(start, end)
                            showSlideTip("", value2, unit, value3, value4)
                        } else {
                            binding.lyDailyRightTips.invisible()
                        }
                    }
                    DateType.WEEK, DateType.MONTH -> {
                        if (value > 0) {
                            binding.lyDailyRightTips.show()
                            val value_temp = value.toInt()
                            val value1 = "$value_temp"
                            val unit = if (value_temp <= 0) getString(R.string.unit_step) else getString(R.string.unit_steps)
                            // Week and month labels are epoch-millisecond strings built from
                            // timeList, which is why time is parsed with toLong here.
                            val curDays = TimeUtils.millis2YmdString(
                                time.toLong(),
                                "yMMMd"
                            )
                            showSlideTip("", value1, unit, curDays, "")
                        } else {
                            binding.lyDailyRightTips.invisible()
                        }
                    }
                    DateType.YEAR -> {
                        if (value > 0) {
                            binding.lyDailyRightTips.show()
                            // Year bars are labelled as a daily average in the tip.
                            val value1 = getString(R.string.average_daily) + ":"
                            val value_temp = value.toInt()
                            val value2 = "$value_temp"
                            val unit = if (value_temp <= 0) getString(R.string.unit_step) else getString(R.string.unit_steps)
                            // Year labels are month indexes "0" to "11", so +1 gives the calendar
                            // month 1 to 12.
                            val day = formatTimeToYM(
                                currentYear.toInt(),
                                time.toInt() + 1,
                                Locale.getDefault()
                            )
                            showSlideTip(value1, value2, unit, day, "")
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
        // The log is created once on entry; its functionStatus and durationSec are filled in and
        // saved in onDestroy.
        behaviorTrackingLog = AppTrackingManager.getNewBehaviorTracking("10", "24")
        // The extra must be a numeric String; if it is missing, of another type, or not a number,
        // this line throws.
        currentStepData = (intent.extras?.get("currentStepData") as String).toInt()

        // The left item only becomes visible when DeviceManager.dataList has entries.
        if(DeviceManager.dataList.size > 0){
            binding.tvItemLeft.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // The target is read again on each resume, so a goal changed in TargetSettingActivity
        // shows up on return.
        val model = TargetBean().data
        if(showDateType == DateType.TODAY){
            if(viewModel.isConnected() && isToday){
                // The ring gets a fraction, for example 4000 steps against a target of "8000"
                // gives 0.5.
                val aimFloat = currentStepData / (model.sportTarget.trim().toFloat())
                showGoalUI(aimFloat, R.color.color_34E399,currentStepData.toString(),model.sportTarget)
            }else{
                val progressFloat = totalStepData / (model.sportTarget.trim().toFloat())
                showGoalUI(progressFloat, R.color.color_34E399,totalStepData.toString(),model.sportTarget)
            }
        }
    }

    /**
     * Draws the ring at progress in the resolved color and writes "total/target", for example
     * "4000/8000".
     */
    private fun showGoalUI(progress:Float, @ColorRes colorId: Int, totalValue:String, targetValue:String) {
        binding.progressGoalView.setProgress(
            progress,
            ContextCompat.getColor(this, colorId)
        )
        binding.tvTodayValue.text = "$totalValue/$targetValue"
    }

    /**
     * Each of the three observers is bound to this activity's lifecycle and sends its result to
     * the matching parse method.
     */
    override fun observe()  = with(viewModel) {
        with(getDataByDay) {
            observe(this@StepHistoryActivity) {
                parseObserveDataByDay(it)
            }
        }
        with(getDailyListByDateRange) {
            observe(this@StepHistoryActivity) {
                parseObserveDataByWeekOrMonth(it)
            }
        }
        with(getDailyDataByYear) {
            observe(this@StepHistoryActivity) {
                parseObserveDataByYear(it)
            }
        }
    }

    /**
     * Each get*Data first shows the empty state, so old numbers are not visible while the request
     * runs; only the day view shows the goal layout.
     */
    override fun getDayData() {
        super.getDayData()
        showNoDataUi()
        binding.layoutGoal.show()
        viewModel.getDataByDay(curDay)
    }

    override fun getWeekData() {
        super.getWeekData()
        showNoDataUi()
        binding.layoutGoal.hide()
        // The week and month requests differ only in their date range and in dateType, which is 1
        // here and 2 for month.
        viewModel.getDailyListByDateRange(
            startTime = getWeekRangeDate(curWeek).first,
            endTime = getWeekRangeDate(curWeek).second,
            dateType = 1
        )
    }

    override fun getMonthData() {
        super.getMonthData()
        showNoDataUi()
        binding.layoutGoal.hide()
        viewModel.getDailyListByDateRange(
            startTime = getMonthRangeDate(curMonth).first,
            endTime = getMonthRangeDate(curMonth).second,
            dateType = 2
        )
    }

    override fun getYearData() {
        super.getYearData()
        showNoDataUi()
        binding.layoutGoal.hide()
        viewModel.getDailyDataByYear(
            year = currentYear,
        )
    }

    @SuppressLint("SetTextI18n")
    override fun showDayData(data: Any?) {
        super.showDayData(data)
        // These defaults mean null data draws 24 zero bars with totals of 0.
        var totalStep = 0
        var lastStepData = 0
        var data1 = FloatArray(24)
        var xList = arrayOfNulls<String>(24)
        // Cleared before parsing, so a day with no data does not keep the previous day's total for
        // onResume.
        totalStepData = 0
        if (data != null) {
            data as DailyDayResponse
            totalStep = data.totalStep.toIntValue()
            // 上次的运动步数
            lastStepData = data.yesterdayStep.toIntValue()
            totalStepData = data.totalStep.toIntValue()

            if (data.stepData.isNotEmpty()) {
                // When stepData is empty, the chart keeps its 24 zeros.
                data1 = data.stepData.parseTo24FloatArray()
            }
        }
        val model = TargetBean().data
        // When connected and viewing today, the live count drives the ring, the comparison and the
        // total; yesterday's figure still comes from the server.
        if (viewModel.isConnected() && isToday) {
            val aimFloat = currentStepData / (model.sportTarget.trim().toFloat())
            showGoalUI(aimFloat, R.color.color_34E399,currentStepData.toString(),model.sportTarget)
            showCompareUI(DateType.TODAY, currentStepData, lastStepData)
            showTotalUI("$currentStepData", if (currentStepData <= 0) getString(R.string.unit_step) else getString(R.string.unit_steps))
        } else {
            val progressFloat = totalStep / (model.sportTarget.trim().toFloat())
            showGoalUI(progressFloat, R.color.color_34E399,totalStep.toString(),model.sportTarget)
            showCompareUI(DateType.TODAY, totalStep, lastStepData)
            showTotalUI("$totalStep", if (totalStep <= 0) getString(R.string.unit_step) else getString(R.string.unit_steps))
        }

        // The second loop overwrites every entry, so the labels end up as "0" to "23", which the
        // slide listener reads back as hours.
        for (i in 0..23) {
            xList[i] = "0"
        }
        for (i in 0..23) {
            xList[i] = i.toString()
        }
        // The max label is the largest bar truncated, for example 1234.7 becomes "1234"; the
        // arrays are never empty, so the 0f fallback is not reached.
        binding.dailyLayout.mHistogramView.setMaxText((data1.maxOrNull() ?: 0f).toInt().toString())
        // The last argument tells the chart which mode it is in: 1 for day, 2 for week, 3 for
        // month and 4 for year.
        binding.dailyLayout.mHistogramView.setProgress(data1, xList,1)
    }

    @SuppressLint("SetTextI18n")
    override fun showWeekData(data: Any?) {
        super.showWeekData(data)
        // Bars are keyed by day: timeList holds the millis of each of the seven days from the
        // week's start.
        val start = getWeekRangeDate(curWeek).first
        val end = getWeekRangeDate(curWeek).second
        var totalStep = 0
        var lastStepData = 0
        var data1 = FloatArray(7)
        val timeList = LongArray(7)
        for (i in 0..6) {
            timeList[i] = DateUtils.getNextDay(start, i)
        }
        if (data != null) {
            data as DailyListResponse
            totalStep = data.step.toIntValue()
            lastStepData = data.previousStep.toIntValue()
            // Each day is matched to dataList by its yyyy-MM-dd string; a day with no entry stays
            // 0, and for a duplicate date only the first entry counts.
            for (i in 0..6) {
                (data.dataList.firstOrNull {
                    it.date == DateUtils.getStringDate(
                        timeList[i],
                        "yyyy-MM-dd"
                    )
                })?.let { bean ->
                    data1[i] = bean.totalStep.toFloatValue()
                } ?: kotlin.run {
                    data1[i] = 0f
                }
            }
        }
        showCompareUI(DateType.WEEK, totalStep, lastStepData)
        showTotalUI("$totalStep", getString(if (totalStep <= 0) R.string.unit_step else R.string.unit_steps))
        binding.dailyLayout.mHistogramView.setMaxText((data1.maxOrNull() ?: 0f).toInt().toString())
        // Bar labels are the day millis as strings, which the slide listener turns back into a
        // date.
        binding.dailyLayout.mHistogramView.setProgress(data1, timeList.map { it.toString() }.toTypedArray(),2)
    }

    @SuppressLint("SetTextI18n")
    override fun showMonthData(data: Any?) {
        super.showMonthData(data)
        val start = getMonthRangeDate(curMonth).first
        val end = getMonthRangeDate(curMonth).second
        // The day count comes from the characters after index 8 of the yyyy-MM-dd range ends, for
        // example "-01" to "-31" gives size 30 and arrays of 31, one per day including both ends.
        val size = end.substring(8).toInt() - start.substring(8).toInt()

        var totalStep = 0
        var lastStepData = 0
        var data1 = FloatArray(size + 1)
        val timeList = LongArray(size + 1)
        for (i in timeList.indices) {
            timeList[i] = DateUtils.getNextDay(start, i)
        }
        if (data != null) {
            data as DailyListResponse
            totalStep = data.step.toIntValue()
            lastStepData = data.previousStep.toIntValue()
            // 0..size covers every index of timeList, so each day of the month gets either its
            // matched total or 0.
            for (i in 0..size) {
                (data.dataList.firstOrNull {
                    it.date == DateUtils.getStringDate(
                        timeList[i],
                        "yyyy-MM-dd"
                    )
                })?.let { bean ->
                    data1[i] = bean.totalStep.toFloatValue()
                } ?: kotlin.run {
                    data1[i] = 0f
                }
            }
        }
        showCompareUI(DateType.MONTH, totalStep, lastStepData)
        showTotalUI("$totalStep", getString(if (totalStep <= 0) R.string.unit_step else R.string.unit_steps))
        binding.dailyLayout.mHistogramView.setMaxText((data1.maxOrNull() ?: 0f).toInt().toString())
        binding.dailyLayout.mHistogramView.setProgress(data1, timeList.map { it.toString() }.toTypedArray(),3)
    }

    @SuppressLint("SetTextI18n")
    override fun showYearData(data: Any?) {
        super.showYearData(data)
        var totalStep = 0
        var lastStepData = 0
        var data1 = FloatArray(12)

        var xList = arrayOfNulls<String>(12)
        if (data != null) {
            data as DailyDataYearResponse
            totalStep = data.step.toIntValue()
            // Unlike the other totals, lastYearStep is used as it is, without toIntValue.
            lastStepData = data.lastYearStep

            for (i in 0..11) {
                (data.dataList.firstOrNull {
                    // Month keys look like "YYYY-03" for i = 2; Locale.US keeps the zero-padded
                    // digits ASCII so they match the server's dates.
                    it.date == (currentYear + "-" + String.format(Locale.US, "%02d", i + 1))
                })?.let { bean ->
                    data1[i] = bean.totalStep.toFloat()
                } ?: kotlin.run {
                    data1[i] = 0f
                }
            }
        }
        showCompareUI(DateType.YEAR, totalStep, lastStepData)
        showTotalUI("$totalStep", getString(if (totalStep <= 0) R.string.unit_step else R.string.unit_steps))
        for (i in 0..11) {
            xList[i] = "0"
        }
        // Labels end as "0" to "11", month indexes that the slide listener turns into year-month
        // text.
        for (i in 0..11) {
            xList[i] = i.toString()
        }
        binding.dailyLayout.mHistogramView.setMaxText((data1.maxOrNull() ?: 0f).toInt().toString())
        binding.dailyLayout.mHistogramView.setProgress(data1, xList,4)
    }

    @SuppressLint("SetTextI18n")
    private fun showCompareUI(dataType: DateType, totalStep: Int, lastStepData: Int) {
        when (dataType) {
            DateType.TODAY -> {
                binding.tvDifferenceBetweenData.text =
                    getString(R.string.daily_bottom_steps_yesterday_tips)
                binding.tvBottomLeftThisTime.text =
                    getString(R.string.daily_bottom_tips_center_today) + ":"
                binding.tvBottomLeftLastTime.text =
                    getString(R.string.daily_bottom_tips_center_yesterday) + ":"
            }
            DateType.WEEK -> {
                binding.tvDifferenceBetweenData.text =
                    getString(R.string.daily_bottom_steps_last_week_tips)
                binding.tvBottomLeftThisTime.text =
                    getString(R.string.daily_bottom_tips_center_this_week) + ":"
                binding.tvBottomLeftLastTime.text =
                    getString(R.string.daily_bottom_tips_center_last_week) + ":"
            }
            DateType.MONTH -> {
                binding.tvDifferenceBetweenData.text =
                    getString(R.string.daily_bottom_steps_last_month_tips)
                binding.tvBottomLeftThisTime.text =
                    getString(R.string.daily_bottom_tips_center_this_month) + ":"
                binding.tvBottomLeftLastTime.text =
                    getString(R.string.daily_bottom_tips_center_last_month) + ":"
            }
            DateType.YEAR -> {
                binding.tvDifferenceBetweenData.text = getString(R.string.compare_year_step)
                binding.tvBottomLeftThisTime.text =
                    getString(R.string.this_year) + ":"
                binding.tvBottomLeftLastTime.text =
                    getString(R.string.last_year) + ":"
            }
        }
        binding.tvBottomRightThisTimeData.text = totalStep.toString()
        binding.tvBottomRightLastTimeData.text = lastStepData.toString()
        if (totalStep <= 0) {
            binding.tvBottomRightThisTimeUnit.text = getString(R.string.unit_step)
        } else {
            binding.tvBottomRightThisTimeUnit.text = getString(R.string.unit_steps)
        }
        if (lastStepData <= 0) {
            binding.tvBottomRightLastTimeUnit.text = getString(R.string.unit_step)
        } else {
            binding.tvBottomRightLastTimeUnit.text = getString(R.string.unit_steps)
        }
    }

    /**
     * The visible time is capped at 9999 before it is stored as durationSec, so longer visits are
     * recorded as 9999.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("visibleTime:" + visibleTime)
        if(visibleTime >= 9999){
            visibleTime = 9999
        }
        behaviorTrackingLog.functionStatus = "1"
        behaviorTrackingLog.durationSec = visibleTime.toString()
        AppTrackingManager.saveBehaviorTracking(behaviorTrackingLog)
    }

}
