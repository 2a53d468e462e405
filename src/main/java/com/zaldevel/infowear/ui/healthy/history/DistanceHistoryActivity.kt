/*
 * Shows a user's walking distance history by day, week, month or year, with a bar chart, a goal
 * ring and a comparison with the previous period. Each getXData method resets the screen to its
 * no-data state, shows the goal block only for the day view and asks the view model for data. The
 * three LiveData streams set up in observe hand each response to a parse method, and the showXData
 * methods fill the chart arrays and the total and comparison labels. totalDistanceData is set by
 * showDayData and read again in onResume. The goal ring uses the live currentDistanceData instead
 * when a device is connected and today is selected. The tracking log is created in initData and
 * saved in onDestroy, so initData must run first.
 */
package com.zaldevel.infowear.ui.healthy.history

import dagger.hilt.android.AndroidEntryPoint
import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.View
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
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.user.TargetSettingActivity
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.ui.user.utils.UnitConverUtils
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import java.util.Calendar
import java.util.Locale

/**
 * @Description: 距离详情界面
 */
@SuppressLint("SetTextI18n")
@AndroidEntryPoint(BaseHistoryActivity::class)
class DistanceHistoryActivity : Hilt_DistanceHistoryActivity() {
    /**
     * Log tag used by the chart's sliding listener.
     */
    private val tag = DistanceHistoryActivity::class.java.simpleName
    /**
     * lateinit: created in initData, then filled in and saved in onDestroy, which fails if
     * initData never ran.
     */
    private lateinit var behaviorTrackingLog: BehaviorTrackingLog


    /**
     * Live distance from the intent extra "currentDistanceData", converted with
     * showDistanceKmStyle in initData. It is shown in place of the stored total only while
     * connected and viewing today.
     */
    private var currentDistanceData: Float = 0f

