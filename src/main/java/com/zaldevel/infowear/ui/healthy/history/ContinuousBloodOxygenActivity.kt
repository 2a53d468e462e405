/*
 * Shows continuous blood-oxygen history as a day, week, month or year chart, with max, min and
 * average figures above it. Each get*Data method asks the view model for the current period. The
 * matching LiveData in observe hands the result to a parse method of the base activity, which
 * leads to one of the show*Data methods. For a day, the show*Data methods fill the detailed
 * ContinuousBloodOxygenView with 144 ten-minute slots; for other periods they fill the range view
 * with one min/max bar per day or month, and hide whichever chart is not used. Two sliding
 * listeners set up in initView show a tip for the touched slot, and onDestroy stores the time
 * spent on screen as a tracking record.
 */
package com.zaldevel.infowear.ui.healthy.history

import dagger.hilt.android.AndroidEntryPoint
import android.content.Intent
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.db.model.track.BehaviorTrackingLog
import com.zaldevel.infowear.expansion.hide
import com.zaldevel.infowear.expansion.invisible
import com.zaldevel.infowear.expansion.show
import com.zaldevel.infowear.https.response.BloodOxygenListResponse
import com.zaldevel.infowear.https.response.BloodOxygenResponse
import com.zaldevel.infowear.https.response.BloodOxygenYearResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.healthy.HealthDescriptionActivity
import com.zaldevel.infowear.ui.view.BloodOxygenView.BloodOxygenInfo
import com.zaldevel.infowear.ui.view.ContinuousBloodOxygenView
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import java.util.Locale

/**
 * ProgramName: ContinuousBloodOxygenActivity
 * Description: 连续血氧
 */
@AndroidEntryPoint(BaseHistoryActivity::class)
class ContinuousBloodOxygenActivity : Hilt_ContinuousBloodOxygenActivity() {

    /**
     * Created in initData and read in onDestroy, so initData must have run before the screen is
     * destroyed or the lateinit access fails.
     */
    private lateinit var behaviorTrackingLog: BehaviorTrackingLog
    /**
     * Log tag shared by both sliding listeners.
     */
    private val tag = "ContinuousBloodOxygenActivity"

