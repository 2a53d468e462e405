/*
 * Shows stored blood-oxygen saturation history as a chart plus maximum, minimum and average
 * figures, for a day, week, month or year chosen through inherited screen state. Each getXData
 * override asks the view model for one range, and observe routes the three LiveData results into
 * inherited parse methods. The showXData overrides turn a response, or null, into fixed-length
 * slot arrays for BloodOxygenView and into preview strings limited by toPreviewValueString.
 * Dragging along the chart fires the sliding listener set in initView, which fills a tip whose
 * text depends on showDateType. A tracking record created in initData is completed and saved in
 * onDestroy with the capped visible time.
 */
package com.zaldevel.infowear.ui.healthy.history

import android.content.Intent
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ActivityHealthHistoryBinding
import com.zaldevel.infowear.db.model.track.BehaviorTrackingLog
import com.zaldevel.infowear.expansion.invisible
import com.zaldevel.infowear.expansion.show
import com.zaldevel.infowear.https.response.BloodOxygenYearResponse
import com.zaldevel.infowear.https.response.SingleBloodOxygenListResponse
import com.zaldevel.infowear.https.response.SingleBloodOxygenResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.healthy.HealthDescriptionActivity
import com.zaldevel.infowear.ui.view.BloodOxygenView
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * Hilt injects this activity, and the annotation argument names OfflineDataActivity as the base
 * behind Hilt_OfflineBloodOxygenActivity; binding, viewModel, the date fields and the show and
 * parse hooks used below are inherited, not declared here.
 */
@AndroidEntryPoint(OfflineDataActivity::class)
class OfflineBloodOxygenActivity : Hilt_OfflineBloodOxygenActivity() {
    /**
     * Assigned in initData and read in onDestroy, so initData must have run before destruction or
     * the lateinit access throws.
     */
    private lateinit var behaviorTrackingLog: BehaviorTrackingLog

