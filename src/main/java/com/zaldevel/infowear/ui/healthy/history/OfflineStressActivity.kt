/*
 * Shows a stress history chart by day, week, month or year, with the high, low and average figures
 * in a preview row and a tip for whichever point the user slides over. Each get*Data method asks
 * viewModel for the current period. observe() routes the three LiveData results to the inherited
 * parse handlers. Each show*Data method builds one slot per hour, day or month, fills the slots
 * that have matching records, and passes them to OfflineStressView with a mode number: 1 for day,
 * 2 for week, 3 for month and 4 for year. The sliding listener reads showDateType to decide how
 * the touched value and date are worded.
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
import com.zaldevel.infowear.https.response.PressureYearItemResponse
import com.zaldevel.infowear.https.response.PressureYearResponse
import com.zaldevel.infowear.https.response.SinglePressureListResponse
import com.zaldevel.infowear.https.response.SinglePressureResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.healthy.HealthDescriptionActivity
import com.zaldevel.infowear.ui.view.OfflineStressView
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.TimeUtils

import java.util.Locale

/**
 * 离线压力历史
 */
@AndroidEntryPoint(BaseHistoryActivity::class)
class OfflineStressActivity : Hilt_OfflineStressActivity() {
    private val TAG = OfflineStressActivity::class.java.simpleName

    /**
     * super.onClick runs first so the base handling still applies. A tap on the title then opens
     * HealthDescriptionActivity, and the "Activity" extra names this screen as the caller.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            binding.include.clTitle.id -> {
                startActivity(Intent(this, HealthDescriptionActivity::class.java).apply {
                    putExtra("Activity", "OfflineStressActivity")
                })
            }
        }
    }

    override fun initView() {
        super.initView()
        // Without this registration, clTitle taps would never reach onClick.
        setViewsClickListener(
            this,
            binding.include.clTitle
        )
        binding.title.tvTitle.text = getString(R.string.healthy_pressure_title)
        binding.tvTopLeftTitle.text = getString(R.string.healthy_pressure_title)
        binding.include.tvTitle.text = getString(R.string.title_pressure)
        binding.offlineStressLayout.root.show()
        binding.layoutDayPreview.show()
        binding.tvPreviewMaxTitle.text = getString(R.string.pressure_maximum)
        binding.tvPreviewMinTitle.text = getString(R.string.pressure_minimum)
        binding.tvPreviewAvgTitle.text = getString(R.string.pressure_average)
        // Each callback fills or hides lyDailyRightTips for the touched slot. For week and month,
        // time is a millisecond value. For year, it is a month index. The branch taken is chosen
        // by showDateType.
        binding.offlineStressLayout.mStressView.setOnSlidingListener { data, index, time, y, yMax, yMin ->
            //data:滑动的值 index->x轴的下标，time:日为时间，周/月为毫秒，年为月份下标， y -》压力值， yMax 最大值、yMin 最小值
            Log.i(TAG, "data=$data; index=$index; time=$time; stress=$y")
            // An index of -1 means no slot was hit, so the tip is left as it was.
            if (index != -1) {
                when (showDateType) {
                    Global.DateType.TODAY -> {
                        time?.let {
                            // A yMax of -1f ends the day case before any parsing, so the tip keeps
                            // its last state.
                            if (yMax == -1f) {
                                return@setOnSlidingListener
                            }
                            val timeMils = DateUtils.getLongTime(it, "yyyy-MM-dd HH:mm:ss")
                            var timeStr = TimeUtils.millis2hmString(timeMils, "HH:mm", "hh:mm a")
                            //补齐两位小时
                            if (timeStr.length == 7) {
                                timeStr = "0$timeStr"
                            }
                            // The stress value is truncated, so 0.9 becomes 0 and hides the tip.
                            val value = y.toInt()
                            if (value > 0) {
                                binding.lyDailyRightTips.show()
                                val valueStr = value.toString()
                                // The date label comes from curDay, not from the touched time, so
                                // every point on the day chart shows the same date.
                                val dateStr = TimeUtils.millis2YmdString(
                                    com.blankj.utilcode.util.TimeUtils.string2Millis(curDay, "yyyy-MM-dd"), "MMMd")
                                showSlideTip("", valueStr, "", dateStr, timeStr)
                            } else {
                                binding.lyDailyRightTips.invisible()
                            }
                        }
                        return@setOnSlidingListener
                    }
                    Global.DateType.WEEK, Global.DateType.MONTH -> {
                        //一周或者一个月
                        if (yMin > 0 && yMax > 0) {
                            binding.lyDailyRightTips.show()
                            val timeStr = "${yMin.toInt()}-${yMax.toInt()}"
                            val dateStr = TimeUtils.millis2YmdString(time!!.toLong(), "yMMMd")
                            showSlideTip("", timeStr, "", dateStr, "")
                        } else {
                            binding.lyDailyRightTips.invisible()
                        }
                        return@setOnSlidingListener
                    }
                    Global.DateType.YEAR -> {
                        if (yMin > 0 && yMax > 0) {
                            binding.lyDailyRightTips.show()
                            // The year tip joins the bounds with "~". The month index is 0-based,
                            // so index 2 is passed to formatTimeToYM as month 3.
                            val timeStr = "${yMin.toInt()}~${yMax.toInt()}"
                            val dateStr = formatTimeToYM(currentYear.toInt(), time!!.toInt() + 1, Locale.getDefault())
                            showSlideTip("", timeStr, "", dateStr, "")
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

    /**
     * The week and month requests share one LiveData, so parseObserveDataByWeekOrMonth receives
     * both kinds of result.
     */
    override fun observe() {
        viewModel.getSinglePressureDataByDay.observe(this) {
            parseObserveDataByDay(it)
        }
        viewModel.getSinglePressureListByDateRange.observe(this) {
            parseObserveDataByWeekOrMonth(it)
        }
        viewModel.getYearOfflinePressureLiveData.observe(this) {
            parseObserveDataByYear(it)
        }
    }

