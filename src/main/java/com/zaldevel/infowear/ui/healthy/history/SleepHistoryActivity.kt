/*
 * Shows a sleep history screen that can switch between one day, a week, a month and a year, and
 * draws each range as bars or segments with totals and averages beside them. Each getXxxData
 * override first resets every view with showNoDataUi and then starts a request. Day, week and
 * month results come back through the view model's LiveData, while the year is fetched as two
 * parallel coroutine requests. Each showXxxData stores its response in dayList, weekList,
 * monthList or yearList, and the sliding listener set up in initView reads those fields to fill
 * the tip for the touched bar. The nap and REM views depend on the device settings that initData
 * reads from shared preferences, and onDestroy saves the behaviour tracking log that initData
 * creates.
 */
package com.zaldevel.infowear.ui.healthy.history

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ItemNapBinding
import com.zaldevel.infowear.db.model.track.BehaviorTrackingLog
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.getStyleColor
import com.zaldevel.infowear.expansion.hide
import com.zaldevel.infowear.expansion.invisible
import com.zaldevel.infowear.expansion.show
import com.zaldevel.infowear.https.response.SleepDayResponse
import com.zaldevel.infowear.https.response.SleepListResponse
import com.zaldevel.infowear.https.response.SleepNapDayResponse.NapData
import com.zaldevel.infowear.https.response.SumSleepYearResponse
import com.zaldevel.infowear.ui.adapter.CommonAdapter
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.bean.DeviceSettingBean
import com.zaldevel.infowear.ui.healthy.HealthDescriptionActivity
import com.zaldevel.infowear.ui.user.TargetSettingActivity
import com.zaldevel.infowear.ui.view.SleepView.SleepInfo
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.SpannableStringTool
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Hilt entry point whose argument names BaseHistoryActivity as the base class. Members used here
 * but not declared here, such as binding, viewModel, dialog, curDay, curWeek, curMonth,
 * currentYear, showDateType and visibleTime, come from outside this class.
 */
@AndroidEntryPoint(BaseHistoryActivity::class)
class SleepHistoryActivity : Hilt_SleepHistoryActivity() {

    private val TAG = "SleepHistoryActivity"

    /**
     * Holds the last day response shown. The sliding listener reads its sectionList and napList
     * for the tip, and showDayData sets it back to null when no data arrives, so a stale day is
     * never read.
     */
    private var dayList: SleepDayResponse? = null
    /**
     * Holds the last week response. The WEEK branch of the sliding listener looks up a touched
     * day's sleep and nap minutes here by "yyyy-MM-dd" date.
     */
    private var weekList: SleepListResponse? = null
    /**
     * Holds the last month response. It is used the same way as weekList, but for the MONTH branch
     * of the sliding listener.
     */
    private var monthList: SleepListResponse? = null
    /**
     * Holds the last combined year response, with sleep and nap parts. The YEAR branch of the
     * sliding listener looks up the "year-MM" entries here.
     */
    private var yearList: SumSleepYearResponse? = null

    /**
     * Parsed in initData from the "DEVICE_SETTING" preference. Every read goes through ?., so when
     * it is null, naps count as disabled and the REM switch counts as off.
     */
    private var deviceSettingBean: DeviceSettingBean? = null
    /**
     * Assigned only in initData and read in onDestroy, so initData must have run before the
     * activity is destroyed. Otherwise the lateinit access throws.
     */
    private lateinit var behaviorTrackingLog: BehaviorTrackingLog
    //.初始化nap小睡列表
    private var napList: MutableList<NapData> = ArrayList()

    // 睡眠时间段
    enum class SleepType(val day: Int) {
        // day holds the raw sleepDistributionType code of a section: 0 awake, 1 light, 2 deep, 3
        // REM. The slide tip maps these codes to labels, and showDayData remaps them to the
        // drawing codes passed to mSleepView.
        AWAKE(0),
        LIGHT_SLEEP(1),
        DEEP_SLEEP(2),
        RAPID_EYE_MOVEMENT(3),
    }

