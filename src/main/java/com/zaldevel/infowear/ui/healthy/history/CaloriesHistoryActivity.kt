/*
 * Shows calorie history in day, week, month and year views, built on a shared history screen that
 * owns paging, the view model and the histogram. Each getXxxData override clears the screen and
 * asks the view model for one range; observe routes the three LiveData results into the base
 * class's parse helpers, and the showXxxData overrides turn each response into histogram bars,
 * totals and a comparison against the previous period. The day view also draws goal progress
 * against the stored consume target. When a device is connected and today is shown, the calorie
 * value passed in the launching Intent replaces the server total for the day figures. A tracking
 * log is created in initData and saved with the capped visible time in onDestroy.
 */
package com.zaldevel.infowear.ui.healthy.history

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
import com.zaldevel.infowear.ui.healthy.HealthDescriptionActivity
import com.zaldevel.infowear.ui.user.TargetSettingActivity
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.viewmodel.DailyModel

import dagger.hilt.android.AndroidEntryPoint

import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint(BaseHistoryActivity::class)
class CaloriesHistoryActivity :
    Hilt_CaloriesHistoryActivity() {
    private val tag = CaloriesHistoryActivity::class.java.simpleName
    /**
     * Server total for the selected day, reset and refilled by showDayData; onResume reads it, so
     * it stays 0 until day data has arrived.
     */
    private var totalCaloriesData: Int = 0
    /**
     * Calorie value passed in by the caller, used instead of the server total whenever a device is
     * connected and today is shown.
     */
    private var currentCaloriesData: Int = 0
    /**
     * Created in initData and saved in onDestroy, so onDestroy needs initData to have run first.
     */
    private lateinit var behaviorTrackingLog: BehaviorTrackingLog
    override fun onClick(v: View?) {
        // The base handler runs first so shared title actions still work; the cases below only add
        // this screen's targets.
        super.onClick(v)
        when (v?.id) {
            //目标设置
            binding.title.ivRightIcon.id, binding.tvItemLeft.id -> {
                startActivity(
                    Intent(this, TargetSettingActivity::class.java).apply {
                    }
                )
            }
            //描述
            binding.include.clTitle.id -> {
                // The extra tells the description screen which content to show; this screen sends
                // the daily data details key rather than its own class name.
                Intent(this, HealthDescriptionActivity::class.java).apply {
                    putExtra("Activity", "DailyDataDetailsActivity")
                    startActivity(this)
                }
            }
        }
    }

    override fun initView() {
        super.initView()

        // Only these two views are registered here; the right title icon handled in onClick is
        // expected to be wired by the base class.
        setViewsClickListener(
            this,
            binding.include.clTitle,
            binding.tvItemLeft
        )

        binding.dailyLayout.root.show()

        binding.layoutCompare.show()
        binding.include.root.show()

        binding.title.tvTitle.text = getString(R.string.healthy_sports_list_calories)
        binding.tvTopLeftTitle.text = getString(R.string.healthy_sports_list_calories)
        binding.tvLefTitle.text = "${getString(R.string.goal)}${getString(R.string.healthy_sports_list_calories)}"

        //标题
        binding.include.tvTitle.text = getString(R.string.title_calories)
        binding.dailyLayout.tvValueUnit.hide()
        binding.dailyLayout.mHistogramView.setDefaultColor(R.color.color_FF7F3F)
        binding.dailyLayout.mHistogramView.setTouchColor(R.color.color_FFCDB4)
        // Sliding over a bar calls back with its value in now and the key string that was given to
        // setProgress; position -1 means no bar is selected, and nothing changes then.
        binding.dailyLayout.mHistogramView.setOnSlidingListener { data: Float, position: Int, timeStr: String?, now: Float ->
            Log.i(tag, "data=$data; index=$position; time=$timeStr; value=$now")
            if (position != -1) {
                when (getShowDateType()) {
                    DateType.TODAY -> {
                        // Day keys are the hour strings "0" to "23", so any longer label cannot be
                        // an hour and must not reach toInt below.
                        if (timeStr!!.length > 12) { //不展示时间点 如2025-10-16 03:01:01 长度是19
                            binding.lyDailyRightTips.invisible()
                            return@setOnSlidingListener
                        }
                        // Empty hours show no tip. For key "9" the calendar is set to 9:00 and
                        // then to 10:00 for the same day, giving a one-hour slot; each end is
                        // formatted with one of the two patterns passed in.
                        if (now > 0) {
                            binding.lyDailyRightTips.show()
                            val calendar = Calendar.getInstance()
                            calendar.set(Calendar.HOUR_OF_DAY, timeStr.toInt())
                            calendar[Calendar.MINUTE] = 0
                            val fromDate = calendar.time
                            val strFromTime = TimeUtils.millis2hmString(
                                fromDate.time,
                                "HH:mm",
                                "hh:mm a"
                            )
                            calendar.set(Calendar.HOUR_OF_DAY, timeStr.toInt() + 1)
                            val toDate = calendar.time
                            val strToTime = TimeUtils.millis2hmString(
                                toDate.time,
                                "HH:mm",
                                "hh:mm a"
                            )
                            val result = now.toInt().toString()
                            val unit = getString(R.string.unit_calories)
                            // The date line comes from the selected day string, not from the bar,
                            // since every day bar belongs to that one day.
                            val time = TimeUtils.millis2YmdString(
                                com.blankj.utilcode.util.TimeUtils.string2Millis(getCurDay(), "yyyy-MM-dd"),
                                "MMMd"
                            )
                            val timeSlot = TimeUtils.showStartEndTime(
                                strFromTime,
                                strToTime
                            )
                            showSlideTip("", result, unit, time, timeSlot)
                        } else {
                            binding.lyDailyRightTips.invisible()
                        }
                    }

                    // Week and month keys are epoch millis stored as strings by showWeekData and
                    // showMonthData, so toLong gets the bar's own date back.
                    DateType.WEEK, DateType.MONTH -> {
                        if (now > 0) {
                            binding.lyDailyRightTips.show()
                            val result = now.toInt().toString()
                            val unit = getString(R.string.unit_calories)
                            val time = TimeUtils.millis2YmdString(
                                timeStr!!.toLong(),
                                "yMMMd"
                            )
                            showSlideTip("", result, unit, time, "")
                        } else {
                            binding.lyDailyRightTips.invisible()
                        }
                    }

                    DateType.YEAR -> {
                        // Year keys are month indexes "0" to "11", so adding 1 gives the calendar
                        // month; key "2" with the current year gives March.
                        if (now > 0) { //显示年的展示平均每天
                            binding.lyDailyRightTips.show()
                            val title = getString(R.string.average_daily) + ":"
                            val result = now.toInt().toString()
                            val unit = getString(R.string.unit_calories)
                            val time = formatTimeToYM(
                                getCurrentYear().toInt(),
                                timeStr!!.toInt() + 1,
                                Locale.getDefault()
                            )
                            showSlideTip(title, result, unit, time, "")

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
        behaviorTrackingLog = AppTrackingManager.getNewBehaviorTracking("10", "26")
        // The Intent must carry this extra as a numeric String; the cast and toInt have no
        // fallback.
        currentCaloriesData = (intent.extras?.get("currentCaloriesData") as String).toInt()
        // The goal setting entry is shown only when at least one device is known.
        if (DeviceManager.getAllDevices().size > 0 ) {
            binding.tvItemLeft.visibility = View.VISIBLE
        }
    }

    /**
     * Goal progress is rebuilt on resume so a target changed in the target setting screen shows at
     * once; only the day view has a goal panel.
     */
    override fun onResume() {
        super.onResume()
        // The target is stored as text, so it is trimmed and parsed to a Float for each ratio; 300
        // calories against "500" gives 0.6.
        val targetBean = TargetBean().getData()

        when (getShowDateType()) {
            DateType.TODAY -> {
                if (viewModel.isConnected() && isToday()) {
                    showGoalUI(
                        currentCaloriesData / targetBean.consumeTarget.trim()
                            .toFloat(), R.color.color_34E399,  currentCaloriesData.toString(), targetBean.consumeTarget
                    )
                } else {
                    showGoalUI(
                        totalCaloriesData / targetBean.consumeTarget.trim()
                            .toFloat(), R.color.color_34E399,  totalCaloriesData.toString(), targetBean.consumeTarget
                    )
                }
            } else -> {}
        }
    }

    override fun observe() {
        // Each LiveData is tied to this activity's lifecycle, so results that arrive after destroy
        // are dropped.
        viewModel.getDataByDay.observe(this) { parseObserveDataByDay(it) }

        viewModel.getDailyListByDateRange.observe(this) { parseObserveDataByWeekOrMonth(it) }

        viewModel.getDailyDataByYear.observe(this) { parseObserveDataByYear(it) }
    }

    /**
     * 获取  按天的数据
     */
    override fun getDayData() {
        super.getDayData()
        // The screen is cleared before each request so old figures never stay up while the new
        // range loads; the goal panel is shown only for days.
        showNoDataUi()
        binding.layoutGoal.show()
        viewModel.getDataByDay(getCurDay())
    }

    /**
     * 获取  按周的数据
     */
    override fun getWeekData() {
        super.getWeekData()
        showNoDataUi()
        binding.layoutGoal.hide()
        // The range is read twice from the same current week, so start and end always belong to
        // one week.
        viewModel.getDailyListByDateRange(
            getWeekRangeDate(getCurWeek()).first,
            getWeekRangeDate(getCurWeek()).second,
            1
        )
    }

    /**
     * 获取  按月的数据
     */
    override fun getMonthData() {
        super.getMonthData()
        showNoDataUi()
        binding.layoutGoal.hide()
        viewModel.getDailyListByDateRange(
            getMonthRangeDate(getCurMonth()).first,
            getMonthRangeDate(getCurMonth()).second,
            2
        )
    }

    /**
     * 获取  按年的数据
     */
    override fun getYearData() {
        super.getYearData()
        showNoDataUi()
        binding.layoutGoal.hide()
        viewModel.getDailyDataByYear(getCurrentYear())
    }

    override fun showDayData(data: Any?) {
        super.showDayData(data)
        // There are 24 hourly bars. Keys are the hour numbers as strings, which the slide listener
        // reads back as hours; bars stay 0 when the response is null or has no calorie data.
        var dbDataArray = FloatArray(24) { 0f }
        val keySet = Array(24) { "0" }
        for (i in 0..23) {
            keySet[i] = "0"
        }

        for (i in 0..23) {
            keySet[i] = "$i"
        }

        var result = 0
        var lastCaloriesData = 0 //昨日的 卡路里数据
        // Reset first so a null response leaves onResume showing 0 rather than the previous day's
        // total.
        totalCaloriesData = 0
        val targetBean = TargetBean().getData()
        if (data != null) {
            val dataBean = data as DailyDayResponse
            result = dataBean.totalCalorie.toIntValue()
            totalCaloriesData =  dataBean.totalCalorie.toIntValue()
            lastCaloriesData =  dataBean.yesterdayCalorie.toIntValue()
            if (dataBean.calorieData.isNotEmpty()) {
                dbDataArray = parseTo24FloatArray(dataBean.calorieData)
            }
        }
        // With a live device on today, all day figures use the passed-in value while the bars
        // still come from the server, so the total can differ from the sum of the bars.
        if (viewModel.isConnected() && isToday()) {
            showGoalUI(
                currentCaloriesData / targetBean.consumeTarget
                    .trim()
                    .toFloat(),
                R.color.color_34E399,
                currentCaloriesData.toString(),
                targetBean.consumeTarget
            )
            showCompareUI(
                DateType.TODAY,
                currentCaloriesData,
                lastCaloriesData
            )
            showTotalUI(currentCaloriesData.toString(), getString(R.string.unit_calories))

        } else {
            showGoalUI(
                result / targetBean.consumeTarget
                    .trim()
                    .toFloat(),
                R.color.color_34E399,
                result.toString(),
                targetBean.consumeTarget
            )
            showCompareUI(DateType.TODAY, result, lastCaloriesData)
            showTotalUI(result.toString(), getString(R.string.unit_calories))
        }
        // The histogram's top label is the largest bar cut to a whole number, for example 123.7
        // gives "123"; an all-zero day gives "0".
        binding.dailyLayout.mHistogramView.setMaxText((dbDataArray.maxOrNull() ?: 0f).toInt().toString())
        binding.dailyLayout.mHistogramView
            .setProgress(dbDataArray, keySet, 1)
    }

    override fun showWeekData(data: Any?) {
        super.showWeekData(data)
        var result = 0
        var lastData = 0

        val startTime = getWeekRangeDate(getCurWeek()).first
        val endTime = getWeekRangeDate(getCurWeek()).second
        // One bar for each day of the week. Each key is the millis of startTime plus index days,
        // which also serves as the label the slide listener parses.
        var histogramValues = FloatArray(7){0f}
        val keys = LongArray(7){0}
        for (index in keys.indices){
            keys[index] = DateUtils.getNextDay(startTime, index)
        }
        if (data != null) {
            val dataBean = data as DailyListResponse
            result = dataBean.calorie.toIntValue()
            lastData = dataBean.previousCalorie.toIntValue()
            for (i in keys.indices) {
                // Days are matched by formatting each key as yyyy-MM-dd; if a date appears twice
                // only the first entry counts, and days with no entry stay at 0.
                val matchItem = dataBean.dataList.find { it.date == DateUtils.getStringDate(keys[i], "yyyy-MM-dd") }
                histogramValues[i] = if (matchItem != null) {
                     matchItem.totalCalorie.toFloatValue()
                }else{
                    0f
                }
            }
        }
        // The compare and total figures use the response's own sums, not the sum of the bars.
        showCompareUI(DateType.WEEK, result, lastData)
        showTotalUI(result.toString(), getString(R.string.unit_calories))
        binding.dailyLayout.mHistogramView.setMaxText((histogramValues.maxOrNull() ?: 0f).toInt().toString())
        binding.dailyLayout.mHistogramView
            .setProgress(histogramValues, keys.map{it.toString()}.toTypedArray(), 2)

    }

    override fun showMonthData(data: Any?) {
        super.showMonthData(data)
        var histogramValues = 0
        val startTime = getMonthRangeDate(getCurMonth()).first
        val endTime = getMonthRangeDate(getCurMonth()).second
        // Characters from index 8 are the day field of a yyyy-MM-dd string, so a range from day 01
        // to day 31 gives 31 - 1 + 1 = 31 bars.
        val days = endTime.substring(8).toInt() - startTime.substring(8).toInt() + 1
        var histogramValues1 = FloatArray(days){0f}
        val keys = LongArray(days){0}
        for (index in keys.indices){
            //显示区间的所有日期
            keys[index] = DateUtils.getNextDay(startTime, index)
        }

        var lastData = 0

        if (data != null) {
            val dataBean = data as DailyListResponse
            // Despite its name, this holds the month's calorie total from the response;
            // histogramValues1 holds the bars.
            histogramValues = dataBean.calorie.toIntValue()
            lastData = dataBean.previousCalorie.toIntValue()
            for (i in keys.indices) {
                //匹配每天的数据
                val matchItem = dataBean.dataList.find { it.date == DateUtils.getStringDate(keys[i], "yyyy-MM-dd") }
                // Days without an entry in the response are drawn as 0 so every date in the range
                // still has its bar.
                histogramValues1[i] = if (matchItem != null) {
                    matchItem.totalCalorie.toFloatValue()
                }else{
                    0f
                }
            }
        }
        showCompareUI(DateType.MONTH, histogramValues, lastData)
        showTotalUI(histogramValues.toString(), getString(R.string.unit_calories))
        binding.dailyLayout.mHistogramView.setMaxText((histogramValues1.maxOrNull() ?: 0f).toInt().toString())
        binding.dailyLayout.mHistogramView
            .setProgress(histogramValues1, keys.map{ it.toString() }.toTypedArray(), 3)
    }

    override fun showYearData(data: Any?) {
        super.showYearData(data)
        var dbDataArray = FloatArray(12) { 0f }
        // Keys "0" to "11" are month indexes, which the slide listener turns back into calendar
        // months.
        val keySet = Array(12) { "0" }
        for (i in 0..11) {
            keySet[i] = "0"
        }

        for (i in 0..11) {
            keySet[i] = "$i"
        }

        var histogramValues: Double = 0.00
        var lastData: Double = 0.00

        if (data != null) {
            val dataBean = data as DailyDataYearResponse
            // The year response gives calorie totals as numbers that are cut to Int for display,
            // for example 1234.9 shows as 1234.
            histogramValues = dataBean.calorie.toDouble()
            lastData = dataBean.lastYearCalorie.toDouble()
            for (i in 0..11){
                // Months are matched as current year plus a zero-padded month, so index 2 looks
                // for the "-03" entry.
                val index = "%02d".format(i + 1)
                 val dateMatch = "${getCurrentYear()}-${index}"
                val matchItem = dataBean.dataList.find { it.date == dateMatch }
                if (matchItem != null) {
                    dbDataArray[i]= matchItem.totalCalorie.toFloat()
                }else{
                    dbDataArray[i] = 0f
                }
            }
        }

        showCompareUI(DateType.YEAR, histogramValues.toInt(), lastData.toInt())
        showTotalUI(histogramValues.toInt().toString(), getString(R.string.unit_calories))

        binding.dailyLayout.mHistogramView.setMaxText((dbDataArray.maxOrNull() ?: 0f).toInt().toString())
        binding.dailyLayout.mHistogramView
            .setProgress(dbDataArray, keySet, 4)
    }
    /**
     * 根据不同的界面 展示不同的ui
     */
    private fun showCompareUI(type: DateType, thisTime: Int, lastTime: Int) {
        when (type) {
            DateType.TODAY -> {
                binding.tvDifferenceBetweenData.text = getString(R.string.daily_bottom_calories_yesterday_tips)
                binding.tvBottomLeftThisTime.text = getString(R.string.daily_bottom_tips_center_today) + ":"
                binding.tvBottomLeftLastTime.text = getString(R.string.daily_bottom_tips_center_yesterday) + ":"
            }

            DateType.WEEK -> {
                binding.tvDifferenceBetweenData.text = getString(R.string.daily_bottom_calories_last_week_tips)
                binding.tvBottomLeftThisTime.text = getString(R.string.daily_bottom_tips_center_this_week) + ":"
                binding.tvBottomLeftLastTime.text = getString(R.string.daily_bottom_tips_center_last_week) + ":"
            }

            DateType.MONTH -> {
                binding.tvDifferenceBetweenData.text = getString(R.string.daily_bottom_calories_last_month_tips)
                binding.tvBottomLeftThisTime.text = getString(R.string.daily_bottom_tips_center_this_month) + ":"
                binding.tvBottomLeftLastTime.text = getString(R.string.daily_bottom_tips_center_last_month) + ":"
            }

            DateType.YEAR -> {
                binding.tvDifferenceBetweenData.text = getString(R.string.compare_year_calories)
                binding.tvBottomLeftThisTime.text = getString(R.string.this_year) + ":"
                binding.tvBottomLeftLastTime.text = getString(R.string.last_year) + ":"
            }
        }
        binding.tvBottomRightThisTimeData.text = thisTime.toString()
        binding.tvBottomRightLastTimeData.text = lastTime.toString()
        binding.tvBottomRightThisTimeUnit.text = getString(R.string.unit_calories)
        binding.tvBottomRightLastTimeUnit.text = getString(R.string.unit_calories)

    }

    /**
     * result is the progress ratio handed to the goal view, and stepText is the target text, so
     * the line reads like "300/500".
     */
    private fun showGoalUI(result: Float, @ColorRes color: Int,totalText:String, stepText: String) {
        binding.progressGoalView
            .setProgress(result, ContextCompat.getColor(this, color))
        binding.tvTodayValue.text = "${totalText}/${stepText}"
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("visibleTime:${visibleTime}")

        // The visible time is capped at 9999 before it is stored, so a longer visit is recorded as
        // 9999.
        if (visibleTime >= 9999){
            visibleTime = 9999
        }

        // The log is marked with status "1" and the capped duration, then given to the tracking
        // manager to save.
        behaviorTrackingLog.apply {
            this.functionStatus = "1"
            this.durationSec = visibleTime.toString()
        }
        AppTrackingManager.saveBehaviorTracking(behaviorTrackingLog)
    }
}