    /**
     * 历史累计距离
     */
    private var totalDistanceData: Float = 0f
    /**
     * The left goal label and the title's right icon both open TargetSettingActivity. Any other id
     * is handled only by super.onClick.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id
        if (id == binding.tvItemLeft.id) {
            startActivity(Intent(this, TargetSettingActivity::class.java))
        } else if (id == binding.title.ivRightIcon.id)
            startActivity(Intent(this, TargetSettingActivity::class.java))
    }

    override fun initView() {
        super.initView()
        // Routes taps on the title container and the left goal label to onClick above.
        setViewsClickListener(this@DistanceHistoryActivity, binding.include.clTitle, binding.tvItemLeft)
        binding.dailyLayout.root.show()
        binding.layoutCompare.show()
        binding.include.root.hide()
        binding.title.tvTitle.text = getString(R.string.healthy_sports_list_distance)
        binding.tvTopLeftTitle.text = getString(R.string.healthy_sports_list_distance)
        // Goal label is the "goal" string followed directly by the distance string, since the
        // joining string is empty.
        binding.tvLefTitle.text = getString(R.string.goal) + "" + getString(R.string.healthy_sports_list_distance)
        binding.dailyLayout.tvValueUnit.hide()
        binding.dailyLayout.mHistogramView.setDefaultColor(R.color.color_43A4FF)
        binding.dailyLayout.mHistogramView.setTouchColor(R.color.color_B3DAFF)
        // Chart callback with the touched bar's index, its time label and its value. An index of
        // -1 leaves the tip as it is. How the time label is read depends on the view currently
        // selected.
        binding.dailyLayout.mHistogramView.setOnSlidingListener { data, index, time, value ->
            Log.i(tag, "data=$data; index=$index; time=$time; value=$value")
            // Reads showDateType once, so every branch sees the same view type.
            when (val showDateType = showDateType) {
                Global.DateType.TODAY -> {
                    if (index != -1) {
                        // In the day view the label should be an hour number. A label longer than
                        // 12 characters hides the tip and returns before toInt could be called on
                        // it.
                        if (time.length>12){
                            binding.lyDailyRightTips.invisible()
                            return@setOnSlidingListener
                        }
                        if (value > 0) {
                            binding.lyDailyRightTips.show()
                            // Builds the hour range of the touched bar on the current date. For
                            // example, a time of "8" gives 08:00 and 09:00, each formatted by
                            // millis2hmString with the 24-hour or 12-hour pattern.
                            val mCalendarTmp = Calendar.getInstance()
                            // 设置 小时 为滑动位置对应的小时
                            mCalendarTmp[Calendar.HOUR_OF_DAY] = time.toInt()
                            // 设置 分钟 让日历 默认 是 0
                            mCalendarTmp[Calendar.MINUTE] = 0
                            // 格式化
                            val formatOneTime =
                                com.zaldevel.infowear.utils.TimeUtils.millis2hmString(mCalendarTmp.time.time, "HH:mm", "hh:mm a")
                            // 设置 小时 让日历 默认 是 +1  eg : 8:00 - 9:00
                            mCalendarTmp[Calendar.HOUR_OF_DAY] = time.toInt() + 1
                            val formatTwoTime =
                                com.zaldevel.infowear.utils.TimeUtils.millis2hmString(mCalendarTmp.time.time, "HH:mm", "hh:mm a")
                            val dateText = UnitConverUtils.showDistanceStyleToThreeLen(value.toString())
                            val unitText = UnitConverUtils.showDistanceUnitStyle(this)
                            // The date line comes from curDay, parsed as yyyy-MM-dd and formatted
                            // with the "MMMd" skeleton. The bar's own time is used only for the
                            // hour range.
                            var timeText = com.zaldevel.infowear.utils.TimeUtils.millis2YmdString(
                                com.blankj.utilcode.util.TimeUtils.string2Millis(curDay, "yyyy-MM-dd"), "MMMd"
                            )
                            val timeStartEndText = TimeUtils.showStartEndTime(formatOneTime,formatTwoTime)
                            showSlideTip("", dateText, unitText, timeText, timeStartEndText)
                        } else {
                            binding.lyDailyRightTips.invisible()
                        }
                    }
                }

                // Here the time label is an epoch-millis string, because showWeekData and
                // showMonthData pass getNextDay values as the x labels.
                Global.DateType.MONTH, Global.DateType.WEEK -> {
                    if (index != -1) {
                        if (value > 0) {
                            binding.lyDailyRightTips.show()
                            val dateText = UnitConverUtils.showDistanceStyleToThreeLen(value.toString())
                            val unitText = UnitConverUtils.showDistanceUnitStyle(this)
                            var timeText = com.zaldevel.infowear.utils.TimeUtils.millis2YmdString(
                                time.toLong(), "yMMMd"
                            )
                            showSlideTip("", dateText, unitText, timeText, "")
                        } else {
                            binding.lyDailyRightTips.invisible()
                        }
                    }
                }

                // Here the time label is the month index "0".."11" from showYearData, so +1 gives
                // the month number. For example, "2" is formatted as March of currentYear, and the
                // value is labelled as a daily average.
                Global.DateType.YEAR -> {
                    if (index != -1) {
                        if (value > 0) {
                            binding.lyDailyRightTips.show()
                            val dateText = getString(R.string.average_daily) + ":"
                            val valueText = UnitConverUtils.showDistanceStyleToThreeLen(value.toString())
                            val unitText = UnitConverUtils.showDistanceUnitStyle(this)
                            val timeText = formatTimeToYM(currentYear.toInt(), time.toInt() + 1, Locale.getDefault())
                            showSlideTip(dateText, valueText, unitText, timeText, "")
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
        // Fresh tracking record for this screen, with two fixed code strings. It is completed in
        // onDestroy.
        behaviorTrackingLog = AppTrackingManager.getNewBehaviorTracking("10", "25")
        // The extra is cast straight to String, so it must be present and be a String. It goes
        // through showDistanceKmStyle like the history totals.
        currentDistanceData =
            UnitConverUtils.showDistanceKmStyle(intent.extras?.get("currentDistanceData") as String).toFloat()
        // The goal-setting label becomes visible only when DeviceManager.dataList has entries.
        if (DeviceManager.dataList.size > 0) {
            binding.tvItemLeft.visibility = View.VISIBLE // 右侧的目标设置
        }
    }

    /**
     * Runs again after returning from TargetSettingActivity, so a new TargetBean picks up a
     * changed target. Only the day view shows the goal block, so other views are skipped.
     */
    override fun onResume() {
        super.onResume()
        val targetBean = TargetBean()
        val target = targetBean.data
        if (showDateType == Global.DateType.TODAY) {
            //当天下，连接设备状态且选中当前最新日期，才显示实时数据
            if (viewModel.isConnected() && isToday()) {
                // Ratio of distance to the trimmed target. For example, 3.5 against a target of
                // "5" gives 0.7.
                val progress = currentDistanceData / target.distanceTarget.trim().toString().toFloat()
                val totalValue = "%.2f".format(currentDistanceData)
                val targetValue = "${target.distanceTarget}"
                showGoalUI(progress, R.color.color_34E399, totalValue, targetValue)
            } else {
                // Uses the stored day total set by showDayData, which is 0 if that day had no
                // data.
                val progress = totalDistanceData / target.distanceTarget.trim().toString().toFloat()
                val totalValue = "%.2f".format(totalDistanceData)
                val targetValue = "${target.distanceTarget}"
                showGoalUI(progress, R.color.color_34E399, totalValue, targetValue)
            }
        }
    }