    /**
     * Runs the base click handling first, then opens the target settings for the right title icon,
     * or the health description for the title block.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id
        if (id == binding.title.ivRightIcon.id) { // 右边按钮
            startActivity(Intent(this, TargetSettingActivity::class.java))
        } else if (id == binding.include.clTitle.id) {
            val intent = Intent(this, HealthDescriptionActivity::class.java)
            // Tells HealthDescriptionActivity which screen opened it, under the "Activity" extra
            // key.
            intent.putExtra("Activity", "SleepHistoryActivity")
            startActivity(intent)
        }
    }

    override fun initView() {
        super.initView()
        // Only the title block is registered here. The right icon must get its listener elsewhere
        // for its branch in onClick to ever fire.
        setViewsClickListener(this, binding.include.clTitle)

        binding.title.tvTitle.text = getString(R.string.sleep_title)
        binding.tvTopLeftTitle.text = getString(R.string.sleep_title)
        binding.include.tvTitle.text = getString(R.string.title_sleep)
        binding.sleepLayout.root.show()

        // Before any data arrives, the totals show the no-data symbol in both the hour and minute
        // slots.
        binding.sleepLayout.tvSleepTotalSum.text = sleepTimeSum(getString(R.string.sleep_no_data_text_symbol_tips), getString(R.string.sleep_no_data_text_symbol_tips))

        binding.tvRightTotalSum.text = sleepTimeSum(getString(R.string.sleep_no_data_text_symbol_tips), getString(R.string.sleep_no_data_text_symbol_tips))
        binding.tvNapRightTotalSum.text = sleepTimeSum(getString(R.string.sleep_no_data_text_symbol_tips), getString(R.string.sleep_no_data_text_symbol_tips))

        //.初始化小睡列表
        binding.napRecycler.layoutManager = LinearLayoutManager(this)
        // Declares that the nap list's size does not depend on its item contents. Items are still
        // changed through notifyDataSetChanged in showDayData.
        binding.napRecycler.setHasFixedSize(true)
        // The adapter wraps napList, so showDayData only has to refill napList and notify.
        binding.napRecycler.adapter = initNapAdapter()
        //.监听睡眠View
        binding.sleepLayout.mSleepView.setOnSlidingListener { index, time ->
            LogUtils.d("sleep index:$index; time:$time")
            // An index of -1 is ignored, and whatever tip is already showing stays on screen.
            if (index == -1) {
                return@setOnSlidingListener
            }
            // One calendar is reused by every branch only to turn curDay back into millis.
            val calendar = Calendar.getInstance()
            // TODAY uses two blocks: the first describes a night-sleep section, and the second may
            // overwrite the tip with a nap block. When both match, the nap text wins because it is
            // written last.
            if (showDateType === Global.DateType.TODAY) {
                if (dayList != null && dayList!!.sectionList != null) {
                    if (!TextUtils.isEmpty(time)) {
                        // The index must be inside sectionList, because the same listener also
                        // receives nap-block indices on nap-only days.
                        if (index < dayList!!.sectionList!!.size) {
                            val msg: String
                            // The section's type code is trimmed and parsed. Unknown codes fall
                            // back to the no-data symbol, and non-numeric text would throw
                            // NumberFormatException.
                            msg = when (dayList!!.sectionList!![index].sleepDistributionType.trim().toInt()) {
                                SleepType.AWAKE.day -> getString(R.string.sleep_awake_tips) + ":"
                                SleepType.LIGHT_SLEEP.day -> getString(R.string.sleep_shallow_sleep_tips) + ":"
                                SleepType.DEEP_SLEEP.day -> getString(R.string.sleep_deep_sleep_tips) + ":"
                                SleepType.RAPID_EYE_MOVEMENT.day -> getString(R.string.sleep_rem_ratio_tips) + ":"
                                else -> getString(R.string.sleep_no_data_text_symbol_tips) + ":"
                            }
                            // curDay ("yyyy-MM-dd") is cut down to "MM-dd" here and parsed back at
                            // the tvTotalDate line. The tip date is shown without a year.
                            calendar.timeInMillis = DateUtils.getLongTime(curDay, "yyyy-MM-dd")
                            val dateString = DateUtils.getStringDate(calendar.timeInMillis, "MM-dd")
                            // Timestamps are in seconds and durations in minutes. For example, a
                            // start of 1000 s and a duration of 30 min give an end of (1000 + 30 *
                            // 60) * 1000 = 2800000 ms, and both ends are formatted as 24-hour or
                            // 12-hour text.
                            val startTime = TimeUtils.showStartEndTime(
                                TimeUtils.millis2hmString(
                                    dayList!!.sectionList!![index].startTimestamp.trim().toLong() * 1000,
                                    "HH:mm", "hh:mm a"
                                ), //.开始时间
                                //.结束时间
                                TimeUtils.millis2hmString(
                                    (dayList!!.sectionList!![index].startTimestamp.trim()
                                        .toLong() + dayList!!.sectionList!![index].sleepDuration.trim()
                                        .toLong() * 60) * 1000, "HH:mm", "hh:mm a"
                                )
                            )
                            // Only durations over 60 minutes are split into hours and minutes.
                            // Exactly 60 is shown as "60" minutes, because the else branch uses
                            // the minutes-only sleepTimeSum.
                            val sum = if (dayList!!.sectionList!![index].sleepDuration.toInt() > 60) {
                                val h = TimeUtils.getSleepTimeH(dayList!!.sectionList!![index].sleepDuration, getString(R.string.sleep_no_data_text_symbol_tips))
                                val m = TimeUtils.getSleepTimeM(dayList!!.sectionList!![index].sleepDuration, getString(R.string.sleep_no_data_text_symbol_tips))
                                sleepTimeSum(h, m).toString()
                            } else {
                                sleepTimeSum(dayList!!.sectionList!![index].sleepDuration).toString()
                            }
                            binding.tvTotalSumTime.text = AppUtils.biDiFormatterStr(startTime)
                            binding.tvTotalLeft.text = msg
                            binding.tvTotalLeft.show()
                            binding.tvTotalDate.text = TimeUtils.millis2YmdString(com.blankj.utilcode.util.TimeUtils.string2Millis(dateString, "MM-dd"), "MMMd")
                            binding.tvTotalSum.text = sum
                            // The tip row is made visible only after every text in it has been
                            // filled.
                            binding.lyDailyRightTips.visibility = View.VISIBLE
                        }
                    }
                }

                //拖动小睡区域
                if (dayList?.napList != null) {
                    if (!TextUtils.isEmpty(time)) {
                        // On nap-only days the view receives nap, gap, nap, gap and so on, so naps
                        // sit at indices 0, 2 and 4. The test (index + 1) % 2 != 0 selects exactly
                        // those, and gap blocks are skipped.
                        if ((index + 1) % 2 != 0) { //获取下标为单数的小睡区域数据
                            // The nap is found by comparing its duration string with the time the
                            // view reports. If two naps have the same duration, findLast picks the
                            // later entry. napList keeps only entries with non-null start and
                            // duration, so the !! reads below hold.
                            napList.findLast { s -> s.napDuration == time }?.let { napData ->
                                binding.tvTotalLeft.text = getString(R.string.nap_title) + ":"
                                binding.tvTotalLeft.show()
                                calendar.timeInMillis = DateUtils.getLongTime(curDay, "yyyy-MM-dd")
                                val napDate = DateUtils.getStringDate(calendar.timeInMillis, "MM-dd")
                                binding.tvTotalDate.text = TimeUtils.millis2YmdString(com.blankj.utilcode.util.TimeUtils.string2Millis(napDate, "MM-dd"), "MMMd")
                                // Uses the same over-60 split as night sections. For example, a
                                // napDuration of "45" shows as 45 minutes.
                                val napSameAs = if (napData.napDuration!!.toInt() > 60) {
                                    val h = TimeUtils.getSleepTimeH(napData.napDuration!!, getString(R.string.sleep_no_data_text_symbol_tips))
                                    val m = TimeUtils.getSleepTimeM(napData.napDuration!!, getString(R.string.sleep_no_data_text_symbol_tips))
                                    sleepTimeSum(h, m).toString()
                                } else {
                                    sleepTimeSum(napData.napDuration!!).toString()
                                }

                                binding.tvTotalSum.text = napSameAs

                                // The nap's end is its start in seconds plus napDuration minutes
                                // times 60, scaled to milliseconds just like a night section.
                                val startTime = TimeUtils.showStartEndTime(
                                    TimeUtils.millis2hmString(
                                        (napData.startTimestampNap!!.trim().toLong()) * 1000,
                                        "HH:mm", "hh:mm a"
                                    ),
                                    //.结束时间
                                    TimeUtils.millis2hmString(
                                        (napData.startTimestampNap!!.trim()
                                            .toLong() + napData.napDuration!!.trim()
                                            .toLong() * 60) * 1000, "HH:mm", "hh:mm a"
                                    )
                                )
                                binding.tvTotalSumTime.text = AppUtils.biDiFormatterStr(startTime)
                                binding.lyDailyRightTips.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            } else if (showDateType === Global.DateType.WEEK) {
                // In the week view, time is the day's millisecond timestamp as a string. It is
                // formatted to "yyyy-MM-dd" and matched against both the sleep and the nap day
                // lists.
                if (weekList != null) {
                    if (!TextUtils.isEmpty(time)) {
                        val tip = getString(R.string.sleep_total_text_tips)
                        val stringDate = DateUtils.getStringDate(time!!.toLong(), "yyyy-MM-dd")
                        val deepSecond = DateUtils.getStringDate(time.toLong(), "yyyy-MM-dd")
                        var secondTime = 0
                        var secondNapTime = 0
                        var secondPosition = -1
                        var secondNapPosition = -1
                        //睡眠时间
                        if (weekList!!.dataList != null) {
                            val dataList = weekList!!.dataList!!
                            // indexOfFirst returns -1 when no entry has that date, and then the
                            // minutes stay 0.
                            secondPosition = dataList.indexOfFirst { it.date == deepSecond }
                            if (secondPosition != -1) {
                                // A null sleepDuration counts as 0 minutes, but non-numeric text
                                // would throw.
                                secondTime = dataList[secondPosition].sleepDuration?.toInt() ?: 0
                            }
                        }
                        //小睡时间
                        if (weekList!!.napDataList != null) {
                            val dataList = weekList!!.napDataList!!
                            secondNapPosition = dataList.indexOfFirst { it.date == deepSecond }
                            if (secondNapPosition != -1) {
                                secondNapTime = dataList[secondNapPosition].napDuration?.toInt() ?: 0
                            }
                        }
                        // If the date is in neither list, "0" minutes is built but never shown,
                        // because the tip is only written when at least one list matched.
                        val sumString = if (secondPosition == -1 && secondNapPosition == -1) {
                            0.toString() + getString(R.string.minutes_text)
                        } else {
                            binding.lyDailyRightTips.show()
                            // Adds night sleep and nap for the day. For example, 420 + 30 = 450
                            // minutes is over 60, so it is split into hours and minutes.
                            val sum = secondTime + secondNapTime
                            if (sum > 60) {
                                val h = TimeUtils.getSleepTimeH(sum.toString(), getString(R.string.sleep_no_data_text_symbol_tips))
                                val m = TimeUtils.getSleepTimeM(sum.toString(), getString(R.string.sleep_no_data_text_symbol_tips))
                                sleepTimeSum(h, m).toString()
                            } else {
                                sleepTimeSum(sum.toString()).toString()
                            }
                        }

                        // With no match in either list, the tip keeps its previous contents.
                        if (secondPosition != -1 || secondNapPosition != -1) {
                            binding.tvTotalLeft.text = tip
                            binding.tvTotalLeft.show()
                            binding.tvTotalDate.text = TimeUtils.millis2YmdString(com.blankj.utilcode.util.TimeUtils.string2Millis(stringDate, "yyyy-MM-dd"), "MMMd")
                            binding.tvTotalSum.text = sumString
                            // A whole-day total has no start and end range, so that field is
                            // cleared.
                            binding.tvTotalSumTime.text = ""
                        }
                    }
                }
            } else if (showDateType === Global.DateType.MONTH) {
                // Same lookup as the week branch, but against monthList, which showMonthData
                // fills.
                if (monthList != null) {
                    if (!TextUtils.isEmpty(time)) {
                        val tip = getString(R.string.sleep_total_text_tips)
                        val stringDate = DateUtils.getStringDate(time!!.toLong(), "yyyy-MM-dd")
                        val deepSecond = DateUtils.getStringDate(time.toLong(), "yyyy-MM-dd")
                        var secondTime = 0
                        var secondNapTime = 0
                        var secondPosition = -1
                        var secondNapPosition = -1
                        //睡眠时间
                        if (monthList!!.dataList != null) {
                            val dataList = monthList!!.dataList!!
                            secondPosition = dataList.indexOfFirst { it.date == deepSecond }
                            if (secondPosition != -1) {
                                secondTime = dataList[secondPosition].sleepDuration?.toInt() ?: 0
                            }
                        }
                        //小睡时间
                        if (monthList!!.napDataList != null) {
                            val dataList = monthList!!.napDataList!!
                            secondNapPosition = dataList.indexOfFirst { it.date == deepSecond }
                            if (secondNapPosition != -1) {
                                secondNapTime = dataList[secondNapPosition].napDuration?.toInt() ?: 0
                            }
                        }
                        val sumString = if (secondPosition == -1 && secondNapPosition == -1) {
                            0.toString() + getString(R.string.minutes_text)
                        } else {
                            binding.lyDailyRightTips.visibility = View.VISIBLE
                            val sum = secondTime + secondNapTime
                            if (sum > 60) {
                                val h = TimeUtils.getSleepTimeH(sum.toString(), getString(R.string.sleep_no_data_text_symbol_tips))
                                val m = TimeUtils.getSleepTimeM(sum.toString(), getString(R.string.sleep_no_data_text_symbol_tips))
                                sleepTimeSum(h, m).toString()
                            } else {
                                sleepTimeSum(sum.toString()).toString()
                            }
                        }

                        if (secondPosition != -1 || secondNapPosition != -1) {
                            binding.tvTotalLeft.text = tip
                            binding.tvTotalLeft.show()
                            binding.tvTotalDate.text = TimeUtils.millis2YmdString(com.blankj.utilcode.util.TimeUtils.string2Millis(stringDate, "yyyy-MM-dd"), "MMMd")
                            binding.tvTotalSum.text = sumString
                            binding.tvTotalSumTime.text = ""
                        }
                    }
                }
            } else if (showDateType === Global.DateType.YEAR) {
                // index 0..11 is turned into the "currentYear-MM" key used by the year data.
                // Locale.US keeps the two digits in ASCII, so index 2 gives "-03".
                val year = currentYear + "-" + String.format(Locale.US, "%02d", index + 1)
                val averageSleepTime = yearList?.sleepYearResponse?.data?.dataList?.find { it.date.trim() == year }
                val sum = (averageSleepTime?.dayAvgSleepDuration ?: 0)
                // The month's nap average is added only when the device setting enables naps. A
                // missing bean, a missing month or naps turned off all give 0.
                val averageNapSleepTime = deviceSettingBean?.dataRelated?.run {
                    if (this.nap) {
                        val napSum = yearList?.napSleepYearResponse?.data?.dataList?.find { it.date.trim() == year }?.dayAvgNapDuration ?: 0
                        napSum
                    } else 0
                } ?: 0
                val averageTotal = sum + averageNapSleepTime
                // A month with no sleep and no nap average hides the tip instead of showing zeros.
                if (averageTotal > 0) {
                    binding.lyDailyRightTips.show()
                    val tip = "${getString(R.string.average_daily)}:"
                    // In the year view, time is the bar label "0".."11" set in showYearData, so
                    // adding 1 gives the month number that is formatted with the year.
                    val dateString = currentYear.toInt().formatTimeToYM(time!!.toInt() + 1, Locale.getDefault())
                    showSlideTip(tip, toFormatSleepTimeStyle(averageTotal).toString(), "", dateString, "")
                } else {
                    binding.lyDailyRightTips.invisible()
                }
            }
        }
    }

    //.初始化小睡列表
    private fun initNapAdapter(): CommonAdapter<NapData, ItemNapBinding> {
        // The anonymous adapter keeps the napList reference, which is why showDayData refills that
        // list instead of replacing it.
        return object : CommonAdapter<NapData, ItemNapBinding>(napList) {
            override fun createBinding(parent: ViewGroup, viewType: Int): ItemNapBinding {
                return ItemNapBinding.inflate(layoutInflater, parent, false)
            }

            /**
             * Items with a null start or duration draw nothing. showDayData already filters those
             * out, so this check is a second guard.
             */
            override fun convert(v: ItemNapBinding, t: NapData, position: Int) {
                if (t.startTimestampNap != null && t.napDuration != null) {
                    val calendar = Calendar.getInstance()
                    // startTimestampNap is in seconds. It is scaled to milliseconds, and the
                    // calendar then moves forward by napDuration minutes to get the end time.
                    calendar.timeInMillis = com.blankj.utilcode.util.TimeUtils.millis2Date(t.startTimestampNap!!.toLong() * 1000).time
                    val startTime = TimeUtils.millis2hmString(calendar.time.time, "HH:mm", "hh:mm a")
                    calendar.add(Calendar.MINUTE, t.napDuration!!.toInt())
                    val endTime = TimeUtils.millis2hmString(calendar.time.time, "HH:mm", "hh:mm a")

                    val timeStr = TimeUtils.showStartEndTime(startTime, endTime)

                    // Whole hours and leftover minutes. For example, a napDuration of 95 gives 1
                    // and 35.
                    val hourStr = t.napDuration!!.toInt() / 60
                    val minStr = t.napDuration!!.toInt() % 60

                    v.tvTimeRegion.text = timeStr

                    // Matches the other screens: only more than 60 minutes is shown in hours and
                    // minutes, so 60 shows as "60" minutes in the larger and smaller font sizes.
                    if (t.napDuration!!.toInt() > 60) {
                        v.tvTime.text = SpannableStringTool.get()
                            .append(hourStr.toString()).setFontSize(18F)
                            .append(getString(R.string.hours_text)).setFontSize(12F)
                            .append(minStr.toString()).setFontSize(18F)
                            .append(getString(R.string.minutes_text)).setFontSize(12F).create()

                    } else {
                        v.tvTime.text = SpannableStringTool.get()
                            .append(t.napDuration.toString()).setFontSize(18F)
                            .append(getString(R.string.minutes_text)).setFontSize(12F).create()
                    }

                }
            }
        }
    }

    /**
     * Runs the base initialisation, then loads device settings and creates the tracking log before
     * switching to the day layout.
     */
    override fun initData() {
        super.initData()
        // The device settings are stored as JSON under "DEVICE_SETTING". An empty default is
        // passed when the key is missing.
        val sleepStyle = SpUtils.getValue("DEVICE_SETTING", "")
        deviceSettingBean = GsonUtils.fromJson<DeviceSettingBean?>(sleepStyle, DeviceSettingBean::class.java)

        // Creates the log that onDestroy completes and saves, using the fixed ids "10" and "27".
        behaviorTrackingLog = AppTrackingManager.getNewBehaviorTracking("10", "27")


        // The screen starts in the day layout, with the week, month and year range previews
        // hidden.
        updatePreviewUI(true)
    }

    /**
     * Day responses and range responses arrive on separate LiveData, and each is passed to its
     * parse method while the activity is active.
     */
    override fun observe() {
        viewModel.getSleepDayData.observe(this) { response ->
            parseObserveDataByDay(response)
        }

        // Week and month requests share the single date-range LiveData, so this one observer
        // handles both.
        viewModel.getSleepListByDateRange.observe(this) { response ->
            parseObserveDataByWeekOrMonth(response)
        }
    }

    /**
     * Every range loader follows the same order: base bookkeeping, then a full reset with
     * showNoDataUi, then the request.
     */
    override fun getDayData() {
        super.getDayData()
        showNoDataUi()
        viewModel.getSleepDayData(curDay)
    }

    override fun getWeekData() {
        super.getWeekData()
        showNoDataUi()
        // getWeekRangeDate is called twice, once for each end of the range.
        viewModel.getSleepListByDateRange(getWeekRangeDate(curWeek).first, getWeekRangeDate(curWeek).second)
    }

    override fun getMonthData() {
        super.getMonthData()
        showNoDataUi()
        viewModel.getSleepListByDateRange(getMonthRangeDate(curMonth).first, getMonthRangeDate(curMonth).second)
    }

    /**
     * The year is not loaded through LiveData. It runs in lifecycleScope, so the work is cancelled
     * when the activity is destroyed.
     */
    override fun getYearData() {
        super.getYearData()
        showNoDataUi()
        lifecycleScope.launch {
            val resultData = combineYearRequests()
            // The dialog is dismissed only after both year requests have finished.
            DialogUtils.dismissDialog(dialog)
            // A missing response counts as code "-1", which matches neither code checked below.
            val sleepCode = resultData.sleepYearResponse?.code ?: "-1"
            val napCode = resultData.napSleepYearResponse?.code ?: "-1"
            // A "0000" from either request is enough to show the year. For example, sleep "0000"
            // with a nap response of null still shows the sleep part, and the nap part reads as
            // empty.
            if (sleepCode == "0000" || napCode == "0000") {
                showYearData(resultData)
            } else if (sleepCode == "0001" && napCode == "0001") {
                val string = getString(R.string.operation_failed_tips)
                ToastUtils.showToast(string)
                showYearData(null)
            } else {
                showYearData(null)
            }
        }
    }

    // 并行请求年度睡眠与小睡数据并合并结果
    private suspend fun combineYearRequests(): SumSleepYearResponse = coroutineScope {
        val yearResponse = async { fetchSleepYear() }
        val napYearResponse = async { fetchNapSleepYear() }
        // Pairs the two results in a fixed order: the sleep year first, the nap year second.
        SumSleepYearResponse(yearResponse.await(), napYearResponse.await())
    }

    /**
     * Any non-null value is cast to SleepDayResponse and stored in dayList before anything is
     * drawn, so the sliding listener always reads the day now on screen.
     */
    override fun showDayData(any: Any?) {
        super.showDayData(any)
        updatePreviewUI(true)
        if (any != null) { // 有数据
            val response = any as SleepDayResponse
            dayList = response
            binding.layoutSleepDayPreview.show()
            // All four stage durations are in minutes, and the later h/m splits depend on that.
            val deepSleepTime = response.deepSleepTime.trim().toInt() // 深睡时间
            val lightSleepTime = response.lightSleepTime.trim().toInt() // 浅睡时间
            val awakeTime = response.awakeTime.trim().toInt() // 醒来时间
            val remRatioMin = response.rapidEyeMovementTime.trim().toInt() // REM时间

            // The REM legend shows only when REM minutes are nonzero. For today it is hidden again
            // unless the device's REM switch is on, while past days show REM regardless of the
            // switch.
            if (remRatioMin != 0) {
                binding.sleepLayout.layoutRemRatioTips.visibility = View.VISIBLE
                // 未开启REM开关时，当天不显示REM
                if (deviceSettingBean?.settingsRelated?.sleep_rapid_eye_movement_switch != true &&
                    com.blankj.utilcode.util.TimeUtils.isToday(curDay, com.blankj.utilcode.util.TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                ) {
                    binding.sleepLayout.layoutRemRatioTips.visibility = View.GONE
                }
            } else {
                binding.sleepLayout.layoutRemRatioTips.visibility = View.GONE
            }
            // The REM detail row follows the same rule as the legend above.
            if (remRatioMin != 0) {
                binding.appCompatImageView7.visibility = View.VISIBLE
                binding.textView3.visibility = View.VISIBLE
                binding.tvRemRatioTime.visibility = View.VISIBLE
                binding.tvRemRatioPercent.visibility = View.VISIBLE
                if (deviceSettingBean?.settingsRelated?.sleep_rapid_eye_movement_switch != true &&
                    com.blankj.utilcode.util.TimeUtils.isToday(curDay, com.blankj.utilcode.util.TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                ) {
                    binding.appCompatImageView7.visibility = View.GONE
                    binding.textView3.visibility = View.GONE
                    binding.tvRemRatioTime.visibility = View.GONE
                    binding.tvRemRatioPercent.visibility = View.GONE
                }
            } else {
                binding.appCompatImageView7.visibility = View.GONE
                binding.textView3.visibility = View.GONE
                binding.tvRemRatioTime.visibility = View.GONE
                binding.tvRemRatioPercent.visibility = View.GONE
            }
            // The stacked bar receives deep, light, awake and REM minutes in that order.
            binding.blockProgress.start(deepSleepTime, lightSleepTime, awakeTime, remRatioMin)

            val deepSleepMin = response.deepSleepTime.trim().toInt() // 深睡
            // For example, 95 deep minutes show as "1" h "35" min. Zero minutes give "0" and "0",
            // which sleepTimeSum turns into no-data symbols.
            binding.tvDeepSleepTime.text = sleepTimeSum((deepSleepMin / 60).toString(), (deepSleepMin % 60).toString())
            // The percentage text is parsed as a float and truncated, so "33.7" shows as 33
            // followed by the percent sign.
            binding.tvDeepSleepPercent.text = response.deepSleepTimePercentage.trim().toFloat().toInt().toString() + getString(R.string.healthy_sports_item_percent_sign)

            val shallowSleepMin = response.lightSleepTime.trim().toInt() // 浅睡
            binding.tvShallowSleepTime.text = sleepTimeSum((shallowSleepMin / 60).toString(), (shallowSleepMin % 60).toString())
            binding.tvShallowSleepPercent.text = response.lightSleepTimePercentage.trim().toFloat().toInt().toString() + getString(R.string.healthy_sports_item_percent_sign)

            val awakeMin = response.awakeTime.trim().toInt() // 清醒
            binding.tvAwakeTime.text = sleepTimeSum((awakeMin / 60).toString(), (awakeMin % 60).toString())
            binding.tvAwakePercent.text = response.awakeTimePercentage.trim().toFloat().toInt().toString() + getString(R.string.healthy_sports_item_percent_sign)

            binding.tvRemRatioTime.text = sleepTimeSum((remRatioMin / 60).toString(), (remRatioMin % 60).toString())
            binding.tvRemRatioPercent.text = response.rapidEyeMovementTimePercentage.trim().toFloat().toInt().toString() + getString(R.string.healthy_sports_item_percent_sign)

            binding.tvSleepScore.text = response.sleepScore
            // Score bands: up to 60 is poor, 61 to 80 is general, and above 80 is high. For
            // example, 75 is shown as general.
            val sleepScore = response.sleepScore.trim().toInt()
            binding.tvSleepQuality.text = when {
                sleepScore <= 60 -> getString(R.string.sleep_quality_poor_text_tips)
                sleepScore in 61..80 -> getString(R.string.sleep_quality_general_text_tips)
                else -> getString(R.string.sleep_quality_high_text_tips)
            }

            if (response.sectionList != null) {
                //获取睡眠时段 多个
                val sleepTimes = IntArray(response.sectionList!!.size)
                val sleepTypes = IntArray(response.sectionList!!.size)

                for (i in sleepTypes.indices) {
                    sleepTimes[i] = response.sectionList!![i].sleepDuration.trim().toInt()
                    val sleepDistributionType = response.sectionList!![i].sleepDistributionType.trim().toInt()
                    // Maps server type codes to the codes this view draws with (for example, deep
                    // 2 becomes 1 and REM 3 becomes 4). Unknown types become 0, which the nap path
                    // also uses for gaps.
                    sleepTypes[i] = when (sleepDistributionType) {
                        //0：清醒期，1：浅睡期，2：深度期，3：rem期
                        SleepType.AWAKE.day -> 3
                        SleepType.LIGHT_SLEEP.day -> 2
                        SleepType.DEEP_SLEEP.day -> 1
                        SleepType.RAPID_EYE_MOVEMENT.day -> 4
                        else -> 0
                    }
                }
                //获取睡眠时间 两个 起止时间
                val bedTimeMillis = (response.startSleepTimestamp.trim().toLong() * 1000).toString()
                val wakeTimeMillis = (response.endSleepTimestamp.trim().toLong() * 1000).toString()
                //赋值
                binding.sleepLayout.mSleepView.setProgress(sleepTimes, sleepTypes, bedTimeMillis, wakeTimeMillis)
            }

            //小睡分布
            if (!response.napList.isNullOrEmpty()) {
                //睡眠时长=0 根据小睡分布绘制小睡区域
                if (response.sleepDuration == "0") {
                    // On a nap-only day the night-sleep preview and stage legends are hidden, and
                    // only the nap legend is shown.
                    binding.layoutSleepDayPreview.visibility = View.GONE
                    binding.sleepLayout.lyDeepTips.visibility = View.GONE
                    binding.sleepLayout.lyShallowTips.visibility = View.GONE
                    binding.sleepLayout.lyAwakeTips.visibility = View.GONE
                    binding.sleepLayout.layoutRemRatioTips.visibility = View.GONE

                    binding.sleepLayout.layoutNapTips.visibility = View.VISIBLE

                    val sleepTimesInt = ArrayList<Int>()
                    val sleepTypesInt = ArrayList<Int>()
                    //数据块数量为两倍小睡区域数-1（小睡区域之间插入间隔块）
                    repeat(response.napList!!.size) { i ->
                        if (i == 0) {
                            // The first nap has no gap before it, which is why it adds a single
                            // nap block.
                            sleepTimesInt.add(response.napList!![i].napDuration?.trim()?.toInt() ?: 0)
                            sleepTypesInt.add(5) //5：小睡区域
                        } else {
                            // The gap length is the distance in minutes from the end of one nap
                            // to the start of the next. For example, starts 7200 s apart with a
                            // 30-minute first nap give a 90-minute block.
                            sleepTimesInt.add((response.napList!![i].startTimestampNap!!.toInt() - response.napList!![i - 1].startTimestampNap!!.toInt()) / 60 - (response.napList!![i - 1].napDuration?.trim()?.toInt() ?: 0))
                            sleepTypesInt.add(0) //0：间隔
                            sleepTimesInt.add(response.napList!![i].napDuration?.trim()?.toInt() ?: 0)
                            sleepTypesInt.add(5) //5：小睡区域
                        }
                    }

                    //入睡时间：所有开始时间戳中的最小值，换算成毫秒
                    val start = response.napList!!.minByOrNull { np -> np.startTimestampNap!!.toLong() }!!.startTimestampNap!!.toLong()
                    val bedTimeMillis = (start * 1000).toString()
                    //醒来时间：最晚的开始时间戳加上其小睡时长，换算成毫秒
                    val wakeTimeMillis = ((response.napList!!.maxByOrNull { np -> np.startTimestampNap!!.toLong() }!!.startTimestampNap!!.toLong() + (response.napList!!.maxByOrNull { np -> np.startTimestampNap!!.toLong() }!!.napDuration?.trim()?.toLong() ?: 0) * 60) * 1000).toString()

                    //赋值
                    binding.sleepLayout.mSleepView.setProgress(sleepTimesInt.toIntArray(), sleepTypesInt.toIntArray(), bedTimeMillis, wakeTimeMillis)
                }

                // The nap list is shown for every day that has naps, not only nap-only days.
                binding.napRecycler.visibility = View.VISIBLE
                // Refilled in place because the adapter holds this exact list. Entries missing a
                // start or duration are dropped here.
                napList.clear()
                response.napList!!.forEach {
                    //.获取对应的小睡数据,没有数据为空的要去掉
                    if (it.startTimestampNap != null && it.napDuration != null) {
                        napList.add(it)
                    }
                }
                // A full refresh, because the list contents were replaced as a whole.
                binding.napRecycler.adapter?.notifyDataSetChanged()
            }

            //如果没有睡眠数据布局就显示一个没数据
            if (response.napList.isNullOrEmpty() && response.sectionList == null) {
                //.显示没有睡眠界面
                binding.sleepLayout.mSleepView.setProgress(IntArray(0), IntArray(0), getString(R.string.sleep_no_data_text_symbol_tips), getString(R.string.sleep_no_data_text_symbol_tips))
            }
            //计算总睡眠时长 睡眠时长+小睡时长
            val nightSleepDuration = response.sleepDuration.trim().toInt() //硬性睡眠时长
            // A night-sleep duration of "0" means the day has only naps, or nothing at all.
            val hasNightSleep = nightSleepDuration != 0
            var napDurationSum = 0
            if (response.napList != null) {
                for (i in response.napList!!.indices) {
                    val napDuration = response.napList!![i].napDuration
                    // A null napDuration adds nothing, but non-numeric text would throw.
                    napDurationSum += napDuration?.trim()?.toInt() ?: 0 //小睡时长
                }
            }
            val hasNap = napDurationSum != 0
            val totalDuration = nightSleepDuration + napDurationSum
            // For example, 420 night minutes plus 45 nap minutes give 465, shown as "7" h "45"
            // min. Totals of 60 or less are shown in minutes only.
            binding.sleepLayout.tvSleepTotalSum.text = if (totalDuration > 60) {
                sleepTimeSum((totalDuration / 60).toString(), (totalDuration % 60).toString())
            } else {
                sleepTimeSum(totalDuration.toString())
            }

            // The night and nap breakdown appears only when both are nonzero. showNoDataUi hides
            // it again before every request.
            if (hasNightSleep && hasNap) {
                binding.sleepLayout.tvSleepNapSum.visibility = View.VISIBLE
                // Builds two lines, night sleep then nap, each split into hours and minutes only
                // above 60. For example, 30 nap minutes shows as "30" and the minutes unit.
                binding.sleepLayout.tvSleepNapSum.text = SpannableStringTool.get().apply {
                    append(getString(R.string.night_sleep) + " ").setFontSize(9f).setForegroundColor(getStyleColor(R.attr.textPrimaryColor))
                    if (nightSleepDuration > 60) {
                        append((nightSleepDuration / 60).toString()).setFontSize(12f).setForegroundColor(getStyleColor(R.attr.textPrimaryColor))
                            .append(getString(R.string.hours_text)).setFontSize(10f).setForegroundColor(getStyleColor(R.attr.textSecondaryColor))
                            .append((nightSleepDuration % 60).toString()).setFontSize(12f).setForegroundColor(getStyleColor(R.attr.textPrimaryColor))
                            .append(getString(R.string.minutes_text)).setFontSize(10f).setForegroundColor(getStyleColor(R.attr.textSecondaryColor))
                    } else {
                        append((nightSleepDuration % 60).toString()).setFontSize(12f).setForegroundColor(getStyleColor(R.attr.textPrimaryColor))
                            .append(getString(R.string.minutes_text)).setFontSize(10f).setForegroundColor(getStyleColor(R.attr.textSecondaryColor))
                    }

                    append("\n").append(getString(R.string.nap_title) + " ").setFontSize(9f).setForegroundColor(getStyleColor(R.attr.textPrimaryColor))
                    if (napDurationSum > 60) {
                        append((napDurationSum / 60).toString()).setFontSize(12f).setForegroundColor(getStyleColor(R.attr.textPrimaryColor))
                            .append(getString(R.string.hours_text)).setFontSize(10f).setForegroundColor(getStyleColor(R.attr.textSecondaryColor))
                            .append((napDurationSum % 60).toString()).setFontSize(12f).setForegroundColor(getStyleColor(R.attr.textPrimaryColor))
                            .append(getString(R.string.minutes_text)).setFontSize(10f).setForegroundColor(getStyleColor(R.attr.textSecondaryColor))
                    } else {
                        append((napDurationSum % 60).toString()).setFontSize(12f).setForegroundColor(getStyleColor(R.attr.textPrimaryColor))
                            .append(getString(R.string.minutes_text)).setFontSize(10f).setForegroundColor(getStyleColor(R.attr.textSecondaryColor))
                    }
                }.create()
            }
        } else {
            // Clearing dayList means the sliding listener has no sections or naps to read for this
            // day.
            dayList = null
            //没数据，隐藏预览界面
            binding.layoutSleepDayPreview.visibility = View.GONE
            binding.layoutScore.visibility = View.GONE
            // INVISIBLE rather than GONE, so the tip row keeps its space in the layout.
            binding.lyDailyRightTips.visibility = View.INVISIBLE

            binding.napRecycler.visibility = View.GONE
            binding.sleepLayout.tvSleepTotalSum.text = sleepTimeSum(
                getString(R.string.sleep_no_data_text_symbol_tips),
                getString(R.string.sleep_no_data_text_symbol_tips),
            )

            //没数据，清空进度条并显示无数据背景
            binding.blockProgress.clean()
            // After the stacked bar is cleared, it shows the no-data drawable as its background.
            binding.blockProgress.background = ContextCompat.getDrawable(this@SleepHistoryActivity, R.drawable.block_progress_no_data)
            binding.tvDeepSleepTime.text = sleepTimeSum(getString(R.string.sleep_no_data_text_symbol_tips), getString(R.string.sleep_no_data_text_symbol_tips))
            binding.tvDeepSleepPercent.text = getString(R.string.sleep_no_data_text_percent_tips)
            binding.tvShallowSleepTime.text = sleepTimeSum(getString(R.string.sleep_no_data_text_symbol_tips), getString(R.string.sleep_no_data_text_symbol_tips))
            binding.tvShallowSleepPercent.text = getString(R.string.sleep_no_data_text_percent_tips)
            binding.tvAwakeTime.text = sleepTimeSum(getString(R.string.sleep_no_data_text_symbol_tips), getString(R.string.sleep_no_data_text_symbol_tips))
            binding.tvAwakePercent.text = getString(R.string.sleep_no_data_text_percent_tips)
            binding.tvRemRatioTime.text = sleepTimeSum(getString(R.string.sleep_no_data_text_symbol_tips), getString(R.string.sleep_no_data_text_symbol_tips))
            binding.tvRemRatioPercent.text = getString(R.string.sleep_no_data_text_percent_tips)

            //没数据，显示一个空的柱子
            binding.sleepLayout.mSleepView.setProgress(IntArray(0), IntArray(0), getString(R.string.sleep_no_data_text_symbol_tips), getString(R.string.sleep_no_data_text_symbol_tips))
        }
    }

    /**
     * Builds exactly seven SleepInfo slots, one per day from the week's start date. Days without
     * data keep an empty SleepInfo.
     */
    override fun showWeekData(any: Any?) {
        super.showWeekData(any)
        updatePreviewUI(false)
        val curWeekDate = getWeekRangeDate(curWeek)
        val startDate = curWeekDate.first
        val endDate = curWeekDate.second
        // sleepTime1..4 hold deep, light, awake and REM minutes, and sleepTime5 holds nap minutes
        // when naps are enabled.
        val weekSleepData = MutableList(7) { SleepInfo() }
        val weekSleepDataTime = LongArray(7) { 0 }
        // Slot i gets the millisecond timestamp of start date plus i days. Those values are later
        // matched as "yyyy-MM-dd" and passed to the view as bar labels.
        repeat(7) {
            weekSleepDataTime[it] = DateUtils.getNextDay(startDate, it)
        }

        // The nap range preview follows the device setting even when the response is null. The
        // null branch then hides it again.
        if (deviceSettingBean?.dataRelated?.nap == true) {
            binding.layoutNapSleepRangePreview.show()
        } else {
            binding.layoutNapSleepRangePreview.hide()
        }

        if (any != null) { // 有数据
            val response = any as SleepListResponse
            weekList = response

            //两个数据之和
            val sumSleepDuration = response.totalSleepDuration.toIntValue() + response.totalNapDuration.toIntValue()

            val averageSleepDuration = response.avgSleepDuration.toIntValue()
            val averageNapSleepDuration = response.avgNapDuration.toIntValue()

            binding.sleepLayout.tvSleepTotalSum.text = toFormatSleepTimeStyle(sumSleepDuration)
            binding.tvRightTotalSum.text = toFormatSleepTimeStyle(averageSleepDuration)
            binding.tvNapRightTotalSum.text = toFormatSleepTimeStyle(averageNapSleepDuration)

            var remData = false

            repeat(7) { pos ->
                val date = DateUtils.getStringDate(weekSleepDataTime[pos], "yyyy-MM-dd")
                // Matches each slot's date with the trimmed date of a response entry, and the
                // first match wins.
                val sleepData = response.dataList?.find { (it.date?.trim()?.toString()) == date }
                if (sleepData != null) {
                    val info = SleepInfo()
                    info.sleepTime1 = sleepData.deepSleepTime.toIntValue()
                    info.sleepTime2 = sleepData.lightSleepTime.toIntValue()
                    info.sleepTime3 = sleepData.awakeTime.toIntValue()
                    info.sleepTime4 = sleepData.rapidEyeMovementTime.toIntValue()
                    weekSleepData[pos] = info
                    // The REM legend is shown if any day of the week has nonzero REM minutes.
                    if (info.sleepTime4 != 0) remData = true
                }
            }

            if (remData) {
                binding.sleepLayout.layoutRemRatioTips.show()
            } else {
                binding.sleepLayout.layoutRemRatioTips.hide()
            }

            // Nap minutes are added only when naps are enabled. The legends also swap places: with
            // the nap legend shown it takes the end position and REM moves to the centre, and
            // without it REM takes the end.
            if (deviceSettingBean?.dataRelated?.nap == true) {
                repeat(7) { pos ->
                    val date = DateUtils.getStringDate(weekSleepDataTime[pos], "yyyy-MM-dd")
                    val sleepData = response.napDataList?.find { (it.date?.trim()?.toString()) == date }
                    if (sleepData != null) {
                        weekSleepData[pos].sleepTime5 = sleepData.napDuration.toIntValue()
                    }
                }
                binding.sleepLayout.layoutNapTips.show()
                binding.sleepLayout.layoutNapTips.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                binding.sleepLayout.layoutRemRatioTips.gravity = Gravity.CENTER
            } else {
                binding.sleepLayout.layoutNapTips.hide()
                binding.sleepLayout.layoutNapTips.gravity = Gravity.CENTER
                binding.sleepLayout.layoutRemRatioTips.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }

        } else {
            // Clearing weekList makes the WEEK branch of the sliding listener do nothing for this
            // week.
            weekList = null
            binding.layoutNapSleepRangePreview.hide()
            binding.sleepLayout.tvSleepTotalSum.text = toFormatSleepTimeStyle(0)

            binding.tvRightTotalSum.text = toFormatSleepTimeStyle(0)
            binding.tvNapRightTotalSum.text = toFormatSleepTimeStyle(0)
        }
        // Always draws seven bars, empty when there is no data. The timestamp strings passed here
        // are what the WEEK branch of the slide listener parses back with toLong.
        binding.sleepLayout.mSleepView.setProgress(weekSleepData.toMutableList(), weekSleepDataTime.map { it.toString() }.toTypedArray(), 2)
    }

    /**
     * Same flow as showWeekData, with one slot per day of the month range.
     */
    override fun showMonthData(any: Any?) {
        super.showMonthData(any)
        updatePreviewUI(false)
        val curMonthDate = getMonthRangeDate(curMonth)
        val startDate = curMonthDate.first
        val endDate = curMonthDate.second
        // The day count comes from the day-of-month digits at offset 8 of the "yyyy-MM-dd" range
        // ends. For example, "-01" to "-30" gives 30 - 1 + 1 = 30 slots.
        val dayOfMonth = (endDate.substring(8).toInt() - startDate.substring(8).toInt()) + 1
        val monthSleepData = MutableList(dayOfMonth) { SleepInfo() }
        val monthSleepDataTime = LongArray(dayOfMonth) { 0 }
        repeat(dayOfMonth) {
            monthSleepDataTime[it] = DateUtils.getNextDay(startDate, it)
        }

        if (deviceSettingBean?.dataRelated?.nap == true) {
            binding.layoutNapSleepRangePreview.show()
        } else {
            binding.layoutNapSleepRangePreview.hide()
        }

        if (any != null) {
            val response = any as SleepListResponse
            monthList = response
            // The total adds sleep and nap minutes for the month.
            val sumSleepDuration = response.totalSleepDuration.toIntValue() + response.totalNapDuration.toIntValue()
            val averageSleepDuration = response.avgSleepDuration.toIntValue()
            val averageNapSleepDuration = response.avgNapDuration.toIntValue()

            binding.sleepLayout.tvSleepTotalSum.text = toFormatSleepTimeStyle(sumSleepDuration)
            binding.tvRightTotalSum.text = toFormatSleepTimeStyle(averageSleepDuration)
            binding.tvNapRightTotalSum.text = toFormatSleepTimeStyle(averageNapSleepDuration)

            var remData = false

            repeat(dayOfMonth) { pos ->
                val date = DateUtils.getStringDate(monthSleepDataTime[pos], "yyyy-MM-dd")
                val sleepData = response.dataList?.find { (it.date?.trim()?.toString()) == date }

                if (sleepData != null) {
                    val info = SleepInfo()
                    info.sleepTime1 = sleepData.deepSleepTime.toIntValue()
                    info.sleepTime2 = sleepData.lightSleepTime.toIntValue()
                    info.sleepTime3 = sleepData.awakeTime.toIntValue()
                    info.sleepTime4 = sleepData.rapidEyeMovementTime.toIntValue()
                    monthSleepData[pos] = info
                    // The REM legend is shown if any day of the month has REM minutes.
                    if (info.sleepTime4 != 0) remData = true
                }
            }

            if (remData) {
                binding.sleepLayout.layoutRemRatioTips.show()
            } else {
                binding.sleepLayout.layoutRemRatioTips.hide()
            }

            if (deviceSettingBean?.dataRelated?.nap == true) {
                repeat(dayOfMonth) { pos ->
                    val date = DateUtils.getStringDate(monthSleepDataTime[pos], "yyyy-MM-dd")
                    val sleepData = response.napDataList?.find { (it.date?.trim()?.toString()) == date }
                    if (sleepData != null) {
                        monthSleepData[pos].sleepTime5 = sleepData.napDuration.toIntValue()
                    }
                }
                binding.sleepLayout.layoutNapTips.show()
                binding.sleepLayout.layoutNapTips.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                binding.sleepLayout.layoutRemRatioTips.gravity = Gravity.CENTER
            } else {
                binding.sleepLayout.layoutNapTips.hide()
                binding.sleepLayout.layoutNapTips.gravity = Gravity.CENTER
                binding.sleepLayout.layoutRemRatioTips.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
        } else {
            // Clearing monthList makes the MONTH branch of the sliding listener do nothing.
            monthList = null
            binding.layoutNapSleepRangePreview.hide()
            binding.sleepLayout.tvSleepTotalSum.text = toFormatSleepTimeStyle(0)

            binding.tvRightTotalSum.text = toFormatSleepTimeStyle(0)
            binding.tvNapRightTotalSum.text = toFormatSleepTimeStyle(0)
        }
        // The bars are labelled with the day timestamps as strings, and the MONTH branch of the
        // slide listener parses those back.
        binding.sleepLayout.mSleepView.setProgress(monthSleepData.toMutableList(), monthSleepDataTime.map { it.toString() }.toTypedArray(), 2)
    }

    /**
     * Builds twelve monthly slots labelled "0".."11". The YEAR branch of the sliding listener
     * turns each label back into a month number.
     */
    override fun showYearData(any: Any?) {
        super.showYearData(any)
        updatePreviewUI(false)
        val yearSleepDataTime = Array(12) { "0" }
        val yearSleepData = MutableList(12) { SleepInfo() }

        yearSleepDataTime.forEachIndexed { index, _ ->
            yearSleepDataTime[index] = index.toString()
        }
        if (deviceSettingBean?.dataRelated?.nap == true) {
            binding.layoutNapSleepRangePreview.show()
        } else {
            binding.layoutNapSleepRangePreview.hide()
        }

        if (any != null) {
            // Stores the combined response so the YEAR branch of the slide listener can look up
            // month averages.
            val response = any as SumSleepYearResponse
            yearList = response
            val sleepDuration = response.sleepYearResponse?.data?.totalSleepDuration.toString().toIntValue()
            val averageSleepDuration = response.sleepYearResponse?.data?.dayAvgSleepDuration.toString().toIntValue()
            var remData = false
            // Each month slot is matched by the "currentYear-MM" key, and it gets daily-average
            // stage minutes, not totals.
            yearSleepData.forEachIndexed { index, _ ->
                val date = "$currentYear" + "-" + String.format(Locale.US, "%02d", index + 1)
                val sleepData = response.sleepYearResponse?.data?.dataList?.find { (it.date.trim().toString()) == date }
                if (sleepData != null) {
                    val info = SleepInfo()
                    info.sleepTime1 = sleepData.dayAvgDeepSleepTime
                    info.sleepTime2 = sleepData.dayAvgLightSleepTime
                    info.sleepTime3 = sleepData.dayAvgaWakeTime
                    info.sleepTime4 = sleepData.dayAvgRapidEyeMovementTime
                    yearSleepData[index] = info
                    if (info.sleepTime4 != 0) remData = true
                }
            }

            if (remData) {
                binding.sleepLayout.layoutRemRatioTips.show()
            } else {
                binding.sleepLayout.layoutRemRatioTips.hide()
            }

            // Both values are assigned on each branch, so with naps disabled the totals and
            // averages use 0 for naps.
            val napSleepDuration: Int
            val averageNapSleepDuration: Int
            if (deviceSettingBean?.dataRelated?.nap == true) {
                napSleepDuration = response.napSleepYearResponse?.data?.totalNapDuration.toString().toIntValue()
                averageNapSleepDuration = response.napSleepYearResponse?.data?.dayAvgNapDuration.toString().toIntValue()
                yearSleepData.forEachIndexed { index, _ ->
                    val date = "$currentYear" + "-" + String.format(Locale.US, "%02d", index + 1)
                    val sleepData = response.napSleepYearResponse?.data?.dataList?.find { (it.date.trim().toString()) == date }
                    if (sleepData != null) {
                        // A month's daily-average nap minutes become the fifth stage of that bar.
                        yearSleepData[index].sleepTime5 = sleepData.dayAvgNapDuration
                    }
                }
                binding.sleepLayout.layoutNapTips.show()
                binding.sleepLayout.layoutNapTips.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                binding.sleepLayout.layoutRemRatioTips.gravity = Gravity.CENTER
            } else {
                binding.sleepLayout.layoutNapTips.hide()
                binding.sleepLayout.layoutNapTips.gravity = Gravity.CENTER
                binding.sleepLayout.layoutRemRatioTips.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                napSleepDuration = 0
                averageNapSleepDuration = 0
            }
            // The headline total is sleep plus nap for the year. The side values are daily
            // averages.
            val sumSleepDuration = sleepDuration + napSleepDuration
            binding.sleepLayout.tvSleepTotalSum.text = toFormatSleepTimeStyle(sumSleepDuration)
            binding.tvRightTotalSum.text = toFormatSleepTimeStyle(averageSleepDuration)
            binding.tvNapRightTotalSum.text = toFormatSleepTimeStyle(averageNapSleepDuration)

        } else {
            // Clearing yearList makes the YEAR tip read no data.
            yearList = null
            binding.layoutNapSleepRangePreview.hide()
            val sumSleepDuration = 0
            binding.sleepLayout.tvSleepTotalSum.text = toFormatSleepTimeStyle(sumSleepDuration)
            binding.tvRightTotalSum.text = toFormatSleepTimeStyle(0)
            binding.tvNapRightTotalSum.text = toFormatSleepTimeStyle(0)

        }
        // Always draws twelve month bars, with empty SleepInfo for months that have no data.
        binding.sleepLayout.mSleepView.setProgress(yearSleepData.toMutableList(), yearSleepDataTime, 2)
    }

    /**
     * Called before every request to put every view into its empty state: stage legends visible,
     * nap and REM views hidden, and totals showing no-data symbols. Each showXxxData then turns on
     * only what its data supports.
     */
    override fun showNoDataUi() {
        binding.lyDailyRightTips.visibility = View.INVISIBLE
        binding.sleepLayout.lyDeepTips.visibility = View.VISIBLE
        binding.sleepLayout.lyShallowTips.visibility = View.VISIBLE
        binding.sleepLayout.lyAwakeTips.visibility = View.VISIBLE

        // Default legend layout with no nap legend: REM sits at the end and nap at the centre.
        binding.sleepLayout.layoutRemRatioTips.gravity = Gravity.END or Gravity.CENTER_VERTICAL

        binding.sleepLayout.layoutNapTips.visibility = View.GONE
        binding.sleepLayout.layoutNapTips.gravity = Gravity.CENTER

        binding.napRecycler.visibility = View.GONE
        binding.sleepLayout.tvSleepNapSum.visibility = View.GONE

        binding.layoutNapSleepRangePreview.visibility = View.GONE

        binding.sleepLayout.layoutRemRatioTips.visibility = View.GONE
        binding.appCompatImageView7.visibility = View.GONE
        binding.textView3.visibility = View.GONE
        binding.tvRemRatioTime.visibility = View.GONE
        binding.tvRemRatioPercent.visibility = View.GONE

        binding.tvDeepSleepTime.text = sleepTimeSum(getString(R.string.sleep_no_data_text_symbol_tips), getString(R.string.sleep_no_data_text_symbol_tips))
        binding.tvDeepSleepPercent.text = getString(R.string.sleep_no_data_text_percent_tips)
        binding.tvShallowSleepTime.text = sleepTimeSum(getString(R.string.sleep_no_data_text_symbol_tips), getString(R.string.sleep_no_data_text_symbol_tips))
        binding.tvShallowSleepPercent.text = getString(R.string.sleep_no_data_text_percent_tips)
        binding.tvAwakeTime.text = sleepTimeSum(getString(R.string.sleep_no_data_text_symbol_tips), getString(R.string.sleep_no_data_text_symbol_tips))
        binding.tvAwakePercent.text = getString(R.string.sleep_no_data_text_percent_tips)
        binding.tvRemRatioTime.text = sleepTimeSum(getString(R.string.sleep_no_data_text_symbol_tips), getString(R.string.sleep_no_data_text_symbol_tips))
        binding.tvRemRatioPercent.text = getString(R.string.sleep_no_data_text_percent_tips)

        binding.sleepLayout.tvSleepTotalSum.text = sleepTimeSum(getString(R.string.sleep_no_data_text_symbol_tips), getString(R.string.sleep_no_data_text_symbol_tips))
        binding.tvRightTotalSum.text = sleepTimeSum(getString(R.string.sleep_no_data_text_symbol_tips), getString(R.string.sleep_no_data_text_symbol_tips))
        binding.tvNapRightTotalSum.text = sleepTimeSum(getString(R.string.sleep_no_data_text_symbol_tips), getString(R.string.sleep_no_data_text_symbol_tips))
        // The old chart data is cleared so a slow response never shows the previous range.
        binding.sleepLayout.mSleepView.clearData()
        val calendar = Calendar.getInstance()
        val curWeekToDate: String
        val beforeWeekToDate: String
        val timeLong: Int
        binding.lyDailyRightTips.visibility = View.INVISIBLE
        when (showDateType) {
            Global.DateType.TODAY -> {
                // Only the day view gets an explicitly empty sleep view while the request runs.
                binding.sleepLayout.mSleepView.setProgress(IntArray(0), IntArray(0), getString(R.string.sleep_no_data_text_symbol_tips), getString(R.string.sleep_no_data_text_symbol_tips))
                curWeekToDate = ""
                beforeWeekToDate = ""
                timeLong = 0
            }
            Global.DateType.WEEK -> {
                curWeekToDate = DateUtils.getDayOfWeekMonday(curWeek)
                calendar.timeInMillis = DateUtils.getLongTime(curWeekToDate, "yyyy-MM-dd")
                calendar.add(Calendar.DAY_OF_YEAR, 6)
                beforeWeekToDate = DateUtils.getStringDate(calendar.timeInMillis, "yyyy-MM-dd")
                timeLong = 7
            }
            Global.DateType.MONTH -> {
                curWeekToDate = "$curMonth-01"
                beforeWeekToDate = DateUtils.getDayOfMonthEnd(curWeekToDate)
                calendar.timeInMillis = DateUtils.getLongTime(beforeWeekToDate, "yyyy-MM-dd")
                if (calendar.timeInMillis > System.currentTimeMillis()) { //是本月,设置本日时间为结束时间
                    calendar.timeInMillis = System.currentTimeMillis()
                }
                timeLong = (beforeWeekToDate.substring(8).toInt() - curWeekToDate.substring(8).toInt()) + 1
            }
            else -> {
                curWeekToDate = ""
                beforeWeekToDate = ""
                timeLong = 0
            }
        }

        val oneInt = arrayOfNulls<String>(timeLong)

        for (i in 0 until timeLong) {
            oneInt[i] = DateUtils.getNextDay(curWeekToDate, i).toString()
            calendar.timeInMillis = DateUtils.getLongTime(beforeWeekToDate, "yyyy-MM-dd")
            calendar.add(Calendar.DAY_OF_YEAR, -i)
            if (calendar.timeInMillis < System.currentTimeMillis()) {
            } else {
            }
        }
    }

    /**
     * Formats minutes for the range totals. 0 or less shows no-data symbols in both slots, 60 or
     * more splits into hours and minutes (60 becomes "1" h "0" min), and 1 to 59 shows minutes
     * only without the colour spans.
     */
    private fun toFormatSleepTimeStyle(sleepMinTime: Int): SpannableStringBuilder {
        //格式化睡眠时间样式 | 46 分钟  一小时25分钟  15小时25分钟
        if (sleepMinTime <= 0) {
            return SpannableStringTool.get().append(getString(R.string.sleep_no_data_text_symbol_tips)).setFontSize(24F).setForegroundColor(getStyleColor(R.attr.textPrimaryColor)).append(getString(R.string.hours_text)).setFontSize(16F).setForegroundColor(getStyleColor(R.attr.textSecondaryColor)).append(getString(R.string.sleep_no_data_text_symbol_tips)).setFontSize(24F).setForegroundColor(getStyleColor(R.attr.textPrimaryColor)).append(getString(R.string.minutes_text)).setFontSize(16F).setForegroundColor(getStyleColor(R.attr.textSecondaryColor)).create()
        } else if (sleepMinTime >= 60) {
            return SpannableStringTool.get().append((sleepMinTime / 60).toString()).setFontSize(24F).setForegroundColor(getStyleColor(R.attr.textPrimaryColor)).append(getString(R.string.hours_text)).setFontSize(16F).setForegroundColor(getStyleColor(R.attr.textSecondaryColor)).append((sleepMinTime % 60).toString()).setFontSize(24F).setForegroundColor(getStyleColor(R.attr.textPrimaryColor)).append(getString(R.string.minutes_text)).setFontSize(16F).setForegroundColor(getStyleColor(R.attr.textSecondaryColor)).create()
        } else {
            return SpannableStringTool.get().append(sleepMinTime.toString()).setFontSize(24F).append(getString(R.string.minutes_text)).setFontSize(16F).create()
        }
    }

    /**
     * Builds hour and minute text in large and small fonts. Only the exact pair "0" and "0" is
     * replaced with no-data symbols, so "0" h "5" min still shows as is.
     */
    private fun sleepTimeSum(hour: String, min: String): SpannableStringBuilder {
        var hour = hour
        var min = min
        if (hour == "0" && min == "0") {
            hour = getString(R.string.sleep_no_data_text_symbol_tips)
            min = getString(R.string.sleep_no_data_text_symbol_tips)
        }
        return SpannableStringTool.get().append(hour).setFontSize(24F).setForegroundColor(getStyleColor(R.attr.textPrimaryColor)).append(getString(R.string.hours_text)).setFontSize(16F).setForegroundColor(getStyleColor(R.attr.textSecondaryColor)).append(min).setFontSize(24F).setForegroundColor(getStyleColor(R.attr.textPrimaryColor)).append(getString(R.string.minutes_text)).setFontSize(16F).setForegroundColor(getStyleColor(R.attr.textSecondaryColor)).create()
    }

    /**
     * The minutes-only form sets font sizes but no colours, unlike the two-part form.
     */
    private fun sleepTimeSum(min: String): SpannableStringBuilder {
        return SpannableStringTool.get().append(min).setFontSize(24F).append(getString(R.string.minutes_text)).setFontSize(16F).create()
    }

    /**
     * The day layout hides both range previews. The range layout shows only the sleep range
     * preview and leaves the nap range preview to the caller, which sets it from the nap setting
     * right after.
     */
    private fun updatePreviewUI(isDay: Boolean) {
        if (isDay) {
            binding.layoutSleepDayPreview.show()
            binding.layoutSleepRangePreview.hide()
            binding.layoutNapSleepRangePreview.hide()
        } else {
            binding.layoutSleepDayPreview.hide()
            binding.layoutSleepRangePreview.show()
        }
    }

    /**
     * Completes the tracking log on destroy. It relies on initData having set behaviorTrackingLog.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("visibleTime:$visibleTime")
        // The visible time is capped at 9999 before it is recorded, and the capped value is also
        // written back to visibleTime.
        if (visibleTime >= 9999) {
            visibleTime = 9999
        }
        // The log records status "1" and the visible time as a string before it is saved.
        behaviorTrackingLog.functionStatus = "1"
        behaviorTrackingLog.durationSec = visibleTime.toString()
        AppTrackingManager.saveBehaviorTracking(behaviorTrackingLog)
    }
}
