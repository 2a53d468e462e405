/*
 * Shows a heart-rate history screen that switches between day, week, month and year views provided
 * by the base health-history activity. Each getXData override asks the shared view model for data,
 * and observe() hands each LiveData result to a base parse method. The matching showXData override
 * turns a response into value and label arrays for the HeartRateView chart, with mode 1 to 4, and
 * fills the max/min/avg preview. The chart's slide listener reads showDateType and the frequency
 * field, which showDayData sets, to build the tooltip. initData must run before onDestroy, which
 * saves the tracking log it creates.
 */
package com.zaldevel.infowear.ui.healthy.history

import android.content.Intent
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.db.model.track.BehaviorTrackingLog
import com.zaldevel.infowear.expansion.invisible
import com.zaldevel.infowear.expansion.show
import com.zaldevel.infowear.https.response.HeartRateListResponse
import com.zaldevel.infowear.https.response.HeartRateResponse
import com.zaldevel.infowear.https.response.HeartRateYearResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.healthy.HealthDescriptionActivity
import com.zaldevel.infowear.ui.view.HeartRateView
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.viewmodel.DailyModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Locale

/**
 * Hilt generates Hilt_HeartRateActivity as a subclass of BaseHealthHistoryActivity, so this class
 * inherits binding, the cur* date fields and the getX/showX hooks it overrides.
 */
@AndroidEntryPoint(BaseHealthHistoryActivity::class)
class HeartRateActivity : Hilt_HeartRateActivity() {
    /**
     * Log tag used only by the slide listener's debug output.
     */
    private val tag: String = HeartRateActivity::class.java.simpleName

    /**
     * Created in initData and written in onDestroy; reading it before initData has run throws
     * UninitializedPropertyAccessException, so that call order must hold.
     */
    private lateinit var behaviorTrackingLog: BehaviorTrackingLog

    /**
     * 默认5分钟
     */
    private var frequency: Int = 5