    /**
     * One observer per request kind: day, date range (week or month) and year.
     */
    override fun observe() {

        viewModel.getDataByDay.observe(this) { response ->
            parseObserveDataByDay(response)
        }

        viewModel.getDailyListByDateRange.observe(this) { response ->
            parseObserveDataByWeekOrMonth(response)
        }


        viewModel.getDailyDataByYear.observe(this) { response ->
            parseObserveDataByYear(response)
        }
    }

    override fun getDayData() {
        super.getDayData()
        // Clears the previous view's values before the request returns. The goal block is shown
        // only for the day view.
        showNoDataUi()
        binding.layoutGoal.show()
        viewModel.getDataByDay(curDay)
    }

    override fun getWeekData() {
        super.getWeekData()
        showNoDataUi()
        binding.layoutGoal.hide()
        // getWeekRangeDate is called twice for the start and end strings. Week requests pass 1 as
        // the last argument, while month requests pass 2.
        viewModel.getDailyListByDateRange(
            getWeekRangeDate(curWeek).first!!,
            getWeekRangeDate(curWeek).second!!,
            1
        )
    }

    override fun getMonthData() {
        super.getMonthData()
        showNoDataUi()
        binding.layoutGoal.hide()
        viewModel.getDailyListByDateRange(
            getMonthRangeDate(curMonth).first!!,
            getMonthRangeDate(curMonth).second!!, 2
        )
    }

    override fun getYearData() {
        super.getYearData()
        showNoDataUi()
        binding.layoutGoal.hide()
        // Requests the whole of currentYear. The response is read as DailyDataYearResponse in
        // showYearData.
        viewModel.getDailyDataByYear(currentYear)
    }