    private val tag = OfflineBloodOxygenActivity::class.java.simpleName
    override fun onClick(v: View?) {
        super.onClick(v)
        // Only the title block reacts; the extra passes this class name as a plain string under
        // the key "Activity".
        if (v?.id == binding.include.clTitle.id) {
            var intent= Intent(this, HealthDescriptionActivity::class.java)
            intent.putExtra("Activity","OfflineBloodOxygenActivity")
            startActivity(intent)
        }
    }
    override fun initView() {
        super.initView()
        // Registers this activity as the click handler for the title block so the onClick override
        // above receives its taps.
        setViewsClickListener(this, binding.include.clTitle)
        binding.title.tvTitle.text = getString(R.string.blood_oxy_title)
        binding.tvTopLeftTitle.text = getString(R.string.blood_oxy_title)
        binding.include.tvTitle.text = getString(R.string.title_blood_oxygen)

        binding.offlineBloodOxygenLayout.root.show()
        binding.layoutDayPreview.show()
        // The preview row uses generic title and unit views, so its three labels and the percent
        // sign are set here for blood oxygen.
        binding.tvPreviewMaxTitle.text = getString(R.string.blood_oxy_maximum_oxygen_saturation)
        binding.tvPreviewMinTitle.text = getString(R.string.blood_oxy_min_oxygen_saturation)
        binding.tvPreviewAvgTitle.text = getString(R.string.blood_oxy_average_oxygen_saturation)
        binding.tvPreviewMaxUnit.text = getString(R.string.healthy_sports_item_percent_sign)
        binding.tvPreviewMinUnit.text = getString(R.string.healthy_sports_item_percent_sign)
        binding.tvPreviewAvgUnit.text = getString(R.string.healthy_sports_item_percent_sign)

        // The callback reports the touched slot; an index of -1 skips every tip update and leaves
        // the tip as it was.
        binding.offlineBloodOxygenLayout.mBloodOxygenView.setOnSlidingListener { mScrollIndex, index, time, bo, max, min ->
            Log.i(
                tag,
                "data=$mScrollIndex; index=$index; time=$time; bo=$bo; max=$max; min=$min"
            )
            if (index != -1) {
                when (showDateType) {
                    Global.DateType.TODAY -> {
                        // A null time or a max of -1f returns from the lambda without touching the
                        // tip, so the previous tip stays on screen.
                        if (time == null) return@setOnSlidingListener
                        if (max == -1f) return@setOnSlidingListener
                        var showTime = TimeUtils.millis2hmString(
                            DateUtils.getLongTime(time, "yyyy-MM-dd HH:mm:ss"), "HH:mm", "hh:mm a"
                        )
                        // A 7-character time gets a leading zero so the hour has two digits, e.g.
                        // "9:05 AM" becomes "09:05 AM".
                        if (showTime.length == 7) {
                            showTime = "0$showTime"
                        }
                        // The reading is truncated to an int, so 97.6 shows as "97", and anything
                        // below 1 hides the tip instead of showing 0.
                        if ((bo - 0).toInt() > 0) {
                            binding.lyDailyRightTips.show()
                            showSlideTip(
                                "",
                                (bo - 0).toInt().toString() + "",
                                getString(R.string.healthy_sports_item_percent_sign),
                                TimeUtils.millis2YmdString(
                                    com.blankj.utilcode.util.TimeUtils.string2Millis(curDay, "yyyy-MM-dd"),
                                    "MMMd"
                                ),
                                showTime
                            )
                        } else {
                            binding.lyDailyRightTips.invisible()
                        }
                    }

                    // Week and month slots show a range as "min~max", e.g. 94.3 and 98.9 give
                    // "94~98"; time is read as a millisecond value, and a null time throws at the
                    // !! here.
                    Global.DateType.WEEK, Global.DateType.MONTH -> {
                        if (min > 0 && max > 0) {
                            binding.lyDailyRightTips.show()
                            showSlideTip(
                                "",
                                (min - 0).toInt().toString() + "~" + (max - 0).toInt(),
                                getString(R.string.healthy_sports_item_percent_sign),
                                TimeUtils.millis2YmdString(time!!.toLong(), "yMMMd"),
                                ""
                            )
                        } else {
                            binding.lyDailyRightTips.invisible()
                        }
                    }

                    // In the year view the slot time is a month index from 0, so index 0 plus 1
                    // gives month 1, paired with currentYear for the label.
                    Global.DateType.YEAR -> {
                        if (min > 0 && max > 0) {
                            binding.lyDailyRightTips.show()
                            showSlideTip(
                                "",
                                (min - 0).toInt().toString() + "~" + (max - 0).toInt(),
                                getString(R.string.healthy_sports_item_percent_sign),
                                formatTimeToYM(
                                    currentYear.toInt(),
                                    time!!.toInt() + 1,
                                    Locale.getDefault()
                                ),
                                ""
                            )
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
        // Starts a fresh tracking record with the two fixed arguments shown; onDestroy completes
        // and saves it.
        behaviorTrackingLog = AppTrackingManager.getNewBehaviorTracking("10","29")
    }

    override fun observe() {
        // Week and month share one stream because both are fetched through the same date-range
        // request.
        viewModel.getSingleBloodOxygenDataByDay.observe(this) {
            parseObserveDataByDay(it)
        }
        viewModel.getSingleBloodOxygenListByDateRange.observe(this) {
            parseObserveDataByWeekOrMonth(it)
        }
        viewModel.getYearBloodOxygenLiveData.observe(this) {
            parseObserveDataByYear(it)
        }
    }

    override fun getDayData() {
        super.getDayData()
        // curDay is a "yyyy-MM-dd" string, the same pattern the day branch of the slide listener
        // uses to parse it.
        viewModel.getSingleBloodOxygenDataByDay(curDay)
    }

    override fun getWeekData() {
        super.getWeekData()
        // Week and month use the same date-range request; only the start and end strings from the
        // range helpers differ.
        viewModel.getSingleBloodOxygenListByDateRange(
            getWeekRangeDate(curWeek).first, getWeekRangeDate(curWeek).second
        )
    }

    override fun getMonthData() {
        super.getMonthData()
        viewModel.getSingleBloodOxygenListByDateRange(
            getMonthRangeDate(curMonth).first, getMonthRangeDate(curMonth).second
        )
    }

    override fun getYearData() {
        super.getYearData()
        viewModel.getYearBloodOxygenListData(currentYear)
    }

    /**
     * Builds 24 hour labels "0" to "23" and one chart point per measurement; with a null response
     * the previews stay "--" and the chart is cleared and drawn with no points.
     */
    override fun showDayData(any: Any?) {
        super.showDayData(any)
        val sportTime = arrayOfNulls<String>(24)
        for (i in 0..23) {
            sportTime[i] = "0"
        }
        val monthList: MutableList<BloodOxygenView.BloodOxygenDayInfo> = ArrayList()
        for (i in 0..23) {
            sportTime[i] = (i).toString()
        }
        //预览界面显示
        var maxPreview = "--"
        var avgPreview = "--"
        var minPreview = "--"
        if (any != null) {
            // Any response type other than SingleBloodOxygenResponse makes this cast throw.
            val response = any as SingleBloodOxygenResponse
            maxPreview = toPreviewValueString(response.maxBloodOxygen)
            avgPreview = toPreviewValueString(response.avgBloodOxygen)
            minPreview = toPreviewValueString(response.minBloodOxygen)
            if (response.dataList.isNotEmpty()) {
                for (i in 0 until response.dataList.size) {
                    var info = BloodOxygenView.BloodOxygenDayInfo()
                    // Points keep the order of dataList; a measureData that is not numeric after
                    // trimming makes toFloat throw.
                    info.progressValue = response.dataList[i].measureData.trim().toFloat()
                    info.time = response.dataList[i].measureTime
                    monthList.add(info)
                }
            }
        }
        showPreviewData(maxPreview, minPreview, avgPreview)
        // The chart is cleared before each redraw; the last argument is 1 for the day view, while
        // week, month and year pass 2, 3 and 4.
        binding.offlineBloodOxygenLayout.mBloodOxygenView.clearData()
        binding.offlineBloodOxygenLayout.mBloodOxygenView.setDayProgress(
            monthList,
            sportTime,
            1
        )
    }

    /**
     * Builds seven day slots from the week start, each holding an empty BloodOxygenInfo first so
     * days without records still take a place on the chart.
     */
    override fun showWeekData(any: Any?) {
        super.showWeekData(any)
        val startTimeStr = getWeekRangeDate(curWeek).first
        val endTimeStr = getWeekRangeDate(curWeek).second
        val startTime = LongArray(7)
        for (i in startTime.indices) {
            startTime[i] = 0
        }

        val regularList = arrayOfNulls<BloodOxygenView.BloodOxygenInfo>(7)
        for (i in regularList.indices) {
            regularList[i] = BloodOxygenView.BloodOxygenInfo()
        }
        for (i in startTime.indices) {
            // Slot i holds getNextDay's value for the start date plus i days; it is formatted back
            // to "yyyy-MM-dd" for matching and passed to the chart as its label string.
            startTime[i] = DateUtils.getNextDay(startTimeStr, i)
        }
        var maxPreview = "--"
        var avgPreview = "--"
        var minPreview = "--"

        if (any != null) {
            val response = any as SingleBloodOxygenListResponse
            maxPreview = toPreviewValueString(response.maxBloodOxygen)
            avgPreview = toPreviewValueString(response.avgBloodOxygen)
            minPreview = toPreviewValueString(response.minBloodOxygen)

            if (response.dataList.isNotEmpty()) {
                for (i in startTime.indices) {
                    val date = DateUtils.getStringDate(startTime[i], "yyyy-MM-dd")
                    // Records are matched by trimmed date string; if several share a date, only
                    // the first is used.
                    val data = response.dataList.firstOrNull {
                        it.date.trim() == date
                    }
                    data?.let {
                        val info = BloodOxygenView.BloodOxygenInfo()
                        // The bar value is the day's maximum, with the minimum and maximum giving
                        // its span.
                        info.progressValue = (data.maxBloodOxygen.toFloatValue())
                        info.progressMaxValue = (data.maxBloodOxygen.toFloatValue())
                        info.progressMinValue = (data.minBloodOxygen.toFloatValue())
                        regularList[i] = (info)
                    }
                }
            }
        }

        showPreviewData(maxPreview, minPreview, avgPreview)

        binding.offlineBloodOxygenLayout.mBloodOxygenView.clearData()
        binding.offlineBloodOxygenLayout.mBloodOxygenView.setProgress(
            regularList.toMutableList(),
            startTime.map { l ->
                l.toString()
            }.toTypedArray(),
            2
        )
    }

    override fun showMonthData(any: Any?) {
        super.showMonthData(any)
        val startTimeStr = getMonthRangeDate(curMonth).first
        val endTimeStr = getMonthRangeDate(curMonth).second
        // The slot count comes from the day-of-month parts of the two "yyyy-MM-dd" strings, e.g.
        // "01" and "30" give 30 - 1 + 1 = 30 slots.
        val days = (endTimeStr.substring(8).toInt() - startTimeStr.substring(8).toInt()) + 1

        val startTime = LongArray(days)
        for (i in startTime.indices) {
            startTime[i] = 0
        }

        val regularList = arrayOfNulls<BloodOxygenView.BloodOxygenInfo>(days)
        for (i in regularList.indices) {
            regularList[i] = BloodOxygenView.BloodOxygenInfo()
        }
        for (i in startTime.indices) {
            startTime[i] = DateUtils.getNextDay(startTimeStr, i)
        }
        var maxPreview = "--"
        var avgPreview = "--"
        var minPreview = "--"

        if (any != null) {
            val response = any as SingleBloodOxygenListResponse
            maxPreview = toPreviewValueString(response.maxBloodOxygen)
            avgPreview = toPreviewValueString(response.avgBloodOxygen)
            minPreview = toPreviewValueString(response.minBloodOxygen)

            if (response.dataList.isNotEmpty()) {
                for (i in startTime.indices) {
                    val date = DateUtils.getStringDate(startTime[i], "yyyy-MM-dd")
                    // Same matching as the week view: trimmed date strings, first match wins,
                    // unmatched days keep their empty info.
                    val data = response.dataList.firstOrNull {
                        it.date.trim() == date
                    }
                    data?.let {
                        val info = BloodOxygenView.BloodOxygenInfo()
                        info.progressValue = (data.maxBloodOxygen.toFloatValue())
                        info.progressMaxValue = (data.maxBloodOxygen.toFloatValue())
                        info.progressMinValue = (data.minBloodOxygen.toFloatValue())
                        regularList[i] = (info)
                    }
                }
            }
        }

        showPreviewData(maxPreview, minPreview, avgPreview)

        binding.offlineBloodOxygenLayout.mBloodOxygenView.clearData()
        // Uses the same slot and label layout as the week view, with 3 as the last argument.
        binding.offlineBloodOxygenLayout.mBloodOxygenView.setProgress(
            regularList.toMutableList(),
            startTime.map { l ->
                l.toString()
            }.toTypedArray(),
            3
        )
    }

    /**
     * Uses twelve month slots labelled "0" to "11", the zero-based index that the year branch of
     * the slide listener turns into a month number.
     */
    override fun showYearData(any: Any?) {
        super.showYearData(any)
        val yearMonthTime = arrayOfNulls<String>(12)
        for (i in 0..11) {
            yearMonthTime[i] = "0"
        }
        val responseList = arrayOfNulls<BloodOxygenView.BloodOxygenInfo>(12)
        for (i in responseList.indices) {
            responseList[i] = BloodOxygenView.BloodOxygenInfo()
        }
        for (i in 0..11) {
            yearMonthTime[i] = (i).toString()
        }
        var maxPreview = "--"
        var avgPreview = "--"
        var minPreview = "--"
        if (any != null) {
            val response = any as BloodOxygenYearResponse
            maxPreview = toPreviewValueString(response.dayMaxBloodOxygen.toString())
            avgPreview = toPreviewValueString(response.dayMinBloodOxygen.toString())
            minPreview = toPreviewValueString(response.dayAvgBloodOxygen.toString())

            for (i in 0..11) {
                // Keys take the form currentYear + "-01" for i = 0 up to "-12"; Locale.US keeps
                // the zero-padded digits ASCII so they compare equal to the response dates.
                val month = currentYear + "-" + String.format(Locale.US, "%02d", (i + 1))
                val data = response.dataList.firstOrNull {
                    it.date.trim() == month
                }
                // Months without a matching record keep the empty BloodOxygenInfo created above.
                data?.let {
                    val info = BloodOxygenView.BloodOxygenInfo()
                    info.progressValue = data.maxBloodOxygen.toFloat()
                    info.progressMaxValue = data.maxBloodOxygen.toFloat()
                    info.progressMinValue = data.minBloodOxygen.toFloat()
                    responseList[i] = info
                }
            }
        }
        showPreviewData(maxPreview, avgPreview, minPreview)
        binding.offlineBloodOxygenLayout.mBloodOxygenView.clearData()
        binding.offlineBloodOxygenLayout.mBloodOxygenView.setProgress(
            responseList.toMutableList(),
            yearMonthTime,
            4
        )
    }

    /**
     * Limits a reading to the range 1 to 100 for display: 97 gives "97", 0 or a negative value
     * gives "--", and 105 gives "100".
     */
    private fun toPreviewValueString(value: String?): String {
        val min = toIntValue(value)
        return if (min <= 0) {
            "--"
        } else if (min >= 100) {
            "100"
        } else {
            min.toString()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("visibleTime:" + visibleTime)
        // The stored duration is capped at 9999, so a visibleTime of 12000 is saved as "9999".
        if (visibleTime >= 9999){
            visibleTime = 9999
        }
        // Completes the record begun in initData with status "1" and the duration as text, then
        // hands it to the tracking manager to save.
        behaviorTrackingLog.setFunctionStatus("1")
        behaviorTrackingLog.setDurationSec(visibleTime.toString())
        AppTrackingManager.saveBehaviorTracking(behaviorTrackingLog)

    }
}