    override fun getDayData() {
        super.getDayData()
        viewModel.getSinglePressureDataByDay(curDay)
    }

    override fun getWeekData() {
        super.getWeekData()
        // The week range start and end are passed to the view model, with 1 between them.
        // getMonthData sends the same call with 2.
        viewModel.getSinglePressureListByDateRange(
            getWeekRangeDate(curWeek).first,
            1,
            getWeekRangeDate(curWeek).second
        )
    }

    override fun getMonthData() {
        super.getMonthData()
        viewModel.getSinglePressureListByDateRange(
            getMonthRangeDate(curMonth).first,
            2,
            getMonthRangeDate(curMonth).second
        )
    }

    override fun getYearData() {
        super.getYearData()
        // The whole year is requested by currentYear alone.
        viewModel.getYearOfflinePressureListData(currentYear)
    }

    /**
     * The day chart starts with 24 placeholder entries and hour labels "0" to "23". These stay
     * only when data is null.
     */
    override fun showDayData(data: Any?) {
        super.showDayData(data)
        var maxStr = "--"
        var minStr = "--"
        var aveStr = "--"
        val xAxis = Array(24) {
            "0"
        }
        var list: MutableList<OfflineStressView.DayInfo> = ArrayList()
        for (i in 0..23) {
            xAxis[i] = "$i"
            list.add(OfflineStressView.DayInfo())
        }
        data?.let {
            val response = it as SinglePressureResponse
            maxStr = response.getMaxPressure().toPreviewValueString()
            minStr = response.getMinPressure().toPreviewValueString()
            aveStr = response.getAvgPressure().toPreviewValueString()
            // Once data is present, the placeholders are dropped. The list then holds one entry
            // per reading in response order, so its length matches the reading count and not 24.
            // An empty reading list reaches the chart as an empty list.
            list.clear()
            if (response.getDataList().isNotEmpty()) {
                for (i in 0..response.getDataList().size - 1) {
                    var dayInfo = OfflineStressView.DayInfo()
                    dayInfo.progressValue =
                        response.getDataList().get(i).measureData.trim().toFloat()
                    dayInfo.time = response.getDataList().get(i).measureTime
                    list.add(dayInfo)
                }
            } else {
                for (i in 0..response.getDataList().size - 1) {
                    list.add(OfflineStressView.DayInfo())
                }
            }
        }


        //显示底部预览数据
        showPreviewData(maxStr, minStr, aveStr)


        //设置日数据
        val mStressView: OfflineStressView = binding.offlineStressLayout.mStressView
        mStressView.setDayProgress(list, xAxis, 1)
    }