    /**
     * Day view: 24 hourly bars labelled "0".."23". The first loop sets every label to "0", then
     * the second overwrites each one with its index.
     */
    override fun showDayData(data: Any?) {
        super.showDayData(data)
        var total = 0f
        var lastTotal = 0f
        var hoursData = FloatArray(24) { 0f }
        var xAxisValues = Array(24) { "0" }
        for (i in xAxisValues.indices) {
            xAxisValues[i] = "0"
        }
        for (i in hoursData.indices) {
            xAxisValues[i] = i.toString()
        }
        // Reset first, so that onResume shows 0 rather than an earlier day's total when data is
        // null.
        totalDistanceData = 0f
        val targetBean = TargetBean()
        val target = targetBean.data
        if (data != null) {
            data as DailyDayResponse
            totalDistanceData =
                toFloatValue(UnitConverUtils.showDistanceKmStyle(data.totalDistance))

            total = toFloatValue(UnitConverUtils.showDistanceKmStyle(data.totalDistance))
            lastTotal = toFloatValue(UnitConverUtils.showDistanceKmStyle(data.yesterdayDistance))
            // An empty distanceData list gives 24 zero bars. Otherwise parseTo24FloatArray builds
            // the hourly values.
            hoursData = if (data.distanceData.isNotEmpty()) parseTo24FloatArray(data.distanceData) else FloatArray(24)
        }

        // 连接设备且选中今天时显示实时数据
        if (viewModel.isConnected() && isToday()) {
            val progress = currentDistanceData / target.distanceTarget.trim().toString().toFloat()
            val totalValue = "%.2f".format(currentDistanceData)
            val targetValue = "${target.distanceTarget}"
            showGoalUI(progress, R.color.color_34E399, totalValue, targetValue)
            showCompareUI(Global.DateType.TODAY, currentDistanceData, lastTotal)
            showTotalUI("%.2f".format(currentDistanceData), UnitConverUtils.showDistanceUnitStyle(this@DistanceHistoryActivity))
        } else {
            val progress = total / target.distanceTarget.trim().toString().toFloat()
            val totalValue = "%.2f".format(total)
            val targetValue = "${target.distanceTarget}"
            showGoalUI(progress, R.color.color_34E399, totalValue, targetValue)
            showCompareUI(Global.DateType.TODAY, total, lastTotal)
            showTotalUI("%.2f".format(total), UnitConverUtils.showDistanceUnitStyle(this@DistanceHistoryActivity))
        }
        // Max label is the largest bar cut to an integer. For example, 3.8 becomes "3", and an
        // all-zero chart gives "0".
        binding.dailyLayout.mHistogramView.setMaxText((hoursData.maxOrNull() ?: 0f).toInt().toString())
        // Chart mode 1 is used for the day view, 2 for week, 3 for month and 4 for year. The
        // fourth argument is 1610 when target.unit is not "0" and 1000 otherwise.
        binding.dailyLayout.mHistogramView.setProgress(hoursData, xAxisValues, 1, if (target.unit != "0") 1610 else 1000, true)
    }

    override fun showWeekData(data: Any?) {
        super.showWeekData(data)
        // Seven x values, each the millis from getNextDay(startDay, i), starting at the week's
        // first day.
        val startDay = getWeekRangeDate(curWeek).first!!
        val endDay = getWeekRangeDate(curWeek).second!!
        var total = 0f
        var weekData = FloatArray(7) { 0f }
        var xAxisValues = LongArray(7) { 0L }
        for (i in xAxisValues.indices) {
            xAxisValues[i] = DateUtils.getNextDay(startDay, i)
        }
        val targetBean = TargetBean()
        val target = targetBean.data
        var lastTotal = 0f
        if (data != null) {
            data as DailyListResponse
            total = toFloatValue(UnitConverUtils.showDistanceKmStyle(data.distance))
            lastTotal = toFloatValue(UnitConverUtils.showDistanceKmStyle(data.previousDistance))
            for (i in 0..6) {
                // Finds each day's entry by formatting its millis as yyyy-MM-dd. The first
                // matching entry is used and a missing day stays 0. Bars take totalDistance
                // through toFloatValue only, while the totals go through showDistanceKmStyle
                // first.
                val dailyBean = data.dataList.firstOrNull { it.date == DateUtils.getStringDate(xAxisValues[i], "yyyy-MM-dd") }
                if (dailyBean != null) {
                    weekData[i] = toFloatValue(dailyBean.totalDistance)
                } else {
                    weekData[i] = 0f
                }
            }
        }
        showCompareUI(Global.DateType.WEEK, total, lastTotal)
        showTotalUI("%.2f".format(total), UnitConverUtils.showDistanceUnitStyle(this@DistanceHistoryActivity))
        binding.dailyLayout.mHistogramView.setMaxText(
            (weekData.maxOrNull() ?: 0f).toInt().toString()
        )
        binding.dailyLayout.mHistogramView.setProgress(
            weekData,
            xAxisValues.map { it.toString() }.toTypedArray(),
            2,
            if (target.unit != "0") 1610 else 1000,
            true
        )
    }

