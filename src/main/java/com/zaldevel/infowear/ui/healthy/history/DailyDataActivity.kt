/*
 * Shows one day's activity history as steps, calories and distance, each drawn as a 24-bar hourly
 * histogram, together with three progress rings measured against the user's targets, and offers a
 * calendar popup bounded by the stored registration date and today. initView wires the click
 * handlers, a day/week/month tab listener and the calendar, then observer subscribes to two
 * view-model LiveData streams. initData then sets today's dates, starts queryUnUploadDailyData on
 * an IO dispatcher and requests the day. Each request path (getDayData, getWeekOrMonthData) resets
 * the charts through showNoDataUi, calls the view model and shows the loading dialog, which the
 * observers dismiss when a response arrives. Day responses are cached in dayList and rendered by
 * showDayData, which onResume also calls, while week and month responses only fill weekList or
 * monthList.
 */
package com.zaldevel.infowear.ui.healthy.history

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.material.tabs.TabLayout
import com.haibin.calendarview.CalendarView
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.DailyDataActivityBinding
import com.zaldevel.infowear.db.model.track.BehaviorTrackingLog
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.DailyDayResponse
import com.zaldevel.infowear.https.response.DailyListResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.user.TargetSettingActivity
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.ui.user.utils.UnitConverUtils
import com.zaldevel.infowear.utils.DateUtils.FormatDateYYYYMMDD
import com.zaldevel.infowear.utils.DateUtils.getDayOfMonthEnd
import com.zaldevel.infowear.utils.DateUtils.getDayOfWeekMonday
import com.zaldevel.infowear.utils.DateUtils.getLongTime
import com.zaldevel.infowear.utils.DateUtils.getStringDate
import com.zaldevel.infowear.utils.RealTimeRefreshDataUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.SpannableStringTool
import com.zaldevel.infowear.utils.TextStringUtils.isNull
import com.zaldevel.infowear.utils.TimeUtils.millis2YmdString
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.viewmodel.DailyModel

import dagger.hilt.android.AndroidEntryPoint

import java.util.Calendar

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt-injected screen whose generated base receives the view-binding inflater and the DailyModel
 * class; these supply the binding and viewModel used everywhere below, and the activity itself is
 * the click listener for the views registered in initView.
 */