    /**
     * One slot is kept per day of the week, starting at the range start. Days without a matching
     * record keep a default DataInfo.
     */
    override fun showWeekData(data: Any?) {
        super.showWeekData(data)
        var maxStr = "--"
        var minStr = "--"
        var aveStr = "--"
        val weekStartMills = getWeekRangeDate(curWeek).first
        val weekEndMills = getWeekRangeDate(curWeek).second
        val weekMillsArray = LongArray(7)
        var list: Array<OfflineStressView.DataInfo> = Array(7) {OfflineStressView.DataInfo()}
        for (i in 0..6) {
            // getNextDay turns the start value into the millisecond time i days later. These
            // values serve as both the lookup key and the axis labels.
            weekMillsArray[i] = DateUtils.getNextDay(weekStartMills, i)
        }

        data?.let {
            val response = it as SinglePressureListResponse
            maxStr = response.getMaxPressure().toPreviewValueString()
            minStr = response.getMinPressure().toPreviewValueString()
            aveStr = response.getAvgPressure().toPreviewValueString()
            if (response.getDataList().isNotEmpty()) {
                for (i in 0..6) {
                    val timeStr = DateUtils.getStringDate(
                        weekMillsArray[i],
                        "yyyy-MM-dd"
                    )
                    // Records are matched by their trimmed "yyyy-MM-dd" date. find returns the
                    // first match, so a later duplicate for the same day is ignored.
                    val stepTimeData = response.getDataList().find { item ->
                        item.date.trim().toString() == timeStr
                    }
                    if (stepTimeData == null) {
                        continue
                    }
                    val dataInfo =OfflineStressView.DataInfo()
                    // The bar height uses the day's maximum. Min and max are kept for the range
                    // the slider shows.
                    dataInfo.progressValue = stepTimeData.maxPressure.toFloatValue()
                    dataInfo.progressMaxValue = stepTimeData.maxPressure.toFloatValue()
                    dataInfo.progressMinValue = stepTimeData.minPressure.toFloatValue()
                    list[i] = dataInfo
                }
            }
        }

        //显示预览数据
        showPreviewData(maxStr, minStr, aveStr)

        val mStressView: OfflineStressView = binding.offlineStressLayout.mStressView

        // The week axis labels are the raw millisecond values as strings.
        val xAxis = weekMillsArray.map { it.toString() }.toTypedArray()
        mStressView.setProgress(list.toMutableList(), xAxis, 2)
    }