    /**
     * Only taps on the title row in the include layout open the description page; super still
     * handles every other click first.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id
        if (id == binding.include.clTitle.id) {
            val intent = Intent(this, HealthDescriptionActivity::class.java)
            // The "Activity" extra tells the description page which screen opened it.
            intent.putExtra("Activity", "HeartRateActivity")
            startActivity(intent)
        }
    }

    override fun initView() {
        super.initView()
        // Registers this activity as the title row's click listener, so those taps reach onClick.
        setViewsClickListener(this, binding.include.clTitle)
        binding.title.tvTitle.text = getString(R.string.heart_rate_title)
        binding.tvTopLeftTitle.text = getString(R.string.heart_rate_title)

        binding.include.tvTitle.text = getString(R.string.title_heart_rate)
        // Shows the heart-rate chart layout and the day preview block.
        binding.heartRateLayout.root.show()
        binding.layoutDayPreview.show()
        binding.tvPreviewMaxTitle.text = getString(R.string.heart_rate_maximum_heart_rate)
        binding.tvPreviewMinTitle.text = getString(R.string.heart_rate_min_heart_rate)
        binding.tvPreviewAvgTitle.text = getString(R.string.heart_rate_average_heart_rate)

        binding.tvPreviewMaxUnit.text = getString(R.string.hr_unit_bpm)
        binding.tvPreviewMinUnit.text = getString(R.string.hr_unit_bpm)
        binding.tvPreviewAvgUnit.text = getString(R.string.hr_unit_bpm)

        // The chart calls this while the user slides across it; the tooltip format depends on
        // which period is on screen.
        binding.heartRateLayout.mHeartRate.setOnSlidingListener(object :
            HeartRateView.OnSlidingListener {
            override fun onSlide(
                data: Float,
                index: Int,
                time: String?,
                hr: Float,
                maxValue: Float,
                minValue: Float
            ) {
                Log.i(tag, "data=$data; index=$index; time=$time; hr=$hr")
                // An index of -1 means no point is under the finger; the method returns and leaves
                // the tooltip as it was.
                if (index == -1) return
                when (showDateType) {
                    Global.DateType.TODAY -> {
                        if (hr > 0) {
                            //心跳
                            val minuteIndex = (index * frequency).toString().toInt()
                            val h: Int = minuteIndex / 60
                            val m: Int = minuteIndex % 60
                            // Only hour and minute are replaced on the current time; the tooltip's
                            // date comes from curDay, not from this Calendar.
                            val todayCal = Calendar.getInstance()
                            todayCal.set(Calendar.HOUR_OF_DAY, h)
                            todayCal.set(Calendar.MINUTE, m)
                            val hmTime = TimeUtils.millis2hmString(
                                todayCal.time.time, "HH:mm", "hh:mm a"
                            )
                            // A reading between 0 and 1, such as 0.5, passes the outer check but
                            // truncates to 0, so the tooltip is hidden instead of showing "0".
                            if (hr.toInt() > 0) {
                                binding.lyDailyRightTips.show()
                                showSlideTip(
                                    "",
                                    hr.toInt().toString(),
                                    getString(R.string.hr_unit_bpm),
                                    TimeUtils.millis2YmdString(
                                        com.blankj.utilcode.util.TimeUtils.string2Millis(
                                            curDay, "yyyy-MM-dd"
                                        ), "MMMd"
                                    ),
                                    hmTime
                                )
                            } else {
                                binding.lyDailyRightTips.invisible()
                            }
                        }
                    }

                    // For week and month, time is the label that showWeekData or showMonthData
                    // built from a Long day value, so it is parsed back to Long and formatted; the
                    // range reads "min-max".
                    Global.DateType.WEEK, Global.DateType.MONTH -> {
                        if (maxValue > 0 && minValue > 0) {
                            binding.lyDailyRightTips.show()
                            showSlideTip(
                                "",
                                "${minValue.toInt()}-${maxValue.toInt()}",
                                getString(R.string.hr_unit_bpm),
                                TimeUtils.millis2YmdString(time!!.toLong(), "yMMMd"),
                                ""
                            )
                        } else {
                            binding.lyDailyRightTips.invisible()
                        }
                    }

                    // For year, time is a month index from "0" to "11"; adding 1 gives months 1 to
                    // 12, so "2" is formatted as the third month of the current year. The range
                    // uses "~" here.
                    Global.DateType.YEAR -> {
                        if (maxValue > 0 && minValue > 0) {
                            binding.lyDailyRightTips.show()
                            showSlideTip(
                                "",
                                "${minValue.toInt()}~${maxValue.toInt()}",
                                getString(R.string.hr_unit_bpm),
                                getCurrentYear().toInt()
                                    .formatTimeToYM(time!!.toInt() + 1, Locale.getDefault()),
                                ""
                            )
                        } else {
                            binding.lyDailyRightTips.invisible()
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        // The two codes passed here only identify the tracking record; they are stored and saved
        // in onDestroy.
        behaviorTrackingLog = AppTrackingManager.getNewBehaviorTracking("10", "28")
        // Requests the latest single heart-rate reading for the current day.
        getViewModel().getSingleLastHeartRateData(curDay)
    }

    override fun observe() {
        getViewModel().getSingleLastHeartRateData.observe(this) {
            // Every result code branch is empty, so this response has no visible effect on the
            // screen.
            when (it?.code) {
                "0000" -> {}
                "0001" -> {}
                "0009" -> {}
                "0012" -> {}
            }
        }
        // Day, range and year results each go to their own base parse method; week and month share
        // the range request and its observer.
        getViewModel().getHeartRateDataByDay.observe(this) {
            parseObserveDataByDay(it)
        }
        getViewModel().getHeartRateListByDateRange.observe(this) {
            parseObserveDataByWeekOrMonth(it)
        }
        getViewModel().getYearContinuousHeartRateLiveData.observe(this) {
            parseObserveDataByYear(it)
        }
    }

    /**
     * 获取日
     */
    override fun getDayData() {
        super.getDayData()
        // Loads the day's readings for curDay.
        getViewModel().getHeartRateDataByDay(curDay)
    }

