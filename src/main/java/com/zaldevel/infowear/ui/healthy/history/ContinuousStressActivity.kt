/*
 * Shows continuous stress history as a PressureView chart for a day, week, month or year, on top
 * of an inherited history screen. Each getXData override asks the view model for its period, and
 * observe() passes the three LiveData results to inherited parse methods. The showXData overrides
 * build label and value arrays for the chart and fill the max, min and average preview. The mode
 * passed to setProgress is 1 for day, 2 for week, 3 for month and 4 for year. pressureFrequency is
 * shared state: showDayData sets it, and the sliding listener uses it to turn a day sample index
 * back into a time of day.
 */
package com.zaldevel.infowear.ui.healthy.history

import dagger.hilt.android.AndroidEntryPoint
import android.content.Intent
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.expansion.invisible
import com.zaldevel.infowear.expansion.show
import com.zaldevel.infowear.https.response.PressureListResponse
import com.zaldevel.infowear.https.response.PressureResponse
import com.zaldevel.infowear.https.response.PressureYearResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.healthy.HealthDescriptionActivity
import com.zaldevel.infowear.ui.view.PressureView
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.TimeUtils
import java.util.Calendar
import java.util.Locale

/**
 * Hilt entry point whose generated superclass extends BaseHistoryActivity; binding, viewModel,
 * showDateType, the cur* period fields and the range helpers used below are not declared here, so
 * they come from that base.
 */