    override fun showMonthData(data: Any?) {
        super.showMonthData(data)
        var maxStr = "--"
        var minStr = "--"
        var aveStr = "--"

        val monthStartMills = getMonthRangeDate(curMonth).first
        // The day count comes from the day-of-month characters after index 8 of the end and start
        // strings. For example, "…-01" to "…-30" gives 30 - 1 + 1 = 30 slots.
        val days =
            getMonthRangeDate(curMonth).second.substring(8).toInt() - monthStartMills.substring(
                8
            ).toInt() + 1


        val dayLongArray = LongArray(days)
        var list: Array<OfflineStressView.DataInfo> = Array(days) {OfflineStressView.DataInfo()}

        for (i in 0..days - 1) {
            dayLongArray[i] = DateUtils.getNextDay(monthStartMills, i)
        }
        data?.let {
            val response = it as SinglePressureListResponse
            maxStr = response.getMaxPressure().toPreviewValueString()
            minStr = response.getMinPressure().toPreviewValueString()
            aveStr = response.getAvgPressure().toPreviewValueString()

            if (response.getDataList().isNotEmpty()) {
                // Each day of the month is matched by the same date-string lookup as in the week
                // view. Unmatched days keep default entries.
                for (i in 0..days - 1) {
                    val timeStr = DateUtils.getStringDate(
                        dayLongArray[i],
                        "yyyy-MM-dd"
                    )
                    val stepTimeData = response.getDataList().find { item ->
                        item.date.trim().toString() == timeStr
                    }
                    if (stepTimeData == null) {
                        continue
                    }
                    val dataInfo = OfflineStressView.DataInfo()
                    dataInfo.progressValue = stepTimeData.maxPressure.toFloatValue()
                    dataInfo.progressMaxValue = stepTimeData.maxPressure.toFloatValue()
                    dataInfo.progressMinValue = stepTimeData.minPressure.toFloatValue()
                    list[i] = dataInfo
                }
            }

        }


        //显示预览数据
        showPreviewData(maxStr, minStr, aveStr)


        val mStressView: OfflineStressView = binding.offlineStressLayout.mStressView

        // As in the week view, the month axis labels are millisecond strings, here one per day.
        val xAxis = dayLongArray.map { it.toString() }.toTypedArray()
        mStressView.setProgress(list.toMutableList(), xAxis, 3)

    }

    override fun showYearData(data: Any?) {
        super.showYearData(data)
        var maxStr = "--"
        var minStr = "--"
        var aveStr = "--"
        // The year chart has 12 slots labelled "0" to "11", matching the month index the slider
        // reports back.
        val xAxis = Array(12) {
            "0"
        }
        var list: Array<OfflineStressView.DataInfo> = Array(12) {OfflineStressView.DataInfo()}
        for (item in 0..11) {
            xAxis[item] = item.toString()
        }
        data?.let {
            val response = it as PressureYearResponse
            // The year preview uses the response's day-level max, min and average. Each is turned
            // into text first so it can share the "--" rule.
            maxStr = response.dayMaxPressure.toString().toPreviewValueString()
            minStr = response.dayMinPressure.toString().toPreviewValueString()
            aveStr = response.dayAvgPressure.toString().toPreviewValueString()
            for (item in 0..11) {
                // The lookup key joins currentYear with a two-digit month. For example, index 8
                // gives the suffix "-09".
                val timeStr = currentYear + "-" + "%02d".format(item + 1)
                val month: PressureYearItemResponse? = response.dataList.find {
                    (it.date.trim().toString() == timeStr)
                }
                // Months with no record keep their default slot.
                month?.let {
                    val dataInfo = OfflineStressView.DataInfo()
                    dataInfo.progressValue = month.maxPressure.toFloat()
                    dataInfo.progressMaxValue = month.maxPressure.toFloat()
                    dataInfo.progressMinValue = month.minPressure.toFloat()
                    list[item] = dataInfo
                }

            }
        }

        //显示年预览数据
        showPreviewData(maxStr, minStr, aveStr)


        val mStressView = binding.offlineStressLayout.mStressView
        mStressView.setProgress(list.toMutableList(), xAxis, 4)

    }

    // 提取公共逻辑到扩展函数
    private fun String.toPreviewValueString(): String {
        val value = this.toIntValue()
        return if (value > 0) value.toString() else "--"
    }

    /**
     * After logging, visibleTime is capped at 9999, so any larger count is stored as 9999.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("visibleTime:$visibleTime")
        if (visibleTime >= 9999) {
            visibleTime = 9999
        }

    }
}