    /**
     * 获取周
     */
    override fun getWeekData() {
        super.getWeekData()
        // getWeekRangeDate returns the week's start and end dates, used as the range bounds.
        getViewModel().getHeartRateListByDateRange(
            getWeekRangeDate(curWeek).first, getWeekRangeDate(curWeek).second
        )
    }

    /**
     * 获取月
     */
    override fun getMonthData() {
        super.getMonthData()
        // Month uses the same range request as week, bounded by the month's first and last dates.
        getViewModel().getHeartRateListByDateRange(
            getMonthRangeDate(curMonth).first, getMonthRangeDate(curMonth).second
        )
    }

    /**
     * 获取年
     */
    override fun getYearData() {
        super.getYearData()
        // The year view uses its own request keyed only by the current year.
        getViewModel().getYearContinuousHeartRateData(getCurrentYear())
    }

    /**
     * 显示日
     * @param data HeartRateResponse?
     */
    override fun showDayData(data: Any?) {
        super.showDayData(data)
        // 288 slots is one point every 5 minutes across 24 hours (24 × 60 / 5); with null data the
        // chart gets 288 zeros and the preview shows "--".
        var xValue = Array(288) { "$it" }
        var value = FloatArray(288)
        var maxData = "--"
        var avgData = "--"
        var minData = "--"
        data?.let {
            it as HeartRateResponse
            maxData = it.maxHeartRate.toPreviewValueString()
            avgData = it.avgHeartRate.toPreviewValueString()
            minData = it.minHeartRate.toPreviewValueString()
            // Stores the sample spacing in minutes so the slide listener can turn an index back
            // into a time of day.
            it.heartRateFrequency.toIntValue().apply {
                this@HeartRateActivity.frequency = this
            }
            // Splitting "" yields one empty element, so the isNotBlank check is what keeps
            // "".toFloat() from being called; any other non-numeric element would still throw
            // NumberFormatException.
            val dataElements = it.heartRateData.split(",")
            if (it.heartRateData.isNotBlank() && dataElements.isNotEmpty()) {
                // The arrays are resized to the actual sample count, with labels "0" to "n-1".
                value = FloatArray(dataElements.size)
                xValue = Array(dataElements.size) { "" }
                for (i in dataElements.indices) {
                    value[i] = dataElements[i].toFloat()
                    xValue[i] = "$i"
                }
                // Pulls the drawn extremes out to the reported day summary. Example: values [0,
                // 72, 60, 90] with min 55 and max 95 become [0, 72, 55, 95], changing the first
                // occurrence of the lowest and the last occurrence of the highest. Zeros are
                // ignored, and a point is only lowered toward min or raised toward max, never the
                // reverse.
                val nonZeroList = value.filter { it > 0.0f }
                if (nonZeroList.size == 1) {
                    nonZeroList.maxOrNull()?.let { f ->
                        val index = value.indexOfLast { it == f }
                        // The "--" check is needed because "--".toFloat() would throw.
                        if (index != -1 && maxData != "--" && f < maxData.toFloat()) {
                            value[index] = maxData.toFloat()
                        }
                    }
                } else if (nonZeroList.size > 1) {
                    nonZeroList.minOrNull()?.let { f ->
                        val index = value.indexOfFirst { it == f }
                        if (index != -1 && minData != "--" && f > minData.toFloat()) {
                            value[index] = minData.toFloat()
                        }
                    }
                    nonZeroList.maxOrNull()?.let { f ->
                        val index = value.indexOfLast { it == f }
                        if (index != -1 && maxData != "--" && f < maxData.toFloat()) {
                            value[index] = maxData.toFloat()
                        }
                    }
                }
            }
        }
        showPreviewData(maxData, minData, avgData)
        // Mode 1 draws the day as a continuous sample line.
        binding.heartRateLayout.mHeartRate.setProgress(value, xValue, 1)
    }


