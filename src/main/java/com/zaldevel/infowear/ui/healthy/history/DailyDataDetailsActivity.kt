/*
 * Shows one activity metric (steps, distance or calories, as chosen by the "type" extra) for a
 * selected day, week or month. The screen has a total with unit, a comparison with the previous
 * period, a goal progress bar and a bar chart. Tab and calendar choices set showDateType and
 * curDay, curWeek or curMonth. Then getDayData or getWeekOrMonthData blanks the screen, asks
 * DailyModel for data and shows a loading dialog. The observers cache each reply in dayList,
 * weekList or monthList and pass it to showDayData or showWeekOrMonthData, which rebuild the
 * views. onResume redraws from the caches, and onDestroy saves a tracking record.
 */
package com.zaldevel.infowear.ui.healthy.history

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.material.tabs.TabLayout
import com.haibin.calendarview.CalendarView
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.DailyDataDetailsActivityBinding
import com.zaldevel.infowear.db.model.track.BehaviorTrackingLog
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.DailyDayResponse
import com.zaldevel.infowear.https.response.DailyListResponse
import com.zaldevel.infowear.ui.data.Global.DateType
import com.zaldevel.infowear.ui.healthy.HealthDescriptionActivity
import com.zaldevel.infowear.ui.user.TargetSettingActivity
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.ui.user.utils.UnitConverUtils
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.SpannableStringTool
import com.zaldevel.infowear.utils.TextStringUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.viewmodel.DailyModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

/**
 * 每日数据详情页面
 */