@AndroidEntryPoint(BaseActivity::class)
class DailyDataActivity : Hilt_DailyDataActivity<DailyDataActivityBinding, DailyModel>(
    DailyDataActivityBinding::inflate, DailyModel::class.java
),
    View.OnClickListener {
    private val TAG = "DailyDataActivity"
    /**
     * Latest day response; null makes showDayData fall back to zero bars and "0" totals.
     */
    private var dayList: DailyDayResponse? = null
    /**
     * Kept as yyyy-MM-dd; initData and calendar clicks copy the same string into curWeek, and
     * getWeekOrMonthData turns that into its week's Monday, while curMonth holds yyyy-MM.
     */
    var curDay = "" // 当前单天日期
    var curWeek = "" // 当前周日期
    var curMonth = "" // 当前月日期
    /**
     * Read by calendar clicks and the tab listener to pick the request path, and by the range
     * observer to decide whether a response goes into weekList or monthList, so it must be set
     * before a request is made.
     */
    var showDateType: Global.DateType = Global.DateType.TODAY
    /**
     * Real-time totals passed in by the launching screen; showDayData shows these instead of
     * server totals only while the view model reports a connection and the selected day is today,
     * and initView overwrites these defaults.
     */
    private var currentStepData = "0"
    private var currentCaloriesData = "0"
    private var currentDistanceData = "0.00"
    /**
     * Cleared when week or month is chosen or a past day is clicked, so the real-time totals above
     * stop replacing server data.
     */
    var isCurrentDay = true
    /**
     * Month shown in the calendar header as yyyy-MM; the date selector click re-displays it before
     * toggling the calendar.
     */
    var currentDate = ""
    /**
     * Reassigned from TargetBean().data before each use, so every render reads whatever targets
     * and unit that call returns at that moment.
     */
    lateinit var mTargetBean: TargetBean
    /**
     * Week label built as "start - end" with both ends in yyyy-MM-dd, and monthDate as yyyy-MM;
     * both are written by getWeekOrMonthData and shown by the tab listener.
     */
    var weekDate = ""
    var monthDate = ""
    /**
     * Written only by the range observer, keyed by showDateType at the moment the response
     * arrives.
     */
    private var weekList: DailyListResponse? = null
    private var monthList: DailyListResponse? = null

    /**
     * onDestroy saves this record only when it is non-null.
     */
    private var behaviorTrackingLog: BehaviorTrackingLog? = null

    /**
     * Created once in initData; shown after each request, and dismissed before a new request and
     * on every observed response.
     */
    private var dialog: Dialog? = null
    /**
     * Listeners and the calendar are wired first, and observer() runs last so the LiveData
     * subscriptions exist before any data call made in initData.
     */
    override fun initView() {
        super.initView()
        Global.alreadyInHealthHistoryUI = true
        setTvTitle(R.string.healthy_sports_item_sports_today)
        // Histograms are display-only here; the detail screens opened from onClick are where the
        // data is explored.
        binding.mStepsHistogramView.setCanTouch(false)
        binding.mCaloriesHistogramView.setCanTouch(false)
        binding.mDistanceHistogramView.setCanTouch(false)
        // The launching intent must carry all three keys as String values; a missing key or a
        // non-String value makes the cast throw and stops the screen from opening.
        currentStepData = intent.extras?.get("currentStepData") as String
        currentCaloriesData = intent.extras?.get("currentCaloriesData") as String
        currentDistanceData = intent.extras?.get("currentDistanceData") as String

        val onClick = arrayOf(
            binding.dailySelect.lyDate,
            binding.calendarLeft,
            binding.calendarRight,
            binding.clDistance,
            binding.clSteps,
            binding.clCalories
        )
        // Every view in the array routes its clicks to onClick below.
        setViewsClickListener(this, *onClick)
        // The tab row is hidden, yet the listener below stays attached to it.
        binding.dailySelect.tabLayout.visibility = View.GONE
        //切换日、周、月选项
        binding.dailySelect.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Position 0, 1 and 2 select day, week and month; showDateType is set before fetching
            // because both the fetch and the observer read it, and week and month clear
            // isCurrentDay so real-time totals are not shown.
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        showDateType = Global.DateType.TODAY
                        getDayData()
                        binding.dailySelect.tvDate.text = curDay
                    }

                    1 -> {
                        showDateType = Global.DateType.WEEK
                        isCurrentDay = false
                        // Must run before the text line below, because it is what computes
                        // weekDate.
                        getWeekOrMonthData()
                        binding.dailySelect.tvDate.text = weekDate
                    }

                    2 -> {
                        showDateType = Global.DateType.MONTH
                        isCurrentDay = false
                        getWeekOrMonthData()
                        binding.dailySelect.tvDate.text = monthDate
                    }

                    else -> {}
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // Registration date is read from preferences in yyyy-MM-dd form and becomes the earliest
        // selectable day.
        val regCalendar = Calendar.getInstance()
        regCalendar.time =
            TimeUtils.string2Date(SpUtils.getValue("REGISTER_TIME", "0"), "yyyy-MM-dd")
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, so +1
        // converts it, turning index 2 into month 3 for the range.
        binding.calendarView.setRange(
            regCalendar[1], regCalendar[2] + 1, regCalendar[5],
            Calendar.getInstance()[1], Calendar.getInstance()[2] + 1, Calendar.getInstance()[5]
        )
        binding.calendarView.setOnlyCurrentMode()
        binding.calendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {

            // Picks the toast for a day outside the range: one before the registration time
            // returns early, and one after the current moment gets the other message.
            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar) {
                //有效日期
                val validStartDate = regCalendar.timeInMillis
                if (calendar.timeInMillis < validStartDate) {
                    //无效日期  小于注册日期
                    ToastUtils.showToast(R.string.history_over_time_tips2)
                    return
                }
                val validEndDate = System.currentTimeMillis()
                if (calendar.timeInMillis > validEndDate) {
                    //无效日期  大于此刻
                    ToastUtils.showToast(R.string.history_over_time_tips)
                }
            }

            // Every selection updates the header month, but only a click changes curDay, curWeek
            // and curMonth and refetches; for example a clicked day yyyy-MM-dd sets curWeek to the
            // same text and curMonth to its yyyy-MM prefix.
            override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar, isClick: Boolean) {
                try {
                    currentDate = getStringDate(calendar.timeInMillis, "yyyy-MM")
                    binding.tvDateYM.text =
                        millis2YmdString(calendar.timeInMillis, "yMMM")
                    if (isClick) {
                        curDay = FormatDateYYYYMMDD(calendar)
                        curWeek = curDay
                        curMonth = getStringDate(
                            getLongTime(curDay, "yyyy-MM-dd"),
                            "yyyy-MM"
                        )
                        // The calendar is open while picking, so this toggle closes it and turns
                        // the arrow back.
                        rotateArrow()
                        when (showDateType) {
                            Global.DateType.TODAY -> {
                                // The library's today flag decides whether connected real-time
                                // totals replace the server values for this day.
                                isCurrentDay = calendar.isCurrentDay
                                getDayData()
                                // Set after getDayData so the header shows the clicked day in the
                                // locale's yMMMd form.
                                binding.dailySelect.tvDate.text =
                                    millis2YmdString(calendar.timeInMillis, "yMMMd")
                            }

                            Global.DateType.WEEK -> {
                                isCurrentDay = false
                                getWeekOrMonthData()
                            }

                            Global.DateType.MONTH -> {
                                isCurrentDay = false
                                getWeekOrMonthData()
                            }

                            Global.DateType.YEAR -> TODO()
                        }
                    }
                } catch (e: Exception) {
                    // Any failure is only printed, and fields assigned before the failure keep
                    // their new values.
                    e.printStackTrace()
                }
            }
        })

        // Subscribes last, once every listener is in place.
        observer()
    }

    /**
     * Resets totals to the no-data sign, clears the three charts and refills them with 24 zero
     * bars labelled 0 to 23, so the axes still draw while a request is pending.
     */
    private fun showNoDataUi() {
        binding.tvStepsTotal.text = getString(R.string.no_data_sign)
        binding.tvCaloriesTotal.text = getString(R.string.no_data_sign)
        binding.tvDistanceTotal.text = getString(R.string.no_data_sign)
        binding.mStepsHistogramView.clearData()
        binding.mCaloriesHistogramView.clearData()
        binding.mDistanceHistogramView.clearData()
        val entries: FloatArray = FloatArray(24)
        val labels: Array<String?> = arrayOfNulls(24)
        for (i in 0..23) {
            entries[i] = 0f
        }
        for (i in 0..23) {
            // Labels are plain hour indices, "0" through "23".
            labels[i] = i.toString() + ""
        }
        binding.mStepsHistogramView.setProgress(entries, labels, 1)
        binding.mCaloriesHistogramView.setProgress(entries, labels, 1)
        mTargetBean = TargetBean().data
        // Any unit other than "0" passes 1610 to the distance chart, and "0" passes 1000;
        // showDayData repeats this rule, so both places must change together.
        if (mTargetBean.unit != "0") {
            binding.mDistanceHistogramView.setProgress(entries, labels, 1, 1610, true)
        } else {
            binding.mDistanceHistogramView.setProgress(entries, labels, 1, 1000, true)
        }
    }

    /**
     * Sets the date fields before getDayData because that call reads curDay; startVisibleTimeTimer
     * supplies the visibleTime that onDestroy records.
     */
    override fun initData() {
        super.initData()
        startVisibleTimeTimer()
        dialog = DialogUtils.showLoad(this)
        // All three fields start at today: curDay and curWeek as yyyy-MM-dd and curMonth as
        // yyyy-MM, which currentDate mirrors for the calendar header.
        curDay = getStringDate(System.currentTimeMillis(), "yyyy-MM-dd")
        curWeek = curDay
        curMonth = getStringDate(System.currentTimeMillis(), "yyyy-MM")
        currentDate = curMonth
        // Runs on the view-model scope switched to IO, concurrently with the getDayData call
        // below, with no ordering between the two.
        viewModel.viewModelScope.launch {
            withContext(Dispatchers.IO) {
                viewModel.queryUnUploadDailyData(true)
            }
        }
        getDayData()
    }

    override fun onResume() {
        super.onResume()
        // Redraws from the cached dayList on every resume, so targets changed on the settings
        // screen appear on return; before the first response dayList is null and zeros are shown.
        showDayData()
    }

    private fun observer() {
        // Both streams dismiss the loading dialog first, whatever code arrives.
        viewModel.apply {
            getDataByDay.observe(this@DailyDataActivity) { dataWrapper: Response<DailyDayResponse>? ->
                dismissDialog()
                // "0000" stores the new data, "0009" and "0012" clear it and render zeros, "0001"
                // only shows a toast and keeps the previous dayList, and any other code or a null
                // wrapper just dismisses the dialog.
                when (dataWrapper?.code) {
                    "0000" -> {
                        dayList = null
                        dayList = dataWrapper.data
                        showDayData()
                    }

                    "0009" -> {
                        dayList = null
                        showDayData()
                    }

                    "0012" -> {
                        dayList = null
                        showDayData()
                    }

                    "0001" -> ToastUtils.showToast(getString(R.string.operation_failed_tips))


                }
            }
            getDailyListByDateRange.observe(this@DailyDataActivity) { dataWrapper ->
                dismissDialog()
                // "0000" stores the list for the mode active when the response lands, "0009"
                // changes nothing, "0012" clears that mode's list, and "0001" only shows a toast.
                when (dataWrapper?.code) {
                    "0000" -> {
                        when (showDateType) {
                            Global.DateType.WEEK -> {
                                weekList = null
                                weekList = dataWrapper.data
                            }

                            Global.DateType.MONTH -> {
                                monthList = null
                                monthList = dataWrapper.data
                            }

                            else -> {}
                        }
                    }

                    "0009" -> {}

                    "0012" -> {
                        when (showDateType) {
                            Global.DateType.WEEK -> {
                                weekList = null
                            }

                            Global.DateType.MONTH -> {
                                monthList = null
                            }

                            else -> {}
                        }
                    }

                    "0001" ->
                        ToastUtils.showToast(getString(R.string.operation_failed_tips))


                }
            }

        }


    }

    /**
     * The three cards open their own history screens and pass the type plus the current
     * RealTimeRefreshDataUtils values, not the extras this screen was started with.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.clSteps.id -> {
                startActivity(
                    Intent(this, StepHistoryActivity::class.java)
                        .putExtra("type", DailyDataDetailsActivity.DailyDataType.STEPS)
                        .putExtra("currentStepData", RealTimeRefreshDataUtils.realTimeStep)
                        .putExtra(
                            "currentCaloriesData",
                            RealTimeRefreshDataUtils.realTimeCalories
                        )
                        .putExtra(
                            "currentDistanceData",
                            RealTimeRefreshDataUtils.realTimeDistance
                        )
                )

            }

            binding.clCalories.id -> {
                startActivity(
                    Intent(
                        this,
                        CaloriesHistoryActivity::class.java
                    ).putExtra("type", DailyDataDetailsActivity.DailyDataType.CALORIES)
                        .putExtra("currentStepData", RealTimeRefreshDataUtils.realTimeStep)
                        .putExtra(
                            "currentCaloriesData",
                            RealTimeRefreshDataUtils.realTimeCalories
                        )
                        .putExtra(
                            "currentDistanceData",
                            RealTimeRefreshDataUtils.realTimeDistance
                        )
                )

            }

            binding.clDistance.id -> {
                startActivity(
                    Intent(
                        this@DailyDataActivity,
                        DistanceHistoryActivity::class.java
                    )
                        .putExtra("type", DailyDataDetailsActivity.DailyDataType.DISTANCE)
                        .putExtra("currentStepData", RealTimeRefreshDataUtils.realTimeStep)
                        .putExtra(
                            "currentCaloriesData",
                            RealTimeRefreshDataUtils.realTimeCalories
                        )
                        .putExtra(
                            "currentDistanceData",
                            RealTimeRefreshDataUtils.realTimeDistance
                        )
                )
            }

            // Opens target settings; onResume redraws with the new targets on return.
            binding.title.ivRightIcon.id -> startActivity(
                Intent(
                    this,
                    TargetSettingActivity::class.java
                )
            )

            // Arrows page the calendar backward or forward.
            binding.calendarLeft.id -> binding.calendarView.scrollToPre()
            binding.calendarRight.id -> binding.calendarView.scrollToNext()
            // Restores the header to currentDate's month before opening or closing the calendar.
            binding.dailySelect.lyDate.id -> {
                binding.tvDateYM.text =
                    millis2YmdString(TimeUtils.string2Millis(currentDate, "yyyy-MM"), "yMMM")
                rotateArrow()
            }
        }
    }

    /**
     * The arrow's tag holds the open state: null or true means closed, so the call opens the
     * calendar and rotates to -180, while false closes it and rotates back to 0, which makes the
     * very first call open it; the rotation is absolute, so quick repeated taps still settle at
     * one of the two angles.
     */
    internal fun rotateArrow() {
        var to = 0
        if (binding.dailySelect.ivDateArrow.tag == null || binding.dailySelect.ivDateArrow.tag == true) {
            binding.dailySelect.ivDateArrow.tag = false
            to = -180
            binding.llCalendarView.visibility = View.VISIBLE
        } else {
            binding.dailySelect.ivDateArrow.tag = true
            binding.llCalendarView.visibility = View.GONE
        }
        val imageAnimationDuration: Long = 350
        binding.dailySelect.ivDateArrow.animate().setDuration(imageAnimationDuration)
            .rotation(to.toFloat())
    }

    /**
     * Order matters: any visible dialog is dismissed, stale bars are cleared, the request is sent
     * and the dialog is shown, and the observer dismisses it when the response arrives; before
     * initData the dialog is null and nothing is shown.
     */
    internal fun getDayData() {
        dismissDialog()
        showNoDataUi()
        viewModel.getDataByDay(curDay)
        if (dialog != null) dialog!!.show()
    }

    /**
     * Uses server data only when dayList is present and its todayData parses to 1; otherwise every
     * bar stays zero and the totals stay "0", unless the real-time branch below applies.
     */
    private fun showDayData() {
        binding.dailySelect.apply {
            tvDate.text = millis2YmdString(TimeUtils.string2Millis(curDay, "yyyy-MM-dd"), "yMMMd")
        }


        var stepDataArr = mutableListOf<String>()
        var calorieDataArr = mutableListOf<String>()
        var distanceDataArr = mutableListOf<String>()
        val listEnties: FloatArray = FloatArray(24)
        var entriesCalories: FloatArray = FloatArray(24) // y轴各个点
        var entriesDistance: FloatArray = FloatArray(24) // y轴各个点

        val labels: Array<String?> = arrayOfNulls(24)

        var todayStep = "0"
        var todayCalories = "0"
        var todayDistance = "0"
        var dayOfWeek = ""
        if (dayList != null && dayList?.todayData?.toInt() == 1) {
            todayStep = dayList!!.totalStep?.trim().toString()
            todayDistance = dayList!!.totalDistance?.trim().toString()
            // The calorie total goes through Float to Int, so "123.7" is shown as "123".
            todayCalories = dayList!!.totalCalorie?.trim()?.toFloat()?.toInt().toString()

            var yesterdayStep = dayList!!.yesterdayStep?.trim().toString()
            var yesterdayDistance = dayList!!.yesterdayDistance?.trim().toString()
            var yesterdayCalories = dayList!!.yesterdayCalorie?.trim().toString()
            // Each series is a comma-separated list with one value per hour, and the !! operators
            // require all three series whenever todayData is 1.
            stepDataArr = dayList!!.stepData!!.split(",").toMutableList()
            distanceDataArr = dayList!!.distanceData!!.split(",").toMutableList()
            calorieDataArr = dayList!!.calorieData!!.split(",").toMutableList()

            // Totals that isNull flags are replaced with "0", because showTotal converts them with
            // toFloat.
            if (isNull(todayStep)) {
                todayStep = "0"
            }
            if (isNull(yesterdayStep)) {
                yesterdayStep = "0"
            }
            if (isNull(todayCalories)) {
                todayCalories = "0"
            }
            if (isNull(yesterdayCalories)) {
                yesterdayCalories = "0"
            }
            if (TextUtils.isEmpty(todayStep) || TextUtils.isEmpty(yesterdayStep)) {
            } else {
                if (todayStep.toInt() > yesterdayStep.toInt()) {
                    // 有效运动
                    (todayStep.toInt() - yesterdayStep.toInt()).toString()
                } else {
                    (todayStep.toInt() - yesterdayStep.toInt()).toString()
                }
            }

            if (TextUtils.isEmpty(todayDistance)) {
                UnitConverUtils.showDistanceKmStyle(todayDistance)
            } else {
                if (TextUtils.isEmpty(yesterdayDistance)) {
                    // 昨天运动为0
                    UnitConverUtils.showDistanceKmStyle(todayDistance)
                } else {
                    if (todayDistance.trim().toFloat() > yesterdayDistance.trim().toFloat()) {
                        // 有效运动
                        UnitConverUtils.showDistanceKmStyle(
                            (todayDistance.toFloat() - yesterdayDistance.toFloat()).toString()
                        )
                    } else {
                        UnitConverUtils.showDistanceKmStyle(
                            abs(
                                todayDistance.toFloat() - yesterdayDistance.toFloat()
                            ).toString()
                        )
                    }
                }
            }
            isNull(UnitConverUtils.showDistanceKmStyle(yesterdayDistance))

            if (TextUtils.isEmpty(todayCalories)) {
            } else {
                if (TextUtils.isEmpty(yesterdayCalories)) {
                    // 昨天运动为0
                    todayCalories
                } else {
                    if (todayCalories.toFloat() > yesterdayCalories.toFloat()) {
                        // 有效运动
                        (todayCalories.toFloat() - yesterdayCalories.toFloat()).toString()
                    } else {
                        (todayCalories.toFloat() - yesterdayCalories.toFloat()).toString()
                    }
                }
            }
            isNull(UnitConverUtils.showDistanceKmStyle(todayDistance))
            // Builds an MM.dd text from the month and day parts of curDay.
            val split: List<String?> = curDay.trim().split("-")
            dayOfWeek = split[1].toString() + "." + split[2]
        } else {
            for (i in 0..23) {
                listEnties[i] = 0f
                entriesDistance[i] = 0f
                entriesCalories[i] = 0f
            }
        }

        //有本地实时数据时更新为本地数据
        if (viewModel.isConnected && isCurrentDay) {
            // Real-time extras win only while the view model reports a connection and the selected
            // day is today; otherwise the server totals, or "0", are shown.
            showTotal(currentStepData, currentDistanceData, currentCaloriesData)
        } else {
            showTotal(todayStep, todayDistance, todayCalories)
        }

        // Once a series is non-empty, indexes 0 to 23 are read directly, so it needs at least 24
        // numeric entries; extra entries are ignored, fewer entries throw, and an empty string
        // splits into one blank element that toFloat rejects.
        if (stepDataArr.isNotEmpty()) {
            val s = stepDataArr[0]
            for (i in 0..23) {
                if (!stepDataArr.isEmpty()) {
                    listEnties[i] = stepDataArr[i].toFloat()
                } else {
                    listEnties[i] = 0f
                }
            }
        }

        if (distanceDataArr.isNotEmpty()) {
            for (i in 0..23) {
                if (!distanceDataArr.isEmpty()) {
                    entriesDistance[i] = distanceDataArr[i].toFloat()
                } else {
                    entriesDistance[i] = 0f
                }
            }
        }
        if (calorieDataArr.isNotEmpty()) {
            val s = calorieDataArr[0]
            for (i in 0..23) {
                if (!calorieDataArr.isEmpty()) {
                    entriesCalories[i] = calorieDataArr[i].toFloat()
                } else {
                    entriesCalories[i] = 0f
                }
            }
        }
        for (i in 0..23) {
            labels[i] = i.toString() + ""
        }

        // The maximum is compared as a float but stored truncated: with bars 12.9 and 12.4, 12.9
        // beats 0 and stores 12, then 12.4 beats 12 and stores 12 again, so the label reads "12";
        // all-zero or negative data leaves 0.
        var stepMaxStr = 0
        for (i in 0..23) {
            if (listEnties[i] > stepMaxStr) {
                stepMaxStr = listEnties[i].toInt()
            }
        }

        var distanceMaxStr = 0
        for (i in 0..23) {
            if (entriesDistance[i] > distanceMaxStr) {
                distanceMaxStr = entriesDistance[i].toInt()
            }
        }

        var caloriesMaxStr = 0
        for (i in 0..23) {
            if (entriesCalories[i] > caloriesMaxStr) {
                caloriesMaxStr = entriesCalories[i].toInt()
            }
        }

        // Maximum labels are set before the bars are handed to the charts.
        binding.mStepsHistogramView.setMaxText(stepMaxStr.toString())
        binding.mDistanceHistogramView.setMaxText(distanceMaxStr.toString())
        binding.mCaloriesHistogramView.setMaxText(caloriesMaxStr.toString())
        binding.mStepsHistogramView.setProgress(listEnties, labels, 1)
        binding.mCaloriesHistogramView.setProgress(entriesCalories, labels, 1)

        mTargetBean = TargetBean().data
        // Same unit rule as in showNoDataUi: any unit other than "0" passes 1610, and "0" passes
        // 1000.
        if (mTargetBean.unit != "0") {
            binding.mDistanceHistogramView.setProgress(entriesDistance, labels, 1, 1610, true)
        } else {
            binding.mDistanceHistogramView.setProgress(entriesDistance, labels, 1, 1000, true)
        }
    }

    /**
     * Fills the three rings and the text totals from string values; all three arguments must be
     * non-null numeric text because they are unwrapped and parsed straight away.
     */
    private fun showTotal(
        todayStep: String?,
        todayDistance: String?,
        todayCalories: String?,
    ) {
        // A step count of zero or less takes the unit_step string, and anything above takes
        // unit_steps.
        val unitStep: String = getString(
            if (todayStep!!.toFloat() <= 0) R.string.unit_step else R.string.unit_steps
        )
        val unitDistanceStyle = UnitConverUtils.showDistanceUnitStyle(this)
        val unitCalories: String = getString(R.string.unit_calories)
        val tv = TypedValue()
        mTargetBean = TargetBean().data
        // Each ring value is the total divided by its target, for example 5000 steps over a target
        // of 10000 gives 0.5; the division is done in Float, so a zero target yields Infinity, or
        // NaN for 0 over 0, rather than an exception.
        val distanceProgress = todayDistance!!.toFloat() / mTargetBean.distanceTargetMi.toInt()
        // Progress is only assigned when it differs from the ring's current value.
        if (binding.roundView3.progress != distanceProgress) {
            binding.roundView3.progress = distanceProgress
        }
        val calorieProgress =
            todayCalories!!.toFloat() / mTargetBean.consumeTarget.trim().toFloat()
        if (binding.roundView2.progress != calorieProgress) {
            binding.roundView2.progress = calorieProgress
        }
        val stepProgress = todayStep.toFloat() / mTargetBean.sportTarget.trim().toFloat()
        if (binding.roundView1.progress != stepProgress) {
            binding.roundView1.progress = stepProgress
        }

        val kmStyle = UnitConverUtils.showDistanceKmStyle(todayDistance)
        // Resolves the theme's primary text colour for the large numbers, while units use the
        // fixed grey color_707070.
        theme.resolveAttribute(android.R.attr.textColorPrimary, tv, true)
        val colorPritamry = ContextCompat.getColor(applicationContext, tv.resourceId)
        binding.tvTargetSteps.text = mTargetBean.sportTarget.toString()
        binding.unitCalories.text = getString(R.string.unit_calories)
        binding.tvTargetCalories.text = mTargetBean.consumeTarget.toString()
        binding.tvDistanceUnit.text = unitDistanceStyle
        binding.tvTargetDistance.text = mTargetBean.distanceTarget.toString()
        binding.tvStepCount.text = todayStep
        binding.tvCalories.text = todayCalories
        binding.tvDistance.text = kmStyle
        // Each total is a spannable made of the value at 24sp in the primary colour, then a space
        // and the unit at 12sp in grey; empty text shows "--" in its place.
        if (todayStep.isNotEmpty()) {
            binding.tvStepsTotal.text =
                SpannableStringTool.get().append(todayStep).setFontSize(24f)
                    .setForegroundColor(colorPritamry).append(" ").setFontSize(12f)
                    .setForegroundColor(
                        ContextCompat.getColor(
                            this@DailyDataActivity,
                            R.color.color_707070
                        )
                    )
                    .append(unitStep).setFontSize(12f)
                    .setForegroundColor(
                        ContextCompat.getColor(
                            this@DailyDataActivity,
                            R.color.color_707070
                        )
                    ).create()
        } else {
            binding.tvStepsTotal.text =
                SpannableStringTool.get().append("--").setFontSize(24f)
                    .setForegroundColor(colorPritamry).append(" ").setFontSize(12f)
                    .setForegroundColor(
                        ContextCompat.getColor(
                            this@DailyDataActivity,
                            R.color.color_707070
                        )
                    )
                    .append(unitStep)
                    .setFontSize(12f)
                    .setForegroundColor(
                        ContextCompat.getColor(
                            this@DailyDataActivity,
                            R.color.color_707070
                        )
                    ).create()
        }
        // kmStyle is the distance converted by UnitConverUtils, paired with the unit text from
        // showDistanceUnitStyle.
        if (kmStyle.isNotEmpty()) {
            binding.tvDistanceTotal.text =
                SpannableStringTool.get().append(kmStyle).setFontSize(24f)
                    .setForegroundColor(colorPritamry).append(" ").setFontSize(12f)
                    .setForegroundColor(
                        ContextCompat.getColor(
                            this@DailyDataActivity,
                            R.color.color_707070
                        )
                    )
                    .append(unitDistanceStyle + "").setFontSize(12f)
                    .setForegroundColor(
                        ContextCompat.getColor(
                            this@DailyDataActivity,
                            R.color.color_707070
                        )
                    ).create()
        } else {
            // The distance placeholder "--" uses color_FFFFFF instead of the theme's primary
            // colour.
            binding.tvDistanceTotal.text =
                SpannableStringTool.get().append("--").setFontSize(24f).setForegroundColor(
                    ContextCompat.getColor(
                        this@DailyDataActivity,
                        R.color.color_FFFFFF
                    )
                ).append(" ").setFontSize(12f)
                    .setForegroundColor(
                        ContextCompat.getColor(
                            this@DailyDataActivity,
                            R.color.color_707070
                        )
                    )
                    .append(unitDistanceStyle).setFontSize(12f)
                    .setForegroundColor(
                        ContextCompat.getColor(
                            this@DailyDataActivity,
                            R.color.color_707070
                        )
                    ).create()
        }
        if (todayStep.isNotEmpty()) {
            binding.tvCaloriesTotal.text =
                SpannableStringTool.get().append(todayCalories).setFontSize(24f)
                    .setForegroundColor(colorPritamry).append(" ").setFontSize(12f)
                    .setForegroundColor(
                        ContextCompat.getColor(
                            this@DailyDataActivity,
                            R.color.color_707070
                        )
                    )
                    .append(unitCalories).setFontSize(12f)
                    .setForegroundColor(
                        ContextCompat.getColor(
                            this@DailyDataActivity,
                            R.color.color_707070
                        )
                    ).create()
        } else {
            // Same white "--" placeholder layout as distance, followed by the calorie unit.
            binding.tvCaloriesTotal.text =
                SpannableStringTool.get().append("--").setFontSize(24f).setForegroundColor(
                    ContextCompat.getColor(
                        this@DailyDataActivity,
                        R.color.color_FFFFFF
                    )
                ).append(" ").setFontSize(12f)
                    .setForegroundColor(
                        ContextCompat.getColor(
                            this@DailyDataActivity,
                            R.color.color_707070
                        )
                    )
                    .append(unitCalories).setFontSize(12f)
                    .setForegroundColor(
                        ContextCompat.getColor(
                            this@DailyDataActivity,
                            R.color.color_707070
                        )
                    )
                    .create()
        }
    }

    /**
     * Switches the status bar to light font, then hands the base class the title layout id.
     */
    override fun setTitleId(): Int {
        setDarkFont(false)
        return binding.title.layoutTitle.id
    }

    /**
     * Week mode runs from the Monday of curWeek through six days later, with dataType 1; month
     * mode runs from "$curMonth-01" to getDayOfMonthEnd, with dataType 2. TODAY and YEAR leave the
     * dates empty, and the request is still sent.
     */
    internal fun getWeekOrMonthData() {
        showNoDataUi()
        val calendar = Calendar.getInstance()
        var dataType = 1
        var todayDate = ""
        var startDate = ""
        var endDate = ""
        var rangeText = ""
        when (showDateType) {
            Global.DateType.TODAY -> {}
            Global.DateType.WEEK -> {
                todayDate = getDayOfWeekMonday(curWeek) // 查询周第一天yyyy-MM-dd
                calendar.timeInMillis = getLongTime(todayDate, "yyyy-MM-dd")
                // Calendar.add carries into the month and year, so a week starting near the end of
                // a month ends in the next one.
                calendar.add(Calendar.DAY_OF_YEAR, 6)
                startDate = todayDate
                endDate = getStringDate(
                    calendar.timeInMillis,
                    "yyyy-MM-dd"
                )
                dataType = 1 //查询一周
                weekDate = getStringDate(
                    getLongTime(todayDate, "yyyy-MM-dd"),
                    "yyyy-MM-dd"
                ).toString() + " - " + getStringDate(
                    calendar.timeInMillis,
                    "yyyy-MM-dd"
                )
                rangeText = weekDate
            }

            Global.DateType.MONTH -> {
                todayDate = "$curMonth-01" // 查询月第一天yyyy-MM-dd
                startDate = todayDate
                endDate = getDayOfMonthEnd(todayDate)
                dataType = 2 //查询一月
                // Converts the first of the month back to yyyy-MM for the month label.
                monthDate = getStringDate(getLongTime(todayDate, "yyyy-MM-dd"), "yyyy-MM")
                    .toString()
                rangeText = monthDate
            }

            Global.DateType.YEAR -> {}
            else -> {}
        }

        binding.dailySelect.apply {
            tvDate.text =
                millis2YmdString(TimeUtils.string2Millis(rangeText, "yyyy-MM-dd"), "yMMMd")
        }

        // 获取第一天和最后一天日期，获取数据记录，条件dataType,startTime,endTime 1周 2月
        viewModel.getDailyListByDateRange(startDate, endDate, dataType)

        // Shown after the request and dismissed by the range observer once the response arrives.
        dismissDialog()
        if (dialog != null) dialog!!.show()
    }

    /**
     * Passes the current dialog, possibly null, to DialogUtils.
     */
    private fun dismissDialog() {
        DialogUtils.dismissDialog(dialog)
    }


    /**
     * The visible time is logged first and then capped at 9999; the tracking record, when present,
     * is marked with status "1" and saved with that duration as text.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("visibleTime:$visibleTime")
        if (visibleTime >= 9999) {
            visibleTime = 9999
        }
        behaviorTrackingLog?.apply {
            functionStatus = "1"
            durationSec = visibleTime.toString()
            AppTrackingManager.saveBehaviorTracking(this)
        }

    }
}