@AndroidEntryPoint(BaseHistoryActivity::class)
class ContinuousStressActivity : Hilt_ContinuousStressActivity() {
    private val tag = this.javaClass.simpleName
    /**
     * Minutes between two day samples. It starts at 5 and is overwritten by every day response,
     * and the day tooltip multiplies the slide index by it, so it must match the data currently
     * drawn.
     */
    private var pressureFrequency: Int = 5// 默认5分钟
    override fun onClick(v: View?) {
        super.onClick(v)
        // A tap on the title row opens the description screen and passes this class's simple name
        // under the "Activity" extra.
        if (v?.id == binding.include.clTitle.id) {
            val intent= Intent(this, HealthDescriptionActivity::class.java)
            intent.putExtra("Activity",ContinuousStressActivity::class.java.simpleName)
            startActivity(intent)
        }
    }
    override fun initView() {
        super.initView()
        // Registers this activity as click listener for the title row, which is how onClick above
        // receives it.
        setViewsClickListener(this, binding.include.clTitle)
        binding.title.tvTitle.text = getString(R.string.healthy_pressure_title)
        binding.tvTopLeftTitle.text = getString(R.string.healthy_pressure_title)
        binding.include.tvTitle.text = getString(R.string.title_pressure)
        binding.continuousStressLayout.root.show()
        binding.layoutDayPreview.show()
        binding.tvPreviewMaxTitle.text = getString(R.string.pressure_maximum)
        binding.tvPreviewMinTitle.text = getString(R.string.pressure_minimum)
        binding.tvPreviewAvgTitle.text = getString(R.string.pressure_average)
        // The chart reports the touched slot; an index of -1 is ignored, and every other index
        // builds a tooltip whose content depends on showDateType.
        binding.continuousStressLayout.mPressure.setOnSlidingListener { data: Float, index: Int, time: String?, stress: Float, minValue: Float, maxValue: Float ->
            Log.i(tag, "data=$data; index=$index; time=$time; stress=$stress")
            if (index != -1) {
                when (showDateType) {
                    Global.DateType.TODAY -> {
                        if (stress > 0) {
                            // The slot index times the frequency gives minutes since midnight,
                            // e.g. index 30 at 5 minutes is 150, which splits into hour 2 and
                            // minute 30.
                            val data = "${index * pressureFrequency}"
                            val tempIndex = data.toInt() / 60
                            val tempIndex2 = data.toInt() % 60
                            // Only hour and minute are set on the current date; the formatted
                            // result is used only as a clock time.
                            val calendar = Calendar.getInstance()
                            calendar[Calendar.HOUR_OF_DAY] = tempIndex
                            calendar[Calendar.MINUTE] = tempIndex2
                            var showTime =
                                TimeUtils.millis2hmString(
                                    calendar.time.time,
                                    "HH:mm",
                                    "hh:mm a"
                                )
                            // Pads a seven-character result with a leading zero, e.g. a time like
                            // "2:30 PM" becomes "02:30 PM".
                            if (showTime.length == 7) {
                                showTime = "0$showTime"
                            }

                            // Truncation means a stress below 1 hides the tooltip, even though the
                            // outer check passed for any value above 0.
                            val stressTemp = stress.toInt()
                            if (stressTemp > 0) {
                                binding.lyDailyRightTips.show()
                                // The date shown is curDay, parsed as "yyyy-MM-dd" and reformatted
                                // as "MMMd", not the date of the touched slot.
                                showSlideTip(
                                    "",
                                    stressTemp.toString(),
                                    "", TimeUtils.millis2YmdString(
                                        com.blankj.utilcode.util.TimeUtils.string2Millis(
                                            curDay,
                                            "yyyy-MM-dd"
                                        ), "MMMd"
                                    ), showTime
                                )
                            } else {
                                binding.lyDailyRightTips.invisible()
                            }


                        }
                    }

                    Global.DateType.WEEK, Global.DateType.MONTH, Global.DateType.YEAR -> {
                        // The range tooltip appears only when both the slot's max and min are
                        // above zero.
                        if (maxValue > 0 && minValue > 0) {
                            binding.lyDailyRightTips.show()
                            when (showDateType) {
                                Global.DateType.WEEK -> {
                                    // For week and month, time is parsed as epoch milliseconds,
                                    // which matches the millisecond strings passed as labels in
                                    // showWeekData and showMonthData.
                                    showSlideTip(
                                        "",
                                        "${maxValue.toInt()}-${minValue.toInt()}",
                                        "", TimeUtils.millis2YmdString(
                                            time!!.toLong(),
                                            "yMMMd"
                                        ), ""
                                    )
                                }

                                Global.DateType.MONTH -> {
                                    showSlideTip(
                                        "",
                                        "${maxValue.toInt()}-${minValue.toInt()}",
                                        "",
                                        TimeUtils.millis2YmdString(
                                            time!!.toLong(),
                                            "yMMMd"
                                        ),
                                        ""
                                    )
                                }

                                else -> {
                                    // For year, time is the month index label "0" to "11" from
                                    // showYearData, so adding 1 gives the calendar month; this
                                    // mode joins max and min with "~" rather than "-".
                                    showSlideTip(
                                        "",
                                        "${maxValue.toInt()}~${minValue.toInt()}",
                                        "", formatTimeToYM(currentYear.toInt(), time!!.toInt() + 1, Locale.getDefault()),
                                        ""
                                    )
                                }
                            }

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
    }

    override fun observe() {
        // Each of the three LiveData sources feeds its own parse method: day, week and month share
        // one range source, and year has its own.
        viewModel.getPressureDataByDay.observe(this) {
            parseObserveDataByDay(it)
        }
        viewModel.getPressureListByDateRange.observe(this) {
            parseObserveDataByWeekOrMonth(it)
        }
        viewModel.getYearContinuousPressureLiveData.observe(this) {
            parseObserveDataByYear(it)

        }
    }

    override fun getDayData() {
        super.getDayData()
        // The day request is keyed by the curDay string.
        viewModel.getPressureDataByDay(curDay)
    }

    override fun getWeekData() {
        super.getWeekData()
        // The week range pair holds the start date first and the end date second; the month
        // request below uses the same range call.
        viewModel.getPressureListByDateRange(
            getWeekRangeDate(curWeek).first,
            getWeekRangeDate(curWeek).second
        )
    }

    override fun getMonthData() {
        super.getMonthData()
        viewModel.getPressureListByDateRange(
            getMonthRangeDate(curMonth).first,
            getMonthRangeDate(curMonth).second
        )
    }

    override fun getYearData() {
        super.getYearData()
        // The year request is keyed by currentYear only.
        viewModel.getYearContinuousPressureListData(currentYear)
    }

    override fun showDayData(data: Any?) {
        super.showDayData(data)
        //日操作显示
        var maxPreviewValueStr = "--"
        var minPreviewValueStr = "--"
        var avgPreviewValueStr = "--"
        // 288 slots is one per 5 minutes across 24 hours; with no data the chart gets 288 zeros
        // and every preview shows "--".
        var mDataArray = FloatArray(288)
        for (i in 0..<288) {
            mDataArray[i] = 0F
        }
        var mXLabelArray = Array(288) { "" }
        for (i in 0..<288) {
            mXLabelArray[i] = "0"
        }
        for (i in 0..<288) {
            mXLabelArray[i] = "$i"
        }
        if (data != null) {
            data as PressureResponse
            maxPreviewValueStr = toPreviewValueString(data.maxPressure)
            avgPreviewValueStr = toPreviewValueString(data.avgPressure)
            minPreviewValueStr = toPreviewValueString(data.minPressure)
            // The samples arrive as one comma-separated string, so from here the chart length
            // follows the sample count, not 288.
            val pressureArraySensor = data.pressureData.split(",")
            // This replaces the shared frequency before the chart is drawn, so later slides use
            // the interval of this response.
            pressureFrequency = data.pressureFrequency.trim().toInt()
            mDataArray = FloatArray(pressureArraySensor.size)
            mXLabelArray = Array(pressureArraySensor.size) { "" }
            for (i in mXLabelArray.indices) {
                mXLabelArray[i] = "0"
            }

            if (pressureArraySensor.isNotEmpty()) {
                for (i in pressureArraySensor.indices) {
                    mXLabelArray[i] = "$i"
                    mDataArray[i] = toFloatValue(pressureArraySensor[i])
                }
            }
            // Adjusts the drawn extremes to match the server summary: the smallest positive sample
            // is lowered to the reported minimum and the largest is raised to the reported
            // maximum. Example: samples 0,40,55,70 with min "35" and max "80" become 0,35,55,80.
            val filterArray = mDataArray.filter { it > 0 }
            // With a single positive sample only the maximum check applies, so that sample can be
            // raised but never lowered.
            if (filterArray.size == 1) {
                val max = filterArray.maxOrNull()
                val maxIndex=mDataArray.indexOfLast { it == max }
                if (max != null) {
                    // When the preview is "--", toFloatOrNull gives null and the 0 fallback makes
                    // the comparison false, so toFloat is never reached on "--".
                    if (maxIndex != -1&&max<(maxPreviewValueStr.toFloatOrNull() ?: 0f)) {
                        mDataArray[maxIndex]=maxPreviewValueStr.toFloat()
                    }
                }
            } else if (filterArray.size > 1) {
                val min = filterArray.minOrNull()
                // The first occurrence of the minimum is changed, while the maximum below changes
                // the last occurrence, so equal values are not both moved.
                val minIndex=mDataArray.indexOfFirst { it == min }
                if (min != null) {
                    // A "--" minimum falls back to Float.MAX_VALUE, which no sample exceeds, so
                    // nothing is replaced.
                    if (minIndex != -1&&min>(minPreviewValueStr.toFloatOrNull() ?: Float.MAX_VALUE)) {
                        mDataArray[minIndex]=minPreviewValueStr.toFloat()
                    }
                }
                val max =  filterArray.maxOrNull()
                val maxIndex=mDataArray.indexOfLast { it == max }
                if (max != null) {
                    if (maxIndex != -1&&max<(maxPreviewValueStr.toFloatOrNull() ?: 0f)) {
                        mDataArray[maxIndex]=maxPreviewValueStr.toFloat()
                    }
                }

            }
        }
        showPreviewData(maxPreviewValueStr, minPreviewValueStr, avgPreviewValueStr)
        // Mode 1 draws the per-sample day chart, with labels being plain slot indexes.
        binding.continuousStressLayout.mPressure.setProgress(mDataArray, mXLabelArray, 1)
    }

    override fun showWeekData(data: Any?) {
        super.showWeekData(data)
        //周操作显示
        val startDate = getWeekRangeDate(curWeek).first
        val endDate = getWeekRangeDate(curWeek).second
        // Each label is the epoch milliseconds of one day counted forward from startDate; these
        // strings come back as the slide time.
        var mWeekLabelArray = LongArray(7)
        for (i in 0..<7) {
            mWeekLabelArray[i] = 0
        }
        // Days with no matching entry keep an empty PressureInfo rather than null.
        var mDataArray: Array<PressureView.PressureInfo?> = arrayOfNulls(7)
        for (i in 0..<7) {
            mDataArray[i] = PressureView.PressureInfo()
        }
        for (i in 0..<7) {
            mWeekLabelArray[i] = DateUtils.getNextDay(startDate, i)
        }
        var maxPreviewValueStr = "--"
        var minPreviewValueStr = "--"
        var avgPreviewValueStr = "--"
        if (data != null) {
            data as PressureListResponse
            maxPreviewValueStr = toPreviewValueString(data.maxPressure)
            avgPreviewValueStr = toPreviewValueString(data.avgPressure)
            minPreviewValueStr = toPreviewValueString(data.minPressure)
            // Each day is matched by formatting its label as "yyyy-MM-dd" and comparing it with
            // the trimmed entry date; with duplicate dates the first entry wins.
            if (data.dataList.isNotEmpty()) {
                for (i in 0..<7) {
                    val currentDate = DateUtils.getStringDate(mWeekLabelArray[i], "yyyy-MM-dd")
                    data.dataList.firstOrNull { pressueInfo -> pressueInfo.date.trim() == currentDate }
                        .let { pressueInfo ->
                            if (pressueInfo != null) {
                                val pressureInfo = PressureView.PressureInfo()
                                // The bar height uses the daily maximum, while max and min also
                                // feed the range tooltip.
                                pressureInfo.progressValue = toFloatValue(pressueInfo.maxPressure)
                                pressureInfo.maxValue = toFloatValue(pressueInfo.maxPressure)
                                pressureInfo.minValue = toFloatValue(pressueInfo.minPressure)
                                mDataArray[i] = pressureInfo
                            }
                        }


                }
            }
        }
        showPreviewData(maxPreviewValueStr, minPreviewValueStr, avgPreviewValueStr)
        binding.continuousStressLayout.mPressure.setProgress(mDataArray.toMutableList(),
            Array(7) { "" }.apply { mWeekLabelArray.forEachIndexed { index, l -> this[index] = l.toString() } },2)

    }

    override fun showMonthData(data: Any?) {
        super.showMonthData(data)
        //月操作显示
        val startDate = getMonthRangeDate(curMonth).first
        val endDate = getMonthRangeDate(curMonth).second
        // The day count comes from the characters after index 8 of each range string, which
        // assumes a "yyyy-MM-dd" layout; a range from day 01 to day 30 gives 30 - 1 + 1 = 30
        // slots.
        val dayOfMonth = endDate.substring(8).toInt() - startDate.substring(8).toInt() + 1
        var mMonthLabelArray = LongArray(dayOfMonth)
        for (i in 0..<dayOfMonth) {
            mMonthLabelArray[i] = 0
        }
        var mDataArray: Array<PressureView.PressureInfo?> = arrayOfNulls(dayOfMonth)
        for (i in 0..<dayOfMonth) {
            mDataArray[i] = PressureView.PressureInfo()
        }
        for (i in 0..<dayOfMonth) {
            mMonthLabelArray[i] = DateUtils.getNextDay(startDate, i)
        }
        var maxPreviewValueStr = "--"
        var minPreviewValueStr = "--"
        var avgPreviewValueStr = "--"
        if (data != null) {
            data as PressureListResponse
            maxPreviewValueStr = toPreviewValueString(data.maxPressure)
            avgPreviewValueStr = toPreviewValueString(data.avgPressure)
            minPreviewValueStr = toPreviewValueString(data.minPressure)
            //填充mDataArray
            if (data.dataList.isNotEmpty()) {
                // Same matching as the week view, over every day of the month range.
                for (i in 0..<dayOfMonth) {
                    val currentDate = DateUtils.getStringDate(mMonthLabelArray[i], "yyyy-MM-dd")
                    data.dataList.firstOrNull { pressueInfo -> pressueInfo.date.trim() == currentDate }
                        .let { pressueInfo ->
                            if (pressueInfo != null) {
                                val pressureInfo = PressureView.PressureInfo()
                                pressureInfo.progressValue = toFloatValue(pressueInfo.maxPressure)
                                pressureInfo.maxValue = toFloatValue(pressueInfo.maxPressure)
                                pressureInfo.minValue = toFloatValue(pressueInfo.minPressure)
                                mDataArray[i] = pressureInfo
                            }
                        }


                }
            }
        }
        showPreviewData(maxPreviewValueStr, minPreviewValueStr, avgPreviewValueStr)
        // Mode 3 draws the month chart with one bar per day.
        binding.continuousStressLayout.mPressure.setProgress(mDataArray.toMutableList(),
            Array(dayOfMonth) { "" }.apply { mMonthLabelArray.forEachIndexed { index, l -> this[index] = l.toString() } },3)
    }

    override fun showYearData(data: Any?) {
        super.showYearData(data)
        var maxPreviewValueStr = "--"
        var minPreviewValueStr = "--"
        var avgPreviewValueStr = "--"
        val month = 12
        // Labels are month indexes "0" to "11", which the year tooltip turns back into a month
        // number.
        var mXLabelArray = Array(month) { "" }
        for (i in 0..<month) {
            mXLabelArray[i] = "0"
        }
        var mDataArray: Array<PressureView.PressureInfo?> = arrayOfNulls(month)
        for (i in 0..<month) {
            mDataArray[i] = PressureView.PressureInfo()
        }
        for (i in 0..<month) {
            mXLabelArray[i] = "$i"
        }
        if (data != null) {
            data as PressureYearResponse
            // The year summary uses the day* fields, converted to strings so the same preview
            // formatting applies.
            maxPreviewValueStr = toPreviewValueString("${data.dayMaxPressure}")
            avgPreviewValueStr = toPreviewValueString("${data.dayAvgPressure}")
            minPreviewValueStr = toPreviewValueString("${data.dayMinPressure}")
            for (i in 0..<month) {
                // The lookup key is the year and a two-digit month, e.g. index 2 gives currentYear
                // followed by "-03"; Locale.US keeps the digits ASCII.
                val currentDate = "$currentYear-${String.format(Locale.US, "%02d", i+1)}"
                data.dataList.firstOrNull { pressueInfo -> pressueInfo.date.trim() == currentDate }
                    .let { pressueInfo ->
                        if (pressueInfo != null) {
                            val pressureInfo = PressureView.PressureInfo()
                            // Year entries are converted with toFloat directly instead of the
                            // toFloatValue helper used for the other periods.
                            pressureInfo.progressValue = pressueInfo.maxPressure.toFloat()
                            pressureInfo.maxValue = pressueInfo.maxPressure.toFloat()
                            pressureInfo.minValue = pressueInfo.minPressure.toFloat()
                            mDataArray[i] = pressureInfo
                        }
                    }


            }
        }
        showPreviewData(maxPreviewValueStr, minPreviewValueStr, avgPreviewValueStr)
        // Mode 4 draws the yearly chart with twelve monthly bars.
        binding.continuousStressLayout.mPressure.setProgress(mDataArray.toMutableList(),
            Array(month) { "" }.apply { mXLabelArray.forEachIndexed { index, l -> this[index] = l.toString() } },4)
    }

    /**
     * Turns a server value into preview text: any integer result of zero or below becomes "--",
     * which showDayData relies on when it checks toFloatOrNull.
     */
    private fun toPreviewValueString(value: String): String {
        val temp = toIntValue(value)
        return if (temp <= 0) {
            "--"
        } else {
            "$temp"
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("visibleTime:$visibleTime")
        // Caps the inherited visibleTime counter at 9999 after the base teardown has run.
        if (visibleTime >= 9999) {
            visibleTime = 9999
        }
    }
}