    /**
     * 显示周
     * @param data HeartRateListResponse?
     */
    override fun showWeekData(data: Any?) {
        super.showWeekData(data)
        val first = getWeekRangeDate(curWeek).first
        val second = getWeekRangeDate(curWeek).second
        var xValue = Array(7) { 0L }
        var valueList =
            Array(7) { com.zaldevel.infowear.ui.view.HeartRateView.HeartRateInfo() }
        var maxData = "--"
        var avgData = "--"
        var minData = "--"
        for (i in 0..6) {
            xValue[i] = 0L
            valueList[i] = com.zaldevel.infowear.ui.view.HeartRateView.HeartRateInfo()
        }

        for (i in 0..6) {
            // Each slot holds day i counted from the week's start date, so index 0 is the first
            // day.
            xValue[i] = DateUtils.getNextDay(first, i)
        }

        data?.let {
            it as HeartRateListResponse
            maxData = it.maxHeartRate.toPreviewValueString()
            avgData = it.avgHeartRate.toPreviewValueString()
            minData = it.minHeartRate.toPreviewValueString()
            // Days are matched by trimmed "yyyy-MM-dd" text; a day without an entry keeps an empty
            // HeartRateInfo, and with duplicate dates find takes the first.
            if (it.dataList.isNotEmpty()) {
                for (i in 0..6) {
                    val date = DateUtils.getStringDate(xValue[i], "yyyy-MM-dd")
                    val response = it.dataList.find { res ->
                        res.date.trim() == date
                    }
                    response?.let { res ->
                        val value = com.zaldevel.infowear.ui.view.HeartRateView.HeartRateInfo()
                        // Bar height uses the day's maximum, while maxValue and minValue feed the
                        // slide tooltip's range.
                        value.progressValue = res.maxHeartRate.toFloatValue()
                        value.maxValue = res.maxHeartRate.toFloatValue()
                        value.minValue = res.minHeartRate.toFloatValue()
                        valueList[i] = value
                    }
                }
            }
        }
        showPreviewData(maxData, minData, avgData)
        // The chart is cleared before new bars are set in mode 2.
        binding.heartRateLayout.mHeartRate.clearData()
        binding.heartRateLayout.mHeartRate.setProgress(
            valueList.toMutableList(), xValue.map { it.toString() }.toTypedArray(),
            2
        )
    }


    /**
     * 显示月
     * @param data HeartRateListResponse?
     */
    override fun showMonthData(data: Any?) {
        super.showMonthData(data)
        val first = getMonthRangeDate(curMonth).first
        val last = getMonthRangeDate(curMonth).second
        // Day count comes from the day-of-month digits after index 8 of each "yyyy-MM-dd" date: a
        // first day ending "-01" and a last day ending "-30" give 30 - 1 + 1 = 30 slots. Both
        // dates must be in that format and in the same month.
        val dayCount = last.subSequence(8, last.length).toString().toInt() -
                first.subSequence(8, first.length).toString().toInt() + 1

        var xValue = Array(dayCount) { 0L }
        var valueList =
            Array(dayCount) { com.zaldevel.infowear.ui.view.HeartRateView.HeartRateInfo() }
        var maxData = "--"
        var avgData = "--"
        var minData = "--"
        for (i in 0 until dayCount) {
            xValue[i] = 0L
            valueList[i] = com.zaldevel.infowear.ui.view.HeartRateView.HeartRateInfo()
        }

        for (i in 0 until dayCount) {
            xValue[i] = DateUtils.getNextDay(first, i)
        }

        data?.let {
            it as HeartRateListResponse
            maxData = it.maxHeartRate.toPreviewValueString()
            avgData = it.avgHeartRate.toPreviewValueString()
            minData = it.minHeartRate.toPreviewValueString()
            if (it.dataList.isNotEmpty()) {
                for (i in 0 until dayCount) {
                    val date = DateUtils.getStringDate(xValue[i], "yyyy-MM-dd")
                    val response = it.dataList.find { res ->
                        res.date.trim() == date
                    }
                    response?.let { res ->
                        val value = com.zaldevel.infowear.ui.view.HeartRateView.HeartRateInfo()
                        value.progressValue = res.maxHeartRate.toFloatValue()
                        value.maxValue = res.maxHeartRate.toFloatValue()
                        value.minValue = res.minHeartRate.toFloatValue()
                        valueList[i] = value
                    }
                }
            }
        }
        showPreviewData(maxData, minData, avgData)

        binding.heartRateLayout.mHeartRate.clearData()
        // Mode 3 draws one bar per day of the month.
        binding.heartRateLayout.mHeartRate.setProgress(
            valueList.toMutableList(), xValue.map { it.toString() }.toTypedArray(),
            3
        )
    }