    override fun showMonthData(data: Any?) {
        super.showMonthData(data)
        val startDay = getMonthRangeDate(curMonth).first!!
        val endDay = getMonthRangeDate(curMonth).second!!
        var total = 0f
        // Bar count comes from the day-of-month digits after index 8 of the yyyy-MM-dd range
        // strings. For example, "-01" to "-30" gives 30 - 1 + 1 = 30 bars.
        var monthDate = FloatArray(endDay.substring(8).toInt() - startDay.substring(8).toInt() + 1) { 0f }
        var xAxisValues = LongArray(endDay.substring(8).toInt() - startDay.substring(8).toInt() + 1) { 0L }
        for (i in xAxisValues.indices) {
            xAxisValues[i] = DateUtils.getNextDay(startDay, i)
        }
        val targetBean = TargetBean()
        val target = targetBean.data
        var lastTotal = 0f
        if (data != null) {
            data as DailyListResponse
            total = toFloatValue(UnitConverUtils.showDistanceKmStyle(data.distance))
            lastTotal = toFloatValue(UnitConverUtils.showDistanceKmStyle(data.previousDistance))
            // Same per-day date matching as the week view, over every day in the range.
            for (i in 0..xAxisValues.size - 1) {
                val dailyBean = data.dataList.firstOrNull { it.date == DateUtils.getStringDate(xAxisValues[i], "yyyy-MM-dd") }
                if (dailyBean != null) {
                    monthDate[i] = toFloatValue(dailyBean.totalDistance)
                } else {
                    monthDate[i] = 0f
                }
            }
        }
        showCompareUI(Global.DateType.MONTH, total, lastTotal)
        showTotalUI("%.2f".format(total), UnitConverUtils.showDistanceUnitStyle(this@DistanceHistoryActivity))
        binding.dailyLayout.mHistogramView.setMaxText(
            (monthDate.maxOrNull() ?: 0f).toInt().toString()
        )
        binding.dailyLayout.mHistogramView.setProgress(
            monthDate,
            xAxisValues.map { it.toString() }.toTypedArray(),
            3,
            if (target.unit != "0") 1610 else 1000,
            true
        )
    }

    /**
     * Year view: 12 monthly bars labelled by month index "0".."11". The sliding listener turns
     * that index back into a month.
     */
    override fun showYearData(data: Any?) {
        super.showYearData(data)
        var total = 0f
        var yearData = FloatArray(12) { 0f }
        var xAxisValues = Array(12) { "0" }
        for (i in xAxisValues.indices) {
            xAxisValues[i] = "0"
        }
        for (i in yearData.indices) {
            xAxisValues[i] = i.toString()
        }
        var lastTotal = 0f
        if (data != null) {
            data as DailyDataYearResponse
            total = toFloatValue(UnitConverUtils.showDistanceKmStyle(data.distance.toString()))
            lastTotal = toFloatValue(UnitConverUtils.showDistanceKmStyle(data.lastYearDistance.toString()))
            for (i in 0..11) {
                // Matches entries dated "currentYear-MM". Locale.US keeps the zero-padded month in
                // ASCII digits, so i = 0 looks for "-01".
                val dailyBean = data.dataList.firstOrNull { it.date == "$currentYear-${String.format(Locale.US, "%02d", i + 1)}" }
                if (dailyBean != null) {
                    // Year bars use totalDistance.toFloat() directly, without the km conversion
                    // used for the totals.
                    yearData[i] = dailyBean.totalDistance.toFloat()
                } else {
                    yearData[i] = 0f
                }
            }
        }
        showCompareUI(Global.DateType.YEAR, total, lastTotal)
        showTotalUI("%.2f".format(total), UnitConverUtils.showDistanceUnitStyle(this@DistanceHistoryActivity))
        binding.dailyLayout.mHistogramView.setMaxText((yearData.maxOrNull() ?: 0f).toInt().toString())
        // The year chart is called with only three arguments, so it relies on setProgress's
        // defaults for the rest.
        binding.dailyLayout.mHistogramView.setProgress(yearData, xAxisValues, 4)
    }