@AndroidEntryPoint(BaseActivity::class)
@Deprecated(message = "已拆解成Step Calories Distance三个详情页")
class DailyDataDetailsActivity :
    Hilt_DailyDataDetailsActivity<DailyDataDetailsActivityBinding, DailyModel>(DailyDataDetailsActivityBinding::inflate, DailyModel::class.java),
    View.OnClickListener {

    /**
     * Tracking record created in initView with a code pair per metric type. onDestroy fills in
     * status and visible seconds and saves it, and skips that step while it is still null.
     */
    private var behaviorTrackingLog: BehaviorTrackingLog? = null

    private val TAG: String = DailyDataDetailsActivity::class.java.simpleName

    /**
     * Selected day as yyyy-MM-dd. initData sets it to today and a calendar click in day mode
     * replaces it. It is the key sent to getDataByDay and the source of the day header and the
     * tooltip date.
     */
    internal var curDay: String = ""

    /**
     * Any day of the selected week as yyyy-MM-dd. The Monday that starts the shown range is
     * derived from it with DateUtils.getDayOfWeekMonday each time it is used, so it need not be a
     * Monday itself.
     */
    internal var curWeek: String = ""
    /**
     * Selected month as yyyy-MM. The first day of the range is built by appending "-01" and the
     * last by DateUtils.getDayOfMonthEnd.
     */
    internal var curMonth: String = ""

    /**
     * Last accepted reply per period kind, kept so onResume can redraw without a request. Each is
     * cleared before a new reply is stored and on reply code "0012"; dayList is also cleared on
     * "0009".
     */
    private var dayList: DailyDayResponse? = null
    private var weekList: DailyListResponse? = null
    private var monthList: DailyListResponse? = null
    /**
     * Active tab. showNoDataUi, the render methods and the calendar listener all branch on it, so
     * the tab listener sets it before starting a fetch.
     */
    internal var showDateType: DateType = DateType.TODAY

    /**
     * Values handed over by the launching screen as String extras. In day mode they replace the
     * server totals when the device is connected and the shown day is today, and they must parse
     * as floats there.
     */
    private var currentStepData = "0"
    private var currentCaloriesData = "0"
    private var currentDistanceData = "0.00"

    /**
     * True only when the day tab shows today's date. It is set to false for week and month and
     * recomputed whenever curDay changes or the day tab is selected again.
     */
    internal var isCurrentDay = true
    /**
     * yyyy-MM of the latest calendar selection, starting as the current month. The date-header
     * click formats it into tvDateYM, and in month mode it is copied into curMonth.
     */
    internal var currentDate = ""


    /**
     * Metric shown by this screen; it is assigned only in initView from the "type" extra.
     */
    private var type: DailyDataType = DailyDataType.STEPS


    /**
     * Besides returning the title layout id to the base class, it passes false to setDarkFont as a
     * side effect.
     */
    override fun setTitleId(): Int {
        setDarkFont(false)
        return binding.title.layoutTitle.id
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()

        // The item that opens target settings stays hidden unless DeviceManager.dataList holds at
        // least one entry.
        if (DeviceManager.dataList.size > 0) {
            binding.tvItemLeft.visibility = View.VISIBLE
        }

        // The extra is cast without a null check, so the launching Intent must put a DailyDataType
        // under "type". The same holds for the three String extras read below.
        type = intent.extras?.get("type") as DailyDataType
        // Each metric opens its own tracking record with a fixed code pair. The when covers all
        // three enum values, so the record is set for every type.
        behaviorTrackingLog = when (type) {
            DailyDataType.STEPS -> AppTrackingManager.getNewBehaviorTracking("10", "24")
            DailyDataType.DISTANCE -> AppTrackingManager.getNewBehaviorTracking("10", "25")
            DailyDataType.CALORIES -> AppTrackingManager.getNewBehaviorTracking("10", "26")
        }
        currentStepData = intent.extras?.get("currentStepData") as String
        currentCaloriesData = intent.extras?.get("currentCaloriesData") as String
        currentDistanceData = intent.extras?.get("currentDistanceData") as String
        // The activity itself is the listener, and onClick tells the registered views apart by id.
        val onClickListener = this@DailyDataDetailsActivity
        setViewsClickListener(
            onClickListener,
            binding.dailySelect.lyDate,
            binding.include.clTitle,
            binding.calendarLeft,
            binding.calendarRight,
            binding.tvItemLeft
        )
        // Tab positions 0, 1 and 2 map to TODAY, WEEK and MONTH. The date type is set before the
        // fetch because the blanking step and the later render both branch on it.
        binding.dailySelect.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        showDateType = DateType.TODAY
                        // curDay may point to an earlier day picked in the calendar, so this
                        // rechecks on every return to the day tab whether live device values
                        // apply.
                        isCurrentDay = curDay == DateUtils.getStringDate(System.currentTimeMillis(), "yyyy-MM-dd")
                        getDayData()
                        // The raw yyyy-MM-dd text stays until showDayData writes the formatted
                        // date once the reply arrives.
                        binding.dailySelect.tvDate.text = curDay
                    }
                    1 -> {
                        showDateType = DateType.WEEK
                        isCurrentDay = false
                        getWeekOrMonthData()
                        // getWeekOrMonthData has just rebuilt weekDate from curWeek, so the header
                        // matches the range being requested. The month branch relies on the same
                        // for monthDate.
                        binding.dailySelect.tvDate.text = weekDate
                    }

                    2 -> {
                        showDateType = DateType.MONTH
                        isCurrentDay = false
                        getWeekOrMonthData()
                        binding.dailySelect.tvDate.text = monthDate
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })

        // The calendar range runs from the registration date stored under "REGISTER_TIME" up to
        // today. java.util.Calendar counts months from zero, hence the +1 on both ends of the
        // range.
        val calendar = Calendar.getInstance()
        calendar.time = TimeUtils.string2Date(SpUtils.getValue("REGISTER_TIME","0"),"yyyy-MM-dd" )
        binding.calendarView.setRange(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH)+1,
            calendar.get(Calendar.DAY_OF_MONTH),
            Calendar.getInstance().get(Calendar.YEAR),
            Calendar.getInstance().get(Calendar.MONTH)+1,
            Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
        binding.calendarView.setOnlyCurrentMode()
        binding.calendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(selected: com.haibin.calendarview.Calendar?) {
            }

            override fun onCalendarSelect(selected: com.haibin.calendarview.Calendar?, isClick: Boolean) {
                // Only user clicks trigger a fetch. A null selection, or one made in code where
                // isClick is false, is ignored.
                if (selected == null || !isClick) {
                    return
                }
                //选中的日期 yyyy-MM-dd
                val selectDay = String.format(
                    Locale.ENGLISH, "%04d-%02d-%02d",
                    selected.year, selected.month, selected.day
                )
                // The first seven characters are the yyyy-MM part, because the zero padding above
                // gives month 3 as "03".
                currentDate = selectDay.substring(0, 7)
                // Week mode keeps the clicked day itself, since its Monday is derived later. Month
                // mode keeps only yyyy-MM. Day mode replaces curDay and rechecks isCurrentDay.
                when (showDateType) {
                    DateType.WEEK -> {
                        curWeek = selectDay
                        getWeekOrMonthData()
                    }
                    DateType.MONTH -> {
                        curMonth = currentDate
                        getWeekOrMonthData()
                    }
                    else -> {
                        curDay = selectDay
                        isCurrentDay = selectDay == DateUtils.getStringDate(System.currentTimeMillis(), "yyyy-MM-dd")
                        getDayData()
                    }
                }
                // A pick happens while the calendar panel is open, so this toggle closes it and
                // turns the arrow back.
                rotateArrow()
            }
        })
        // Sets titles and bar colours per metric. Only the calorie type shows llDes and sets the
        // description title in include.
        when (type) {
            DailyDataType.STEPS -> {
                with(binding) {
                    tvSlideValueUnit.visibility = View.GONE
                    tvSlideValueUnit.text = ""
                    title.tvTitle.text = getString(R.string.healthy_sports_list_step)
                    tvTopLeftTitle.text = getString(R.string.healthy_sports_list_step)
                    tvLefTitle.text =
                        getString(R.string.goal) + getString(R.string.healthy_sports_list_step)
                    mHistogramView.setDefaultColor(R.color.color_34E399)
                    mHistogramView.setTouchColor(R.color.color_A1DDC4)
                }
            }
            DailyDataType.DISTANCE -> {
                with(binding) {
                    tvSlideValueUnit.visibility = View.GONE
                    tvSlideValueUnit.text = ""
                    title.tvTitle.text = getString(R.string.healthy_sports_list_distance)
                    tvTopLeftTitle.text = getString(R.string.healthy_sports_list_distance)
                    tvLefTitle.text =
                        getString(R.string.goal) + getString(R.string.healthy_sports_list_distance)
                    mHistogramView.setDefaultColor(R.color.color_43A4FF)
                    mHistogramView.setTouchColor(R.color.color_B3DAFF)
                }
            }
            DailyDataType.CALORIES -> {
                with(binding) {
                    tvSlideValueUnit.visibility = View.GONE//是否显示卡路里下方滑动的单位文本
                    tvSlideValueUnit.text = ""//卡路里滑动值
                    title.tvTitle.text = getString(R.string.healthy_sports_list_calories)
                    tvTopLeftTitle.text = getString(R.string.healthy_sports_list_calories)
                    tvLefTitle.text =
                        getString(R.string.goal) + getString(R.string.healthy_sports_list_calories)
                    mHistogramView.setDefaultColor(R.color.color_FF7F3F)
                    mHistogramView.setTouchColor(R.color.color_FFCDB4)
                    llDes.visibility = View.VISIBLE
                    include.tvTitle.text = getString(R.string.title_calories)
                }
            }
        }
        // Registered after the views are configured, so replies render into finished views.
        observer()
    }

    /**
     * Runs before every request. It replaces the total, the comparison values and the chart with
     * placeholders and zero bars sized for the active period, so the previous selection's figures
     * are not shown while loading.
     */
    private fun showNoDataUi() {
        with(binding) {
            lyDailyRightTips.visibility = View.INVISIBLE
            tvDistance.text = getString(R.string.no_data_sign)
            tvBottomRightThisTimeData.text = getString(R.string.no_data_sign)
            tvBottomRightLastTimeData.text = getString(R.string.no_data_sign)
            // Labels for the current and previous period, chosen by showDateType. Any other type
            // leaves them empty.
            var tips = ""
            var lastTips = ""
            when (showDateType) {
                DateType.TODAY -> {
                    tips =
                        getString(R.string.daily_bottom_tips_center_today) + ":"
                    lastTips =
                        getString(R.string.daily_bottom_tips_center_yesterday) + ":"
                }
                DateType.WEEK -> {
                    tips =
                        getString(R.string.daily_bottom_tips_center_this_week) + ":"
                    lastTips = getString(R.string.daily_bottom_tips_center_last_week) + ":"
                }
                DateType.MONTH -> {
                    tips =
                        getString(R.string.daily_bottom_tips_center_this_month) + ":"
                    lastTips =
                        getString(R.string.daily_bottom_tips_center_last_month) + ":"
                }
                else -> {}
            }

            tvBottomLeftThisTime.text = tips
            tvBottomLeftLastTime.text = lastTips
            // Comparison text per metric and period: the same strings that showBottom picks when a
            // reply has data.
            var desc: String = when (type) {
                DailyDataType.STEPS -> {
                    when (showDateType) {
                        DateType.TODAY -> getString(R.string.daily_bottom_steps_yesterday_tips)
                        DateType.WEEK -> getString(R.string.daily_bottom_steps_last_week_tips)
                        DateType.MONTH -> getString(R.string.daily_bottom_steps_last_month_tips)
                        else -> ""
                    }
                }
                DailyDataType.DISTANCE -> {
                    when (showDateType) {
                        DateType.TODAY -> getString(R.string.daily_bottom_distance_yesterday_tips)
                        DateType.WEEK -> getString(R.string.daily_bottom_distance_last_week_tips)
                        DateType.MONTH -> getString(R.string.daily_bottom_distance_last_month_tips)
                        else -> ""
                    }
                }
                DailyDataType.CALORIES -> {
                    when (showDateType) {
                        DateType.TODAY -> getString(R.string.daily_bottom_calories_yesterday_tips)
                        DateType.WEEK -> getString(R.string.daily_bottom_calories_last_week_tips)
                        DateType.MONTH -> getString(R.string.daily_bottom_calories_last_month_tips)
                        else -> ""
                    }
                }
            }
            tvDifferenceBetweenData.text = desc

            //设置直方图数据源
            mHistogramView.clearData()
            // Bar count depends on the period: 24 hourly bars for a day, 7 for a week and one per
            // calendar day for a month, all zero.
            val calendar: Calendar = Calendar.getInstance()
            val lastX: Int
            var histogramSource: Array<String?>
            var histogramData: FloatArray
            when (showDateType) {
                DateType.TODAY -> {
                    //绘制今天的时固定 天，X 轴小时
                    histogramData = FloatArray(24)
                    histogramSource = arrayOfNulls<String>(24)
                    for (i in 0..23) {
                        histogramData[i] = 0F
                    }
                    for (i in 0..23) {
                        histogramSource[i] = "$i"
                    }
                    when (type) {
                        DailyDataType.STEPS, DailyDataType.CALORIES -> {
                            mHistogramView.setProgress(histogramData, histogramSource, 1)
                        }
                        DailyDataType.DISTANCE -> {
                            // Distance charts pass an extra scale value and true: 1610 when the
                            // unit setting in TargetBean is not "0", otherwise 1000. Every
                            // distance chart in this class makes the same choice.
                            if (TargetBean().data.unit != "0") {
                                mHistogramView.setProgress(histogramData,histogramSource,1,1610,true)
                            }else{
                                mHistogramView.setProgress(histogramData,histogramSource,1,1000,true)
                            }
                        }
                    }
                }

                DateType.WEEK -> {
                    //绘制今周的时固定 星期，X 轴周一到周日
                    val startDay = DateUtils.getDayOfWeekMonday(curWeek)
                    calendar.timeInMillis = DateUtils.getLongTime(startDay, "yyyy-MM-dd")
                    calendar.add(Calendar.DAY_OF_YEAR, 6)
                    val endDay: String = DateUtils.getStringDate(calendar.timeInMillis, "yyyy-MM-dd")
                    lastX = 2
                    histogramData = FloatArray(7)
                    histogramSource = arrayOfNulls<String>(7)
                    for (i in 0..6) {
                        histogramData[i] = 0F
                    }
                    for (i in 0..6) {
                        // Labels come from DateUtils.getNextDay as text. The sliding listener and
                        // showWeekOrMonthData later read them back with toLong() as millisecond
                        // values.
                        histogramSource[i] = DateUtils.getNextDay(startDay, i).toString() + ""
                    }
                    when (type) {
                        DailyDataType.STEPS, DailyDataType.CALORIES -> {
                            mHistogramView.setProgress(histogramData, histogramSource, lastX)
                        }
                        DailyDataType.DISTANCE -> {
                            if (TargetBean().data.unit != "0") {
                                mHistogramView.setProgress(histogramData,histogramSource,lastX,1610,true)
                            }else{
                                mHistogramView.setProgress(histogramData,histogramSource,lastX,1000,true)
                            }
                        }
                    }
                }

                DateType.MONTH -> {
                    //绘制今月的时固定 日，X 轴一个月
                    val startDay = curMonth + "-01"
                    val endDay: String = DateUtils.getDayOfMonthEnd(startDay)
                    calendar.timeInMillis = DateUtils.getLongTime(endDay, "yyyy-MM-dd")
                    if (calendar.time.time > System.currentTimeMillis()) {
                        calendar.setTimeInMillis(System.currentTimeMillis())
                    }
                    lastX = 3
                    // Bar count is the last day's number minus the first day's plus one. An end
                    // date ending in "-30" gives 30 bars, and one ending in "-28" gives 28.
                    val step = endDay.substring(8).toInt() - startDay.substring(8).toInt() + 1
                    histogramData = FloatArray(step)
                    histogramSource = arrayOfNulls<String>(step)
                    for (i in 0 until step) {
                        histogramData[i] = 0F
                    }
                    for (i in 0 until step) {
                        histogramSource[i] = DateUtils.getNextDay(startDay, i).toString() + ""
                    }
                    when (type) {
                        DailyDataType.STEPS, DailyDataType.CALORIES -> {
                            mHistogramView.setProgress(histogramData, histogramSource, lastX)
                        }
                        DailyDataType.DISTANCE -> {
                            if (TargetBean().data.unit != "0") {
                                mHistogramView.setProgress(histogramData,histogramSource,lastX,1610,true)
                            }else{
                                mHistogramView.setProgress(histogramData,histogramSource,lastX,1000,true)
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }


    /**
     * Header texts for the week and month ranges. getWeekOrMonthData rebuilds them on each request
     * and the tab listener reuses them.
     */
    var weekDate = ""
    var monthDate = ""
    override fun initData() {
        super.initData()
        // Starts the base-class timer first; onDestroy later reports visibleTime.
        startVisibleTimeTimer()
        // Fires as the user moves across bars. A selectedPos of -1 leaves everything untouched,
        // and a bar whose value is not above zero neither opens nor updates the tip.
        binding.mHistogramView.setOnSlidingListener { startPos, selectedPos, text, value ->
            Log.i(TAG, startPos.toString() + "  " + selectedPos + " " + text + " value=" + value)
            if (selectedPos != -1) {
                var data: String? = ""
                when (showDateType) {
                    DateType.TODAY -> {
                        // Hour labels are one or two characters, so this skips any longer label,
                        // such as the 13-digit millisecond values used on week and month axes.
                        if (text.length < 13) {
                            data = when (type) {
                                // toInt() drops the fraction, so 123.9 steps show as 123.
                                DailyDataType.STEPS -> value.toInt().toString()//向下取整
                                DailyDataType.DISTANCE -> UnitConverUtils.showDistanceStyleToThreeLen(value.toString() + "")
                                DailyDataType.CALORIES -> value.toInt().toString()//向下取整
                            }
                            if (value > 0)  {
                                binding.lyDailyRightTips.visibility = View.VISIBLE
                                val calendar = Calendar.getInstance()
                                // The bar labelled h covers the hour ending at h: label "9" gives
                                // 08:00 as start and 09:00 as end. The date shown comes from
                                // curDay, not from this calendar instance.
                                calendar[Calendar.HOUR_OF_DAY] = text.toInt() - 1
                                calendar[Calendar.MINUTE] = 0
                                val hmStart = com.zaldevel.infowear.utils.TimeUtils.millis2hmString(
                                    calendar.time.time,
                                    "HH:mm",
                                    "hh:mm a"
                                )
                                calendar[Calendar.HOUR_OF_DAY] = text.toInt()
                                val hmEnd = com.zaldevel.infowear.utils.TimeUtils.millis2hmString(calendar.time.time, "HH:mm", "hh:mm a")
                                val dateStr = com.zaldevel.infowear.utils.TimeUtils.millis2YmdString(TimeUtils.string2Millis(curDay, "yyyy-MM-dd"), "MMMd")
                                val showTime: String = com.zaldevel.infowear.utils.TimeUtils.showStartEndTime(hmStart, hmEnd)
                                showTotalSum(data, dateStr, showTime)
                            }
                        }
                    }
                    // Week and month values are truncated the same way. The label is parsed as
                    // milliseconds and formatted with "yMMMd", and an empty time is passed because
                    // no hour range applies.
                    DateType.WEEK, DateType.MONTH -> {
                        //text是 x 轴时间戳
                        data = when (type) {
                            DailyDataType.STEPS -> value.toInt().toString()
                            DailyDataType.DISTANCE -> UnitConverUtils.showDistanceStyleToThreeLen(value.toString() + "")
                            DailyDataType.CALORIES -> value.toInt().toString()
                        }
                        if (value > 0) {
                            binding.lyDailyRightTips.visibility = View.VISIBLE
                            val dateStr = com.zaldevel.infowear.utils.TimeUtils.millis2YmdString(text.toLong(), "yMMMd")
                            showTotalSum(data, dateStr, "")
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        // Only ACTION_DOWN moves the touch position, but every event triggers a redraw. Returning
        // true consumes all touch events, so the view's own onTouchEvent is not reached.
        binding.mHistogramView.setOnTouchListener { v: View?, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    //x 轴触摸点
                    binding.mHistogramView.setTouchPos(event.x)
                }
            }
            binding.mHistogramView.invalidate()
            true
        }
        // Created before the first getDayData, which shows it. Later requests reuse this one
        // dialog.
        dialog = DialogUtils.showLoad(this)

        // All three selections start at today. currentDate starts as the current month so the
        // header click has a valid yyyy-MM.
        curDay = DateUtils.getStringDate(System.currentTimeMillis(), "yyyy-MM-dd")
        curWeek = curDay
        curMonth = DateUtils.getStringDate(System.currentTimeMillis(), "yyyy-MM")
        currentDate = curMonth
        // showDayData runs right after the request while dayList is still null. The screen first
        // shows zeros or, when connected, the live values from the intent, and the observer
        // renders again when the reply arrives.
        getDayData()
        showDayData()
    }

    /**
     * Loading dialog shared by all requests. Each fetch dismisses any open one before showing it,
     * and both observers dismiss it on any reply, including null.
     */
    private var dialog: Dialog? = null
    @SuppressLint("ResourceAsColor")
    override fun onClick(v: View?) {
        // Ids not listed below do nothing.
        when (v?.id) {
            binding.tvItemLeft.id -> {
                val intent = Intent(this, TargetSettingActivity::class.java)
                startActivity(intent)
            }
            binding.title.ivRightIcon.id -> {
                val intent = Intent(this, TargetSettingActivity::class.java)
                startActivity(intent)
            }

            //日历切换左箭头
            binding.calendarLeft.id -> {
                binding.calendarView.scrollToPre()
            }
            //日历切换右箭头
            binding.calendarRight.id -> {
                binding.calendarView.scrollToNext()
            }
            // Shows the month of the last calendar pick, formatted with "yMMM", then toggles the
            // calendar panel open or closed.
            binding.dailySelect.lyDate.id -> {
                //点击年月
                binding.tvDateYM.text =
                    com.zaldevel.infowear.utils.TimeUtils.millis2YmdString(
                        TimeUtils.string2Millis(currentDate, "yyyy-MM"), "yMMM"
                    )
                rotateArrow()
            }
            binding.include.clTitle.id -> {
                // 提示信息
                val intent = Intent(this, HealthDescriptionActivity::class.java)
                intent.putExtra("Activity", "DailyDataDetailsActivity")
                startActivity(intent)
            }
        }
    }

    /**
     * Registers both LiveData observers with this activity as lifecycle owner. initView calls it
     * once.
     */
    private fun observer() {
        //选择周或月 获取数据
        viewModel.getDailyListByDateRange.observe(
            this,
            { response: Response<DailyListResponse>? ->
                dismissDialog()
                // A null reply only closes the dialog.
                if (response == null) {
                    return@observe
                }
                // data starts as the cached week list. That list is what reaches
                // showWeekOrMonthData if showDateType is neither WEEK nor MONTH when the reply
                // arrives.
                var data: DailyListResponse?
                var typeHistogram = 2
                when (response.code) {
                    "0000" -> {
                        // On "0000" the reply replaces the cache of the active period before it is
                        // drawn.
                        data = weekList
                        when (showDateType) {
                            DateType.WEEK -> {
                                weekList = null
                                data = response.data as DailyListResponse?
                                weekList = data
                                // Histogram modes are 2 for week and 3 for month, matching
                                // showNoDataUi. They differ from the request types 1 and 2 that
                                // getWeekOrMonthData sends.
                                typeHistogram = 2
                            }
                            DateType.MONTH -> {
                                monthList = null
                                data = response.data as DailyListResponse?
                                monthList = data
                                typeHistogram = 3
                            }
                            else -> {}
                        }
                        showWeekOrMonthData(data, typeHistogram)
                    }
                    "0001" -> {
                        //操作失败
                        ToastUtils.showToast(getString(R.string.operation_failed_tips))
                    }
                    "0009" -> {
                        // On "0009" the chart is drawn empty in the mode of the active period, and
                        // the caches are left as they were.
                        if (showDateType == DateType.MONTH) {
                            typeHistogram = 3
                        }
                        showWeekOrMonthData(null, typeHistogram)
                    }
                    "0012" -> {
                        // On "0012" the cache of the active period is dropped and the empty result
                        // is drawn.
                        data = weekList
                        if (showDateType == DateType.WEEK) {
                            weekList = null
                            data = weekList
                            typeHistogram = 2
                        } else if (showDateType == DateType.MONTH) {
                            monthList = null
                            data = monthList
                            typeHistogram = 3
                        }
                        showWeekOrMonthData(data, typeHistogram)
                    }
                }
            })
        // Day replies use the same codes. "0000" stores the reply, "0009" and "0012" clear
        // dayList, and all three redraw through showDayData. "0001" only shows a toast.
        viewModel.getDataByDay.observe(this, { response: Response<DailyDayResponse>? ->
            dismissDialog()
            if (response == null) {
                return@observe
            }
            when (response.code) {
                "0000" -> {
                    dayList = null
                    dayList = response.data as DailyDayResponse?
                    showDayData()
                }
                //操作失败
                "0001" -> ToastUtils.showToast(getString(R.string.operation_failed_tips))
                "0009" -> {
                    dayList = null
                    showDayData()
                }
                "0012" -> {
                    dayList = null
                    showDayData()
                }
            }
        })
    }

    /**
     * The first call finds a null tag, opens the panel and stores false. The next call sees false,
     * stores true and closes it, and after that each call flips the panel. The arrow turns to -180
     * degrees when open and back to 0 when closed over 350 ms.
     */
    internal fun rotateArrow() {
        val rotate: Int
        if (binding.dailySelect.ivDateArrow.tag != null && binding.dailySelect.ivDateArrow.tag != true) {
            binding.dailySelect.ivDateArrow.tag = true
            rotate = 0
            binding.llCalendarView.visibility = View.GONE
        } else {
            binding.dailySelect.ivDateArrow.tag = false
            rotate = -180
            binding.llCalendarView.visibility = View.VISIBLE
        }
        binding.dailySelect.ivDateArrow.animate().setDuration(350).rotation(rotate.toFloat())
    }

    /**
     * Redraws from the cached reply of the active period without a new request, for example after
     * returning from target settings.
     */
    override fun onResume() {
        super.onResume()
        when (showDateType) {
            DateType.WEEK -> showWeekOrMonthData(weekList, 2)
            DateType.MONTH -> showWeekOrMonthData(monthList, 3)
            else -> showDayData()
        }
    }

    /**
     * Order matters: any open dialog is closed, the screen is blanked, the request is sent and the
     * dialog is shown. The getDataByDay observer closes it again.
     */
    internal fun getDayData() {
        dismissDialog()
        showNoDataUi()
        viewModel.getDataByDay(curDay)
        dialog?.show()
    }

    /**
     * 显示日数据
     */
    private fun showDayData() {
        // The bar tip is hidden because the chart is rebuilt below.
        binding.lyDailyRightTips.visibility = View.INVISIBLE
        binding.dailySelect.tvDate.text = com.zaldevel.infowear.utils.TimeUtils
            .millis2YmdString(TimeUtils.string2Millis(curDay,"yyyy-MM-dd"), "yMMMd")

        // Defaults used when there is no reply; the comparisons start at zero.
        var todayStep = "0"//今日步数
        var todayDistance = "0.00"//今日距离
        var todayCalorie = ""//今日卡路里

        var yesterdayStep = "0"//昨日步数
        var yesterdayDistance = "0.00"//昨日距离
        var yesterdayCalorie = "0"//昨日卡路里

        var comparisonStep = "0"     //步数
        var comparisonDistance = "0.00"     //距离
        var comparisonCalorie = "0"     //卡路里

        var distanceGoalDifference = "0.00"
        var concertDistance = "0.00"

        //时间（HH:mm）----> 消息（步）   步数集合
        var stepArr: List<String> = emptyList()
        //时间（HH:mm）----> 消息（距离）   距离集合
        var distanceArr: List<String> = emptyList()
        //时间（HH:mm） ----> 单位（卡路里） 卡路里数
        var calorieArr: List<String> = emptyList()
        // Hourly values for the chart. They stay zero unless the reply carries a series for the
        // shown metric.
        var temp = FloatArray(24)
        var xLables = arrayOfNulls<String>(24)

        if (dayList != null) {

            // If a field is null, toString() on the null result yields the text "null", not an
            // empty string.
            todayStep = dayList?.totalStep?.trim().toString()
            todayDistance = dayList?.totalDistance?.trim().toString()
            // The calorie total is parsed as a float and truncated, so "12.7" becomes "12", and a
            // null or blank total gives "0". The conversion runs inside AppUtils.tryBlock, and
            // todayCalorie keeps its empty default unless the block assigns it.
            AppUtils.tryBlock {
                todayCalorie = if (dayList?.totalCalorie?.trim().isNullOrEmpty()) {
                    "0"
                } else dayList?.totalCalorie?.trim()?.toFloat()?.toInt().toString()
            }


            yesterdayStep = dayList?.yesterdayStep?.trim().toString()
            yesterdayDistance = dayList?.yesterdayDistance?.trim().toString()
            yesterdayCalorie = dayList?.yesterdayCalorie?.trim().toString()


            // Each series is a comma-separated list with one value per hour. A blank or missing
            // series becomes an empty list.
            stepArr = if (dayList?.stepData.isNullOrEmpty()) {
                emptyList()
            } else {
                dayList?.stepData?.split(",")!!
            }
            distanceArr = if (dayList?.distanceData.isNullOrEmpty()) {
                emptyList()
            } else {
                dayList?.distanceData?.split(",")!!
            }
            calorieArr = if (dayList?.calorieData.isNullOrEmpty()) {
                emptyList()
            } else {
                dayList?.calorieData?.split(",")!!
            }

            if (TextStringUtils.isNull(todayStep)) {
                todayStep = "0"
            }
            if (TextStringUtils.isNull(yesterdayStep)) {
                yesterdayStep = "0"
            }
            if (TextStringUtils.isNull(todayCalorie)) {
                todayCalorie = "0"
            }
            if (TextStringUtils.isNull(yesterdayCalorie)) {
                yesterdayCalorie = "0"
            }

            // The step comparison is today minus yesterday as integers. For example, 5200 and 4800
            // give "400", and 4800 and 5200 give "-400".
            comparisonStep = if (!TextUtils.isEmpty(todayStep) && !TextUtils.isEmpty(yesterdayStep)) {
                (todayStep.toInt() - yesterdayStep.toInt()).toString()
            } else {
                todayStep
            }

            // A positive difference is formatted directly; otherwise "-" is prefixed to the
            // formatted absolute difference. So 3.5 and 2.0 format "1.5", while 2.0 and 3.5 give
            // "-" plus the format of "1.5".
            if (!TextUtils.isEmpty(todayDistance) && !TextUtils.isEmpty(yesterdayDistance)) {
                comparisonDistance =
                    if (todayDistance.trim().toFloat() > yesterdayDistance.trim().toFloat()) {
                        UnitConverUtils.showDistanceKmStyle((todayDistance.toFloat() - yesterdayDistance.toFloat()).toString())
                    } else {
                        "-" + UnitConverUtils.showDistanceKmStyle(
                            abs(todayDistance.toFloat() - yesterdayDistance.toFloat())
                                .toString()
                        )
                    }
            } else {
                comparisonDistance = UnitConverUtils.showDistanceKmStyle(todayDistance)
            }

            // Holds yesterday's distance, formatted; showBottom receives it as the previous-period
            // value.
            distanceGoalDifference = UnitConverUtils.showDistanceKmStyle(yesterdayDistance)
            if (TextStringUtils.isNull(distanceGoalDifference)) {
                distanceGoalDifference = "0.00"
            }

            // The calorie comparison is a float difference in text form, so "120" and "100" give
            // "20.0".
            comparisonCalorie = if (!TextUtils.isEmpty(todayCalorie) && !TextUtils.isEmpty(yesterdayCalorie)) {
                "" + todayCalorie.toFloat()
                    .minus(yesterdayCalorie.toFloat())
            } else {
                todayCalorie
            }
            // Today's formatted distance, used for the total, progress and comparison when live
            // values do not apply.
            concertDistance = UnitConverUtils.showDistanceKmStyle(todayDistance)
            if (TextStringUtils.isNull(concertDistance)) {
                concertDistance = "0"
            }
            curDay.trim().split("-")
        } else {
            // Without a reply, all values fall back to zero.
            for (i in 0..23) {
                temp[i] = 0F
            }
            todayCalorie = "0"
            distanceGoalDifference = "0.00"
            concertDistance = "0.00"
            comparisonStep = "0"
            todayStep = "0"
            yesterdayStep = "0"
            comparisonCalorie = "0"
            yesterdayCalorie = "0"
        }

        // Goals are read once for this render.
        val targetData = TargetBean().data
        when (type) {
            DailyDataType.STEPS -> {
                val unit = getString(R.string.unit_steps)
                // When connected and viewing today, the live values from the intent are shown
                // instead of the server totals. A value of zero or less picks the singular unit.
                if (viewModel.isConnected() && isCurrentDay) {
                    val unitMiddleTop = if (currentStepData.toFloat() <= 0f) {
                        getString(R.string.unit_step)
                    } else {
                        getString(R.string.unit_steps)
                    }
                    showTotal(currentStepData, unitMiddleTop)
                    showBottom(
                        currentStepData,
                        yesterdayStep,
                        unit,
                        comparisonStep
                    )
                    val goal = currentStepData
                    // Progress is value divided by goal: 6000 steps against a goal of 8000 gives
                    // 0.75, and the label reads "6000/8000".
                    val finalTarget: Float = goal.toFloat().div( targetData.sportTarget.trim().toFloat())

                    binding.progressGoalView.setProgress(
                        finalTarget,
                        ContextCompat.getColor(
                            this,
                            R.color.color_34E399
                        )
                    )
                    binding.tvTodayValue.text = currentStepData + "/" + targetData.sportTarget
                } else {
                    val unitMiddleTop = if (todayStep.toFloat() <= 0f) {
                        getString(R.string.unit_step)
                    } else {
                        getString(R.string.unit_steps)
                    }
                    showTotal(todayStep, unitMiddleTop)
                    showBottom(
                        todayStep,
                        yesterdayStep,
                        unit,
                        comparisonStep
                    )

                    val goal = todayStep
                    val finalTarget =
                        goal.toFloat().div( targetData.sportTarget.trim().toFloat())

                    binding.progressGoalView.setProgress(
                        finalTarget,
                        ContextCompat.getColor(
                            this,
                            R.color.color_34E399
                        )
                    )
                    binding.tvTodayValue.text = todayStep + "/" + targetData.sportTarget
                }
                //步数
                if (stepArr.isNotEmpty()) {

                    // Copies the 24 hourly values. Indices 0 to 23 are read, so a non-empty series
                    // must hold at least 24 entries.
                    for (i in 0..23) {
                        if (stepArr.isNotEmpty()) {
                            temp[i] = stepArr[i].toFloat()
                        } else {
                            temp[i] = 0F
                        }
                    }
                }
            }
            DailyDataType.DISTANCE -> {

                // Distance uses the unit text from UnitConverUtils, and the live value is
                // formatted with showDistanceKmStyle before display.
                val unit = UnitConverUtils.showDistanceUnitStyle(this@DailyDataDetailsActivity)
                if (viewModel.isConnected() && isCurrentDay) {
                    var concertDis = UnitConverUtils.showDistanceKmStyle(currentDistanceData)
                    if (TextStringUtils.isNull(concertDis)) {
                        concertDis = "0"
                    }
                    showTotal(concertDis, unit)

                    showBottom(
                        concertDis,
                        distanceGoalDifference,
                        unit,
                        comparisonDistance
                    )

                    val goal = concertDis
                    // Goal progress divides the formatted distance by the distance target
                    // truncated to an Int.
                    val finalTarget = goal.toFloat().div( targetData.distanceTarget.toInt())
                    binding.progressGoalView.setProgress(
                        finalTarget,
                        ContextCompat.getColor(
                            this,
                            R.color.color_34E399
                        )
                    )

                    binding.tvTodayValue.text = concertDis + "/" + targetData.distanceTarget
                } else {

                    // Without live values, the total, progress and comparison all use the
                    // formatted distance from the reply.
                    showTotal(concertDistance, unit)

                    val goal = concertDistance
                    val finalTarget =
                        goal.toFloat().div( targetData.distanceTarget.toInt())
                    binding.progressGoalView.setProgress(
                        finalTarget,
                        ContextCompat.getColor(
                            this,
                            R.color.color_34E399
                        )
                    )

                    binding.tvTodayValue.text = concertDistance + "/" + targetData.distanceTarget

                    showBottom(
                        concertDistance,
                        distanceGoalDifference,
                        unit,
                        comparisonDistance
                    )
                }
                //距离
                if (distanceArr.isNotEmpty()) {
                    for (i in 0..23) {
                        if (distanceArr.isNotEmpty()) {
                            // Distance entries are trimmed before parsing, while step and calorie
                            // entries are parsed as they are.
                            val distance = distanceArr[i].trim()
                            temp[i] = distance.toFloat()
                        } else {
                            temp[i] = 0F
                        }
                    }
                }

            }

            // Calories follow the step pattern: the live value when connected and viewing today,
            // otherwise the truncated total from the reply, compared against yesterday.
            DailyDataType.CALORIES -> {
                val unit = getString(R.string.unit_calories)
                if (viewModel.isConnected() && isCurrentDay) {
                    //今日总计
                    showTotal(currentCaloriesData, unit)

                    val goal = currentCaloriesData
                    val finalTarget =
                        goal.toFloat().div( targetData.consumeTarget.trim().toFloat())


                    binding.progressGoalView.setProgress(
                        finalTarget,
                        ContextCompat.getColor(
                            this,
                            R.color.color_34E399
                        )
                    )
                    binding.tvTodayValue.text = currentCaloriesData + "/" + targetData.consumeTarget

                    //对比分析
                    showBottom(
                        currentCaloriesData,
                        yesterdayCalorie,
                        unit,
                        comparisonCalorie
                    )
                } else {

                    showTotal(todayCalorie, unit)
                    val goal = todayCalorie
                    val finalTarget =
                        goal.toFloat().div( targetData.consumeTarget.trim().toFloat())

                    binding.progressGoalView.setProgress(
                        finalTarget,
                        ContextCompat.getColor(
                            this,
                            R.color.color_34E399
                        )
                    )

                    binding.tvTodayValue.text = todayCalorie + "/" + targetData.consumeTarget
                    //对比分析
                    showBottom(
                        todayCalorie,
                        yesterdayCalorie,
                        unit,
                        comparisonCalorie
                    )
                }
                //卡路里
                if (calorieArr.isNotEmpty()) {
                    for (i in 0..23) {
                        if (calorieArr.isNotEmpty()) {
                            temp[i] = calorieArr[i].toFloat()
                        } else {
                            temp[i] = 0F
                        }
                    }
                }
            }
        }

        for (i in 0..23) {
            xLables[i] = i.toString()
        }
        // The chart's top label is the largest bar truncated to an Int. Bars of 0, 350.6 and 120
        // give "350", and all-zero bars give "0".
        var maxY = 0
        for (i in 0..23) {
            if (temp[i] > maxY) {
                maxY = temp[i].toInt()
            }
        }

        binding.mHistogramView.setMaxText(maxY.toString())
        // Same scale choice as in showNoDataUi.
        when (type) {
            DailyDataType.STEPS, DailyDataType.CALORIES -> {
                binding.mHistogramView.setProgress(temp, xLables, 1)
            }
            DailyDataType.DISTANCE -> {
                if (TargetBean().data.unit != "0") {
                    binding.mHistogramView.setProgress(temp, xLables, 1, 1610, true)
                }else{
                    binding.mHistogramView.setProgress(temp, xLables, 1, 1000, true)
                }
            }
        }

    }

    /**
     * Shows the value in 24 sp, then a space and the unit in 12 sp. An empty value is replaced by
     * "--" so the unit still shows.
     */
    private fun showTotal( tvDistance: String,  unit: String) {

        if(tvDistance.isNotEmpty())
        binding.tvDistance.text = SpannableStringTool.get().append(tvDistance)
            .setFontSize(24f).append(" ").setFontSize(12f).append(unit)
            .setFontSize(12f).create()
        else
        binding.tvDistance.text = SpannableStringTool.get().append("--").setFontSize(24f).append(" ").setFontSize(12f).append(unit)
            .setFontSize(12f).create()

    }

    /**
     * 对比分析
     *
     */
    private fun showBottom(
         thisData: String,
         lastData: String,
         unit: String,
         results: String
    ) {
        // Same period labels as in showNoDataUi.
        var tips = ""
        var lastTips = ""
        when (showDateType) {
            DateType.TODAY -> {
                tips = getString(R.string.daily_bottom_tips_center_today) + ":"
                lastTips = getString(R.string.daily_bottom_tips_center_yesterday) + ":"
            }
            DateType.WEEK -> {
                tips = getString(R.string.daily_bottom_tips_center_this_week) + ":"
                lastTips = getString(R.string.daily_bottom_tips_center_last_week) + ":"
            }
            DateType.MONTH -> {
                tips = getString(R.string.daily_bottom_tips_center_this_month) + ":"
                lastTips = getString(R.string.daily_bottom_tips_center_last_month) + ":"
            }
            else -> {}
        }
        binding.tvBottomLeftThisTime.text = tips
        binding.tvBottomLeftLastTime.text = lastTips

        binding.tvBottomRightThisTimeData.text = thisData
        binding.tvBottomRightLastTimeData.text = lastData

        // Both units start as the given one. For steps, each side then picks singular or plural
        // from its own value.
        binding.tvBottomRightThisTimeUnit.text = unit
        binding.tvBottomRightLastTimeUnit.text = unit
        when (type) {
            DailyDataType.STEPS -> {
                // The value is parsed as a float and truncated, so "0" and "0.6" take the singular
                // unit and "1" the plural. The text must therefore be numeric.
                binding.tvBottomRightThisTimeUnit.text = if (thisData.trim().toFloat().toInt() <= 0) getString(R.string.unit_step) else getString(R.string.unit_steps)
                binding.tvBottomRightLastTimeUnit.text =  if (lastData.trim().toFloat().toInt() <= 0) getString(R.string.unit_step) else getString(R.string.unit_steps)
            }
            DailyDataType.CALORIES -> {}
            DailyDataType.DISTANCE -> {}
        }

        // results itself is not displayed. Text containing "--" or blank text shows "--", and
        // anything else shows the description for the metric and period.
        if (results.contains("--")) {
            binding.tvDifferenceBetweenData.text = "--"
        } else {
            if (results.trim().isNotEmpty()) {
                var desc: String? = ""
                when (type) {
                    DailyDataType.STEPS -> when (showDateType) {
                        DateType.TODAY -> {
                            // The goal block is visible only in day mode; week and month hide it.
                            binding.clGoal.visibility = View.VISIBLE
                            desc = getString(
                                R.string.daily_bottom_steps_yesterday_tips)
                        }
                        DateType.WEEK -> {
                            binding.clGoal.visibility = View.GONE
                            desc = getString(
                                R.string.daily_bottom_steps_last_week_tips)
                        }
                        DateType.MONTH -> {
                            binding.clGoal.visibility = View.GONE
                            desc = getString(
                                R.string.daily_bottom_steps_last_month_tips)
                        }
                        else -> {}
                    }
                    DailyDataType.DISTANCE -> when (showDateType) {
                        DateType.TODAY -> {
                            binding.clGoal.visibility = View.VISIBLE
                            desc = getString(
                                R.string.daily_bottom_distance_yesterday_tips)
                        }
                        DateType.WEEK -> {
                            binding.clGoal.visibility = View.GONE
                            desc = getString(
                                R.string.daily_bottom_distance_last_week_tips)
                        }
                        DateType.MONTH -> {
                            binding.clGoal.visibility = View.GONE
                            desc = getString(
                                R.string.daily_bottom_distance_last_month_tips)
                        }
                        else -> {}
                    }
                    DailyDataType.CALORIES -> when (showDateType) {
                        DateType.TODAY -> {
                            binding.clGoal.visibility = View.VISIBLE
                            desc = getString(
                                R.string.daily_bottom_calories_yesterday_tips)
                        }
                        DateType.WEEK -> {
                            binding.clGoal.visibility = View.GONE
                            desc = getString(
                                R.string.daily_bottom_calories_last_week_tips)
                        }
                        DateType.MONTH -> {
                            binding.clGoal.visibility = View.GONE
                            desc = getString(
                                R.string.daily_bottom_calories_last_month_tips)
                        }
                        else -> {}
                    }
                }
                binding.tvDifferenceBetweenData.text = desc

            } else {
                binding.tvDifferenceBetweenData.text = "--"
            }
        }
    }

    /**
     * Fills the bar tip with the value, the date when one is given, and the time range passed
     * through AppUtils.biDiFormatterStr. A null date keeps the previous date text.
     */
    private fun showTotalSum(data: String, date: String? = null, time: String) {
        binding.tvTotalSum.text = data
        if(date != null)
        binding.tvTotalDate.text = date
        binding.tvTotalSumTime.text = AppUtils.biDiFormatterStr(time)
    }

    /**
     * Callers use it only in week or month mode. It blanks the screen, computes the first and last
     * day of the range, rebuilds the header and sends the request, and the observer draws the
     * reply.
     */
    internal fun getWeekOrMonthData() {

        //更新界面数据
        showNoDataUi()
        val calendar = Calendar.getInstance()
        var typeHistogram = 1
        var currentDay = ""
        var currentEndDay = ""
        when (showDateType) {
            DateType.WEEK -> {
                // The week runs from the Monday of curWeek's week to six days later. The header
                // reads "start - end", each formatted with "yMMMd".
                currentDay = DateUtils.getDayOfWeekMonday(curWeek)
                calendar.timeInMillis = DateUtils.getLongTime(currentDay, "yyyy-MM-dd")
                calendar.add(Calendar.DAY_OF_YEAR, 6)
                currentEndDay =
                    DateUtils.getStringDate(calendar.timeInMillis, "yyyy-MM-dd")
                val currentStartFormatDay = com.zaldevel.infowear.utils.TimeUtils
                    .millis2YmdString(TimeUtils.string2Millis(currentDay, "yyyy-MM-dd"),"yMMMd")
                val currentEndFormatDay = com.zaldevel.infowear.utils.TimeUtils
                    .millis2YmdString(calendar.timeInMillis,"yMMMd")
                weekDate ="$currentStartFormatDay - $currentEndFormatDay"
                binding.dailySelect.tvDate.text = weekDate
            }
            DateType.MONTH -> {
                // The month runs from the 1st to DateUtils.getDayOfMonthEnd, and the header is
                // formatted with "yMMM".
                currentDay = "$curMonth-01"
                currentEndDay = DateUtils.getDayOfMonthEnd(currentDay)
                val currentDateFormat = com.zaldevel.infowear.utils.TimeUtils
                    .millis2YmdString(
                        TimeUtils.string2Millis(currentDay, "yyyy-MM-dd"),"yMMM"
                    )
                val currentEndDate =
                    DateUtils.getStringDate(DateUtils.getLongTime(currentDay,"yyyy-MM-dd"),"yyyy-MM")
                monthDate = currentDateFormat.toString()
                binding.dailySelect.tvDate.text = monthDate
                // The request type sent is 1 for a week and 2 for a month. The observer uses its
                // own histogram modes.
                typeHistogram = 2
            }
            else -> binding.dailySelect.tvDate.text = ""
        }
        viewModel.getDailyListByDateRange(currentDay, currentEndDay, typeHistogram)
        // Any open dialog is closed before the loading dialog is shown again for this request.
        dismissDialog()
        dialog?.show()
    }

    /**
     * Renders a week or month reply, or an empty one when data is null. typeHistogram goes
     * straight to the chart. The bar count pivot is 7 for a week, the number of days for a month
     * and 0 otherwise.
     */
    private fun showWeekOrMonthData(data: DailyListResponse?, typeHistogram: Int) {
        Log.i(TAG, "showWeekOrMonthData()")
        binding.lyDailyRightTips.visibility = View.INVISIBLE
        val calendar = Calendar.getInstance()
        val xLables: Array<String?>
        val pivot: Int

        var currentDay = ""
        var currentEndDay = ""
        when (showDateType) {
            DateType.WEEK -> {
                currentDay = DateUtils.getDayOfWeekMonday(curWeek)
                calendar.timeInMillis = DateUtils.getLongTime(currentDay, "yyyy-MM-dd")
                calendar.add(Calendar.DAY_OF_YEAR, 6)
                currentEndDay = DateUtils.getStringDate(calendar.timeInMillis, "yyyy-MM-dd")
                pivot = 7
            }
            DateType.MONTH -> {
                currentDay = "$curMonth-01"
                currentEndDay = DateUtils.getDayOfMonthEnd(currentDay)
                calendar.timeInMillis = DateUtils.getLongTime(currentEndDay,"yyyy-MM-dd")
                if (calendar.time.time > System.currentTimeMillis()) {
                    calendar.timeInMillis = System.currentTimeMillis()
                }
                pivot = currentEndDay.substring(8).toInt() - currentDay.substring(8).toInt() + 1
            }
            else -> pivot = 0
        }


        val temp = FloatArray(pivot)
        xLables = arrayOfNulls(pivot)
        // Labels come from DateUtils.getNextDay and are parsed back below as millisecond values.
        for (j in 0 until pivot) {
            xLables[j] = DateUtils.getNextDay(currentDay, j).toString() + ""
            calendar.timeInMillis = DateUtils.getLongTime(currentEndDay,"yyyy-MM-dd")
            calendar.add(Calendar.DAY_OF_YEAR, -j)
            val startTime = calendar.timeInMillis
            val endTime = System.currentTimeMillis()
        }
        // Default unit. For steps with data it becomes plural below when the total is above zero.
        var unit: String = when (type) {
            DailyDataType.STEPS -> {
                 getString(R.string.unit_step)
            }
            DailyDataType.DISTANCE -> {
                UnitConverUtils.showDistanceUnitStyle(this)
            }
            DailyDataType.CALORIES -> {
                 getString(R.string.unit_calories)
            }
        }

        var totalSort = ""
        var comparison = ""
        var concertStep = ""
        var previousStep = ""
        // With no daily entries, every current value is zero. The previous-period figure still
        // comes from data when the reply has one: truncated for calories, formatted for distance.
        if (data == null || data.dataList.isNullOrEmpty()) {
            when (type) {
                DailyDataType.STEPS -> {
                    previousStep = data?.previousStep ?:"0"
                    comparison = "0"
                    totalSort = "0"
                    concertStep = "0"
                }
                DailyDataType.DISTANCE -> {
                    var previousDistance = data?.previousDistance ?: "0.0"
                    previousDistance = UnitConverUtils.showDistanceKmStyle(previousDistance)
                    previousStep = previousDistance
                    comparison = "0"
                    totalSort = "0.00"
                    concertStep = "0.00"
                }
                DailyDataType.CALORIES -> {
                    previousStep = data?.previousCalorie?.toFloat()?.toInt()?.toString() ?: "0"
                    comparison = "0"
                    totalSort = "0"
                    concertStep = "0"
                }
            }
        } else {

            // totalSort is the period total, concertStep the value shown for this period,
            // previousStep the previous period and comparison the difference; each is set per
            // metric below.
            totalSort = data.step
            val concertDistance = data.distance
            val concertCalore = data.calorie
            previousStep = data.previousStep
            val previousDistance = data.previousDistance
            val previousCalore = data.previousCalorie

            // Parsed for every metric, so step and previousStep must be integer text. For example,
            // 42000 and 39000 give "3000"; the distance and calorie branches then replace this
            // result.
            comparison = (totalSort.toInt() - previousStep.toInt()).toString()
            // The distance difference follows the same sign rule as in showDayData.
            val totalDistance = if (
                TextUtils.isEmpty(concertDistance) == false &&
                TextUtils.isEmpty(previousDistance) == false
            ) {
                if (concertDistance.trim().toFloat() > previousDistance.trim()
                        .toFloat()
                ) {
                    UnitConverUtils.showDistanceKmStyle("${concertDistance.toFloat() - previousDistance.toFloat()}")
                } else {
                    "-" + UnitConverUtils.showDistanceKmStyle(
                        abs(concertDistance.toFloat() - previousDistance.toFloat())
                            .toString()
                    )
                }
            } else {
                UnitConverUtils.showDistanceKmStyle(concertDistance)
            }
            // The calorie difference is float text that the calorie branch truncates: 1250.0 minus
            // 1000.5 gives 249.5 and then 249.
            val comparisonCalorie = (concertCalore.toFloat() - previousCalore.toFloat()).toString()
            concertStep = UnitConverUtils.showDistanceKmStyle(concertDistance)

            when (type) {
                DailyDataType.STEPS -> {

                    concertCalore.toFloat().toInt().toString()
                    unit = if (totalSort.toFloat() <= 0f) {
                        getString(R.string.unit_step)
                    } else {
                        getString(R.string.unit_steps)
                    }
                    concertStep = totalSort

                }
                DailyDataType.DISTANCE -> {
                    concertCalore.toFloat().toInt().toString()
                    previousStep = UnitConverUtils.showDistanceKmStyle(previousDistance)
                    comparison = totalDistance
                    totalSort = concertStep
                }
                DailyDataType.CALORIES -> {
                    totalSort = concertCalore.toFloat().toInt().toString()
                    concertStep = concertCalore.toFloat().toInt().toString()
                    previousStep =
                        previousCalore.toFloat().toInt().toString()
                    comparison = comparisonCalorie.toFloat().toInt().toString()
                }
            }
            // Each bar's label is parsed as milliseconds, formatted as yyyy-MM-dd and searched
            // linearly in dataList. The first matching entry supplies the value, and days without
            // an entry stay 0.
            for (i in xLables.indices) {
                val day = xLables[i]
                val monthDay = DateUtils.getStringDate(day!!.toLong(),"yyyy-MM-dd")
                val cnt = data.dataList.size
                var pos = -1
                for (j in 0 until cnt) {
                    if (monthDay == data.dataList[j].date) {
                        pos = j
                        break
                    }
                }

                if (pos != -1) {
                    when (type) {


                        DailyDataType.STEPS -> {
                            val ss = data.dataList[pos].totalStep.trim()
                            temp[i] = ss.toFloat()
                        }

                        DailyDataType.DISTANCE -> {
                            val distance = data.dataList[pos].totalDistance
                            temp[i] = distance.toFloat()

                        }

                        DailyDataType.CALORIES -> {
                            val cc = data.dataList[pos].totalCalorie.trim()
                            temp[i] = cc.toFloat()
                        }
                    }
                } else {
                    temp[i] = 0f
                }
            }
        }
        // The total uses the unit chosen above, while the comparison text only decides whether a
        // description is shown.
        showTotal(totalSort, unit)
        showBottom(
            concertStep,
            previousStep,
            unit,
            comparison
        )

        // Highest bar truncated to an Int, as in showDayData.
        var maxY = 0
        for (i in 0 until pivot) {
            if (temp[i] > maxY) {
                maxY = temp[i].toInt()
            }
        }
        binding.mHistogramView.setMaxText(maxY.toString())
        // Steps and calories pass only the mode; distance also passes the unit-dependent scale.
        when (type) {
            DailyDataType.STEPS, DailyDataType.CALORIES -> {
                binding.mHistogramView.setProgress(temp, xLables, typeHistogram )
            }
            DailyDataType.DISTANCE -> {
                if (TargetBean().data.unit != "0") {
                    binding.mHistogramView.setProgress(temp, xLables, typeHistogram, 1610, true)
                }else{
                    binding.mHistogramView.setProgress(temp, xLables, typeHistogram, 1000, true)
                }
            }
        }
    }

    private fun dismissDialog() {
        // Delegates to DialogUtils with the shared dialog.
        DialogUtils.dismissDialog(dialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("visibleTime:$visibleTime")
        // Visible time is capped at 9999 before it is stored as text in the tracking record, which
        // is saved with status "1".
        if (visibleTime >= 9999)
            visibleTime = 9999

        behaviorTrackingLog?.apply {
            functionStatus = "1"
            durationSec = visibleTime.toString()
            AppTrackingManager.saveBehaviorTracking(this)
        }

    }

    /**
     * Metric selector passed in through the "type" extra. It picks titles, colours, units,
     * tracking codes and the series read from each reply.
     */
    enum class DailyDataType {
        STEPS, DISTANCE, CALORIES
    }
}