    /**
     * 显示年
     * @param data HeartRateYearResponse?
     */
    override fun showYearData(data: Any?) {
        super.showYearData(data)
        var yearMax = "--"
        var yearAvg = "--"
        var yearMin = "--"

        // Twelve month slots labelled "0" to "11"; the slide listener adds 1 to each label to get
        // the month.
        var xValue = Array(12) { "0" }
        var valueList =
            Array(12) { com.zaldevel.infowear.ui.view.HeartRateView.HeartRateInfo() }
        for (i in 0..11) {
            xValue[i] = "0"
            valueList[i] = com.zaldevel.infowear.ui.view.HeartRateView.HeartRateInfo()
        }

        for (i in 0..11) {
            xValue[i] = "$i"
        }
        data?.let {
            it as HeartRateYearResponse
            // The values are turned into text so the same "--" rule applies as for the other
            // periods.
            yearMax = it.dayMaxHeartRate.toString().toPreviewValueString()
            yearAvg = it.dayAvgHeartRate.toString().toPreviewValueString()
            yearMin = it.dayMinHeartRate.toString().toPreviewValueString()
            for (i in 0..11) {
                // Builds a "year-MM" key, so index 2 matches "<year>-03"; Locale.US keeps the
                // zero-padded digits in ASCII.
                val date = "${getCurrentYear()}-${String.format(Locale.US, "%02d", i + 1)}"
                val response = it.dataList.find { res ->
                    res.date.trim() == date
                }
                response?.let { res ->
                    val value = com.zaldevel.infowear.ui.view.HeartRateView.HeartRateInfo()
                    // As in the week and month views, the bar shows the month's maximum.
                    value.progressValue = res.maxHeartRate.toFloat()
                    value.maxValue = res.maxHeartRate.toFloat()
                    value.minValue = res.minHeartRate.toFloat()
                    valueList[i] = value
                }
            }
        }
        // Argument order is max, min, avg, matching the other showXData calls.
        showPreviewData(yearMax, yearMin, yearAvg)
        binding.heartRateLayout.mHeartRate.clearData()
        binding.heartRateLayout.mHeartRate.setProgress(
            valueList.toMutableList(), xValue, 4
        )
    }

    /**
     * Zero or negative values become "--", so "0" gives "--" and "72" gives "72"; the "--" checks
     * in showDayData rely on this marker.
     */
    private fun String.toPreviewValueString(): String {
        val value = toIntValue()
        if (value <= 0) {
            return "--"
        }
        return value.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("visibleTime:$visibleTime")
        // The visible time is capped at 9999 before it is recorded, and the cap is also written
        // back to the inherited field.
        if (visibleTime >= 9999) {
            visibleTime = 9999
        }
        // Marks the record's function status and duration, then hands it to the tracking manager
        // to save.
        behaviorTrackingLog.functionStatus = "1"
        behaviorTrackingLog.durationSec = "$visibleTime"
        AppTrackingManager.saveBehaviorTracking(behaviorTrackingLog)
    }

}