    /**
     * Adds one click target on top of the base handling: the title block opens
     * HealthDescriptionActivity.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {

            binding.include.clTitle.id -> {
                val intent =
                    Intent(this, HealthDescriptionActivity::class.java)
                // The "Activity" extra carries this screen's name so the description page knows
                // which content to show.
                intent.putExtra("Activity", "ContinuousBloodOxygenActivity")
                startActivity(intent)
            }
        }
    }

    /**
     * Registers the title click, sets all titles and the percent units of the three preview
     * figures, and wires the sliding tips for both charts.
     */
    override fun initView() {
        super.initView()
        // Only the title block is registered here; onClick matches it by id.
        setViewsClickListener(this, binding.include.clTitle)
        binding.title.tvTitle.text = getString(R.string.blood_oxy_title)
        binding.tvTopLeftTitle.text = getString(R.string.blood_oxy_title)
        binding.include.tvTitle.text = getString(R.string.title_blood_oxygen)

        // The continuous layout holds both charts; the show*Data methods later toggle which one is
        // visible.
        binding.continuousBloodOxygenLayout.root.show()

        binding.layoutDayPreview.show()
        binding.tvPreviewMaxTitle.text = getString(R.string.blood_oxy_maximum_oxygen_saturation)
        binding.tvPreviewMinTitle.text = getString(R.string.blood_oxy_min_oxygen_saturation)
        binding.tvPreviewAvgTitle.text = getString(R.string.blood_oxy_average_oxygen_saturation)
        binding.tvPreviewMaxUnit.text = getString(R.string.healthy_sports_item_percent_sign)
        binding.tvPreviewMinUnit.text = getString(R.string.healthy_sports_item_percent_sign)
        binding.tvPreviewAvgUnit.text = getString(R.string.healthy_sports_item_percent_sign)

        binding.continuousBloodOxygenLayout.continuousBloodOxygenView.setSlidingListener(object :
            ContinuousBloodOxygenView.OnSlidingListener {
            // Called by the day chart when a slide ends; index is the slot under the finger, or -1
            // when no slot is hit.
            override fun slidingDisOverListener(
                data: Float,
                index: Int,
                time: String?,
                bo: Float,
                max: Float,
                min: Float
            ) {
                LogUtils.i(tag, "slide today data=$data; index=$index; time=$time; bo=$bo; max=$max; min=$min")

                // An index of -1 returns early so no tip is computed for a position outside the
                // slots.
                if (index == -1)
                    return
                //滑动时今日显示
                val millis = TimeUtils.timeToStamp("$curDay 00:00:00") + index * 10 * 60 * 1000
                val tipTime = DateUtils.getStringDate(millis, "HH:mm")
                // The slot value is truncated to an integer; 0 marks a slot with no reading and
                // hides the tip.
                val value = data.toInt()
                if (value > 0) {
                    binding.lyDailyRightTips.show()
                    showSlideTip(
                        "", value.toString(), getString(R.string.healthy_sports_item_percent_sign),
                        TimeUtils.millis2YmdString(
                            com.blankj.utilcode.util.TimeUtils.string2Millis(
                                curDay,
                                "yyyy-MM-dd"
                            ), "MMMd"
                        ),
                        tipTime,
                    )
                } else {
                    // invisible rather than hide keeps the tip's space in the layout, so the chart
                    // does not shift while sliding.
                    binding.lyDailyRightTips.invisible()
                }

            }
        })

        // Range-chart slide callback; roundRate is the bar's upper value and boundaryRate its
        // lower value, shown as "lower~upper" with a percent sign.
        binding.continuousBloodOxygenLayout.continuousBloodOxygenViewByRange.setOnSlidingListener { data, index, time, bo, roundRate, boundaryRate ->
            Log.i(tag, "slide range data=$data; index=$index; time=$time; bo=$bo; max=$roundRate; min=$boundaryRate")

            // The same -1 rule as the day chart: no tip when no bar is under the finger.
            if (index == -1)
                return@setOnSlidingListener

            when (showDateType) {
                // For week and month, time holds the epoch milliseconds of that day as a string,
                // built in showWeekData or showMonthData, so it is parsed back to a Long for the
                // date text.
                Global.DateType.WEEK, Global.DateType.MONTH -> {
                    //滑动时今日显示
                    if (bo > 0 && null != time) {
                        binding.lyDailyRightTips.show()
                        showLyRightTips(
                            "${boundaryRate.toInt()}~${roundRate.toInt()}",
                            TimeUtils.millis2YmdString(java.lang.Long.valueOf(time), "yMMMd"),
                            "",
                            getString(R.string.healthy_sports_item_percent_sign)
                        )
                    } else {
                        binding.lyDailyRightTips.invisible()
                    }

                }

                // For year, time is the month index string from showYearData and is passed to the
                // tip unchanged; the tip shows only when both bounds are above 0.
                Global.DateType.YEAR -> {
                    if (boundaryRate > 0 && roundRate > 0) {
                        binding.lyDailyRightTips.show()
                        showLyRightTips(
                            "${boundaryRate.toInt()}~${roundRate.toInt()}",
                            time,
                            "",
                            getString(R.string.healthy_sports_item_percent_sign)
                        )
                    } else {
                        binding.lyDailyRightTips.invisible()
                    }

                }

                else -> {
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // The two codes are fixed arguments to AppTrackingManager; the record they create is
        // completed and saved in onDestroy.
        behaviorTrackingLog = AppTrackingManager.getNewBehaviorTracking("10", "29")
    }

    /**
     * Each LiveData carries a different response type, which must match the cast in the show
     * method its parse call leads to.
     */
    override fun observe() {
        viewModel.getBloodOxygenDataByDay.observe(this@ContinuousBloodOxygenActivity) {
            parseObserveDataByDay(it)
        }

        // Week and month share one request and one LiveData, so showDateType in the base class
        // decides whether the week or the month view is drawn.
        viewModel.getBloodOxygenListByDateRange.observe(this@ContinuousBloodOxygenActivity) {
            parseObserveDataByWeekOrMonth(it)
        }

        viewModel.getContinuousBloodOxygenByYear.observe(this@ContinuousBloodOxygenActivity) {
            parseObserveDataByYear(it)
        }
    }

    /**
     * Each get*Data method calls super first, then requests the period the base class currently
     * points at.
     */
    override fun getDayData() {
        super.getDayData()
        viewModel.getBloodOxygenDataByDay(curDay)
    }

    override fun getWeekData() {
        super.getWeekData()
        // The week range pair is computed twice, once for each bound.
        viewModel.getBloodOxygenListByDateRange(
            getWeekRangeDate(curWeek).first, getWeekRangeDate(curWeek).second
        )
    }

    override fun getMonthData() {
        super.getMonthData()
        viewModel.getBloodOxygenListByDateRange(
            getMonthRangeDate(curMonth).first, getMonthRangeDate(curMonth).second
        )
    }

    override fun getYearData() {
        super.getYearData()
        // The year data comes back through getContinuousBloodOxygenByYear as a
        // BloodOxygenYearResponse.
        viewModel.getYearContinuousBloodOxygenListData(currentYear)

    }

    /**
     * 展示当天的数据
     * @param data Any?
     */
    override fun showDayData(data: Any?) {
        // Builds 24 × 6 = 144 ten-minute slots, all 0 by default, so a null response still draws
        // an empty day with "--" figures.
        super.showDayData(data)
        val boArray = FloatArray(24 * 6) { 0f }
        val timeArray = Array<String?>(24 * 6) { "" }
        for (i in boArray.indices) {
            // Slot labels are just the slot index; the sliding listener turns an index back into a
            // clock time.
            timeArray[i] = "$i"
        }
        var maxBo = "--"
        var averageBo = "--"
        var minBo = "--"
        if (data != null) {
            // Expects a BloodOxygenResponse whenever data is non-null; any other type throws here.
            val splitEntity = (data as BloodOxygenResponse)
            maxBo = toPreviewValueString(splitEntity.maxBloodOxygen)
            minBo = toPreviewValueString(splitEntity.minBloodOxygen)
            averageBo = toPreviewValueString(splitEntity.avgBloodOxygen)
            // bloodOxygenData is a comma-separated list with one value per slot, in time order
            // from midnight.
            val contList = splitEntity.bloodOxygenData.split(",")
            if (contList.isNotEmpty()) {
                for (i in contList.indices) {
                    timeArray[i] = "$i"
                    // A value that does not parse becomes 0f, which the chart and the slide tip
                    // treat as no reading; an empty string splits into [""] and gives slot 0 a
                    // value of 0.
                    try {
                        boArray[i] = contList[i].toFloat()
                    } catch (e: Exception) {
                        boArray[i] = 0f
                    }
                }
            }
        }

        // The order of arguments is max, min, average, the same order the other show methods use.
        showPreviewData(maxBo, minBo, averageBo)

        binding.continuousBloodOxygenLayout.continuousBloodOxygenViewByRange.hide()
        binding.continuousBloodOxygenLayout.continuousBloodOxygenView.show()
        // The old data is cleared before the new arrays are set, so nothing from the previous day
        // is left on the chart.
        binding.continuousBloodOxygenLayout.continuousBloodOxygenView.clearData()
        binding.continuousBloodOxygenLayout.continuousBloodOxygenView.setProgress(
            boArray, timeArray, 1
        )
    }

    /**
     * 展示当周的数据
     * @param data Any?
     */
    override fun showWeekData(data: Any?) {
        // Builds seven day slots starting at the first date of curWeek; a day with no entry keeps
        // an empty BloodOxygenInfo.
        super.showWeekData(data)
        val weekRange = getWeekRangeDate(curWeek)
        val startDate = weekRange.first
        val weekMilliSecond = LongArray(7) { 0 }
        val weekProgressInfoList = Array(7) { BloodOxygenInfo() }
        for (index in weekMilliSecond.indices) {
            // getNextDay returns the epoch milliseconds of startDate plus index days, so index 0
            // is the first day of the week.
            weekMilliSecond[index] = DateUtils.getNextDay(startDate, index)
        }

        //设置当周的数据
        val topLeftValue: String
        val topMiddleValue: String
        val topRightValue: String
        var maxBoValue = "--"
        var avgBoValue = "--"
        var minBoValue = "--"

        if (data != null) {

            // Expects a BloodOxygenListResponse, the same type the month view uses.
            val splitEntity = (data as BloodOxygenListResponse)
            maxBoValue = toPreviewValueString(splitEntity.maxBloodOxygen)
            minBoValue = toPreviewValueString(splitEntity.minBloodOxygen)
            avgBoValue = toPreviewValueString(splitEntity.avgBloodOxygen)

            if (splitEntity.dataList.isNotEmpty()) {
                // Entries are matched by their trimmed yyyy-MM-dd date, so dataList may be in any
                // order or have gaps; if a date appears twice, only the first entry is used.
                for (index in weekMilliSecond.indices) {
                    // 设置当天的日期
                    val currentDate = DateUtils.getStringDate(weekMilliSecond[index], "yyyy-MM-dd")
                    //获取后台返回当天数据
                    val bhrModel = splitEntity.dataList.firstOrNull { it.date.trim() == currentDate }

                    //有则转化展示
                    if (bhrModel != null) {
                        val progressInfo = BloodOxygenInfo()
                        // The bar value and its upper bound both come from the day's maximum; the
                        // lower bound comes from its minimum.
                        progressInfo.progressValue = toFloatValue(bhrModel.maxBloodOxygen)
                        progressInfo.progressMaxValue = toFloatValue(bhrModel.maxBloodOxygen)
                        progressInfo.progressMinValue = toFloatValue(bhrModel.minBloodOxygen)
                        weekProgressInfoList[index] = progressInfo
                    }
                }
            }
        }

        //展示最大和最小
        topLeftValue = maxBoValue
        topMiddleValue = avgBoValue
        topRightValue = minBoValue

        // topRightValue (min) is passed second and topMiddleValue (average) third, matching the
        // max, min, average order used in showDayData.
        showPreviewData(topLeftValue, topRightValue, topMiddleValue)

        binding.continuousBloodOxygenLayout.continuousBloodOxygenView.hide()
        binding.continuousBloodOxygenLayout.continuousBloodOxygenViewByRange.show()
        binding.continuousBloodOxygenLayout.continuousBloodOxygenViewByRange.clearData()
        // The labels are millisecond strings, which the range sliding listener parses back with
        // Long.valueOf for week and month.
        binding.continuousBloodOxygenLayout.continuousBloodOxygenViewByRange.setProgress(
            weekProgressInfoList.toMutableList(),
            Array(7) { "${weekMilliSecond[it]}" },
            2
        )

    }

    /**
     * 展示当月的数据
     * @param data Any?
     */
    override fun showMonthData(data: Any?) {
        // Like showWeekData, but with one slot for each day in the range that getMonthRangeDate
        // returns for curMonth.
        super.showMonthData(data)
        val monthRange = getMonthRangeDate(curMonth)

        // Both bounds are yyyy-MM-dd strings, which the day arithmetic below relies on.
        val startSpiled = monthRange.first
        val endSpiled = monthRange.second

        // 开始时间，格式yyyy-MM-dd
        val start = startSpiled

        //计算多少天
        val startDay = startSpiled.substring(8).toInt()
        // substring(8) keeps the day part, so days 01 and 30 give 30 − 1 + 1 = 30 slots; both
        // bounds must fall in the same month.
        val endDay = endSpiled.substring(8).toInt()
        val dayNumber = endDay - startDay + 1

        //当月所在天数的时间
        val monthMilliSecond = LongArray(dayNumber) { 0 }
        //当月所在天数的数据
        val monthProgressInfoList = Array(dayNumber) { BloodOxygenInfo() }

        //设置时间
        for (index in monthMilliSecond.indices) {
            //获取当月第一天
            monthMilliSecond[index] = DateUtils.getNextDay(start, index)
        }

        //设置当月的数据
        val topLeftValue: String
        val topMiddleValue: String
        val topRightValue: String
        var maxBoValue = "--"
        var avgBoValue = "--"
        var minBoValue = "--"

        if (data != null) {
            // Per-day matching, the null fallbacks and the way a bar is built are the same as in
            // showWeekData.
            val splitEntity = (data as BloodOxygenListResponse)
            maxBoValue = toPreviewValueString(splitEntity.maxBloodOxygen)
            minBoValue = toPreviewValueString(splitEntity.minBloodOxygen)
            avgBoValue = toPreviewValueString(splitEntity.avgBloodOxygen)

            if (splitEntity.dataList.isNotEmpty()) {
                for (index in monthMilliSecond.indices) {
                    //获取当天日期
                    val currentDate = DateUtils.getStringDate(monthMilliSecond[index], "yyyy-MM-dd")
                    //获取当天数据model
                    val bloodOxygenModel =
                        splitEntity.dataList.firstOrNull { it.date.trim() == currentDate }
                    //展示数据
                    if (bloodOxygenModel != null) {
                        val progressInfo = BloodOxygenInfo()
                        progressInfo.progressValue = toFloatValue(bloodOxygenModel.maxBloodOxygen)
                        progressInfo.progressMaxValue = toFloatValue(bloodOxygenModel.maxBloodOxygen)
                        progressInfo.progressMinValue = toFloatValue(bloodOxygenModel.minBloodOxygen)
                        monthProgressInfoList[index] = progressInfo
                    }
                }
            }
        }
        //展示最大和最小
        topLeftValue = maxBoValue
        topMiddleValue = avgBoValue
        topRightValue = minBoValue

        // Same max, min, average order as the other views.
        showPreviewData(topLeftValue, topRightValue, topMiddleValue)

        binding.continuousBloodOxygenLayout.continuousBloodOxygenView.hide()
        binding.continuousBloodOxygenLayout.continuousBloodOxygenViewByRange.show()
        binding.continuousBloodOxygenLayout.continuousBloodOxygenViewByRange.clearData()
        // As in the week view, the labels are day milliseconds, one for each slot.
        binding.continuousBloodOxygenLayout.continuousBloodOxygenViewByRange.setProgress(
            monthProgressInfoList.toMutableList(),
            Array(dayNumber) { "${monthMilliSecond[it]}" },
            3
        )
    }

    /**
     * 展示当年的数据
     * @param data Any?
     */
    override fun showYearData(data: Any?) {
        // Always draws twelve month slots labelled 0 to 11; a month with no entry stays empty.
        super.showYearData(data)
        //创建12个月份时间
        val yearDate = Array(12) { "0" }

        //创建12个月份数据
        val yearList = Array(12) { BloodOxygenInfo() }

        for (index in yearDate.indices) {
            yearDate[index] = "$index"
        }

        //设置当年的数据
        val topLeftValue: String
        val topMiddleValue: String
        val topRightValue: String
        var maxBoValue = "--"
        var avgBoValue = "--"
        var minBoValue = "--"

        if (data != null) {
            // The year response carries numeric day-level summary fields, which are turned into
            // strings so they go through the same "--" and 100 limits.
            val splitEntity = (data as BloodOxygenYearResponse)
            maxBoValue = toPreviewValueString(splitEntity.dayMaxBloodOxygen.toString())
            avgBoValue = toPreviewValueString(splitEntity.dayAvgBloodOxygen.toString())
            minBoValue = toPreviewValueString(splitEntity.dayMinBloodOxygen.toString())

            if (splitEntity.dataList.isNotEmpty()) {
                // Months run from 1 to 12 to build yyyy-MM keys such as month 3 → "-03", and are
                // stored at index − 1 (here 2).
                for (index in 1..12) {
                    // Locale.US keeps the zero-padded month in ASCII digits, so the key matches
                    // the server's date string whatever the device locale.
                    val currentDate = "$currentYear-${String.format(Locale.US, "%02d", index)}"
                    val bhrModel = splitEntity.dataList.firstOrNull { it.date.trim() == currentDate }
                    if (bhrModel != null) {
                        val progressInfo = BloodOxygenInfo()
                        // As in the other views, the bar value and its upper bound come from the
                        // maximum, and the lower bound from the minimum.
                        progressInfo.progressValue = bhrModel.maxBloodOxygen.toFloat()
                        progressInfo.progressMaxValue = bhrModel.maxBloodOxygen.toFloat()
                        progressInfo.progressMinValue = bhrModel.minBloodOxygen.toFloat()
                        yearList[index - 1] = progressInfo
                    }
                }
            }
        }

        topLeftValue = maxBoValue
        topMiddleValue = avgBoValue
        topRightValue = minBoValue
        showPreviewData(topLeftValue, topRightValue, topMiddleValue)

        binding.continuousBloodOxygenLayout.continuousBloodOxygenView.hide()
        binding.continuousBloodOxygenLayout.continuousBloodOxygenViewByRange.show()
        binding.continuousBloodOxygenLayout.continuousBloodOxygenViewByRange.clearData()
        // Slot labels are month indexes, which the YEAR branch of the range listener passes to the
        // tip unchanged.
        binding.continuousBloodOxygenLayout.continuousBloodOxygenViewByRange.setProgress(
            yearList.toMutableList(), yearDate, 4
        )
    }


    /**
     * 占位符处理
     * @param bloodOxygen String
     * @return String
     */
    private fun toPreviewValueString(bloodOxygen: String): String {
        // Turns a raw reading into preview text: a value of 0 or less shows "--", and a value of
        // 100 or more is capped, so a parsed 105 shows "100" and 97 shows "97".
        val toIntValue = toIntValue(bloodOxygen)
        return if (toIntValue <= 0) {
            "--"
        } else if (toIntValue >= 100) {
            "100"
        } else {
            "$toIntValue"
        }
    }

    /**
     * 停留时间
     */

    override fun onDestroy() {
        // visibleTime comes from the base class; it is capped at 9999 before it is written to the
        // record, so a value of 12000 is stored as "9999".
        super.onDestroy()
        LogUtils.d("visibleTime:$visibleTime")
        if (visibleTime >= 9999) {
            visibleTime = 9999
        }
        // Marks the record with status "1" and the capped duration before AppTrackingManager saves
        // it.
        behaviorTrackingLog.functionStatus = "1"
        behaviorTrackingLog.durationSec = visibleTime.toString()
        // 保存浏览记录
        AppTrackingManager.saveBehaviorTracking(behaviorTrackingLog)
    }
}