    /**
     * Sets the period-specific captions, then both values with two decimals and the same distance
     * unit on both sides.
     */
    private fun showCompareUI(dateType: Global.DateType, total: Float, lastTotal: Float) {
        when (dateType) {
            Global.DateType.TODAY -> {
                binding.tvDifferenceBetweenData.text = getString(R.string.daily_bottom_distance_yesterday_tips)
                binding.tvBottomLeftThisTime.text = getString(R.string.daily_bottom_tips_center_today) + ":"
                binding.tvBottomLeftLastTime.text = getString(R.string.daily_bottom_tips_center_yesterday) + ":"
            }

            Global.DateType.WEEK -> {
                binding.tvDifferenceBetweenData.text = getString(R.string.daily_bottom_distance_last_week_tips)
                binding.tvBottomLeftThisTime.text = getString(R.string.daily_bottom_tips_center_this_week) + ":"
                binding.tvBottomLeftLastTime.text = getString(R.string.daily_bottom_tips_center_last_week) + ":"
            }

            Global.DateType.MONTH -> {
                binding.tvDifferenceBetweenData.text = getString(R.string.daily_bottom_distance_last_month_tips)
                binding.tvBottomLeftThisTime.text = getString(R.string.daily_bottom_tips_center_this_month) + ":"
                binding.tvBottomLeftLastTime.text = getString(R.string.daily_bottom_tips_center_last_month) + ":"
            }

            Global.DateType.YEAR -> {
                binding.tvDifferenceBetweenData.text = getString(R.string.compare_year_distance)
                binding.tvBottomLeftThisTime.text = getString(R.string.this_year) + ":"
                binding.tvBottomLeftLastTime.text = getString(R.string.last_year) + ":"
            }
        }

        binding.tvBottomRightThisTimeData.text = "%.2f".format(total)
        binding.tvBottomRightLastTimeData.text = "%.2f".format(lastTotal)
        binding.tvBottomRightThisTimeUnit.text = UnitConverUtils.showDistanceUnitStyle(this@DistanceHistoryActivity)
        binding.tvBottomRightLastTimeUnit.text = UnitConverUtils.showDistanceUnitStyle(this@DistanceHistoryActivity)
    }

    /**
     * Color is a resource id, resolved here before it reaches the progress view. The text reads
     * "total/target", for example "3.50/5".
     */
    private fun showGoalUI(progress: Float, color: Int, totalValue: String, targetValue: String) {
        binding.progressGoalView.setProgress(progress, ContextCompat.getColor(this@DistanceHistoryActivity, color))
        binding.tvTodayValue.text = "$totalValue/$targetValue"
    }

    /**
     * Caps the visible time at 9999 before saving it as durationSec, then marks the record with
     * functionStatus "1" and saves it.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("visibleTime:$visibleTime")
        if (visibleTime >= 9999) visibleTime = 9999
        behaviorTrackingLog.functionStatus = "1"
        behaviorTrackingLog.durationSec = visibleTime.toString()
        AppTrackingManager.saveBehaviorTracking(behaviorTrackingLog)
    }

}
