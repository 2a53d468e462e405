/*
 * Base screen for a health history view that lets the user browse data by day, week, month or
 * year, chosen with a tab row and a calendar limited to the range from the stored register date to
 * today. Tab and calendar selections update shared date state (curDay, curWeek, curMonth,
 * currentYear, plus the display strings currentDate, weekDate and monthDate) and then call one of
 * the get*Data methods. Those methods show the loading dialog and reset the view through the
 * matching show*Data(null). Subclasses override the get*Data methods and observe(), so that
 * view-model responses reach parseObserveDataByDay, parseObserveDataByWeekOrMonth or
 * parseObserveDataByYear. Each of those dismisses the dialog and hands the payload, or null, to
 * show*Data. The remaining helpers turn loosely formatted strings into numbers or date ranges and
 * fill the preview and tip views.
 */
package com.zaldevel.infowear.ui.healthy.history

import android.app.Dialog
import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.google.android.material.tabs.TabLayout
import com.haibin.calendarview.CalendarView
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityHealthHistoryBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.invisible
import com.zaldevel.infowear.expansion.show
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.SpannableStringTool
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DailyModel
import java.util.Calendar
import java.util.Locale

/**
 * Acts as the click listener for the date row, which initView registers. Every get*Data call
 * touches the lateinit dialog, so initView must have assigned it before any of them runs, or the
 * property access throws.
 */
abstract class BaseHistoryActivity : BaseActivity<ActivityHealthHistoryBinding, DailyModel>(
    ActivityHealthHistoryBinding::inflate,
    DailyModel::class.java
), View.OnClickListener {

    /**
     * 加载弹窗
     */
    lateinit var dialog: Dialog

    /**
     * 当前天
     */
    @get:JvmName("curDayValue")
    var curDay = ""
    fun getCurDay(): String = curDay

    /**
     * 当前周
     */
    @get:JvmName("curWeekValue")
    var curWeek = ""
    /**
     * Holds a yyyy-MM-dd day and is set equal to curDay wherever curDay is set; getWeekData builds
     * the displayed week from it.
     */
    fun getCurWeek(): String = curWeek

    /**
     * 当前月
     */
    @get:JvmName("curMonthValue")
    var curMonth = ""
    /**
     * Holds yyyy-MM; getMonthData and getMonthRangeDate append -01 to reach the month's first day.
     */
    fun getCurMonth(): String = curMonth

    /**
     * 当前年
     */
    @get:JvmName("currentYearValue")
    var currentYear = ""
    /**
     * Holds yyyy, derived from the same timestamp as curDay.
     */
    fun getCurrentYear(): String = currentYear

    /**
     * 当前时间
     */
    var currentDate = ""

    /**
     * 当前周开始时间、结束时间
     */
    var weekDate = ""

    /**
     * 当前月开始时间、结束时间
     */
    var monthDate = ""

    /**
     * 显示日期类型
     */
    @get:JvmName("showDateTypeValue")
    var showDateType = Global.DateType.TODAY
    /**
     * Tracks the selected tab. It decides which loader the calendar calls after a click and which
     * show method a week or month response reaches.
     */
    fun getShowDateType() = showDateType

    /**
     * 是否为今天
     */
    @get:JvmName("isTodayValue")
    var isToday = true
    /**
     * True only while the day view shows the device's current date; week, month and year
     * selections always set it false.
     */
    fun isToday() = isToday


    override fun setTitleId(): Int {
        return binding.title.layoutTitle.id
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.dailySelect.lyDate.id -> {
                // currentDate is a yyyy-MM string, so the preview shows just the month and year in
                // the locale-aware yMMM form before the calendar is toggled.
                val stringDate =
                    com.zaldevel.infowear.utils.TimeUtils.millis2YmdString(TimeUtils.string2Millis(currentDate, "yyyy-MM"), "yMMM")

                binding.dailySelect.tvDatePreview.text = stringDate
                rotateArrow()
            }
        }
    }

    override fun initView() {
        super.initView()
        setViewsClickListener(this, binding.dailySelect.lyDate)

        // The loading dialog is created once here and reused by every get*Data and
        // parseObserveData call; touches outside it do not cancel it.
        dialog = DialogUtils.showLoad(this)
        dialog.setCanceledOnTouchOutside(false)

        /**
         * tabLayout监听
         */
        binding.dailySelect.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tab positions 0 to 3 are day, week, month and year. The day tab sets isToday
            // from whether curDay is the current day.
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    // 天
                    0 -> {
                        // Compares the selected day with today in the same yyyy-MM-dd format, so
                        // coming back to the day tab after picking another date leaves isToday
                        // false.
                        isToday = curDay == DateUtils.getStringDate(System.currentTimeMillis(), "yyyy-MM-dd")
                        binding.tvTodayPreview.text = getString(R.string.heart_rate_today_preview)
                        // This raw yyyy-MM-dd text is overwritten by showDayData(null) inside
                        // getDayData, which writes the yMMMd form.
                        binding.dailySelect.tvDate.text = curDay
                        showDateType = Global.DateType.TODAY
                        getDayData()
                    }
                    // 周
                    1 -> {
                        isToday = false
                        binding.tvTodayPreview.text = getString(R.string.heart_rate_this_week_preview)
                        // weekDate is empty until getWeekData first runs; getWeekData then
                        // recomputes it from curWeek and rewrites this text.
                        binding.dailySelect.tvDate.text = weekDate
                        showDateType = Global.DateType.WEEK
                        getWeekData()
                    }
                    // 月
                    2 -> {
                        isToday = false
                        binding.tvTodayPreview.text = getString(R.string.heart_rate_this_month_preview)
                        // monthDate is likewise rebuilt from curMonth by getMonthData, which
                        // rewrites this text.
                        binding.dailySelect.tvDate.text = monthDate
                        showDateType = Global.DateType.MONTH
                        getMonthData()
                    }
                    // 年
                    3 -> {
                        isToday = false
                        binding.tvTodayPreview.text = getString(R.string.preview_this_year)
                        // The year view still labels itself with the selected day;
                        // showYearData(null) inside getYearData reformats it as yMMMd.
                        binding.dailySelect.tvDate.text = curDay
                        showDateType = Global.DateType.YEAR
                        getYearData()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        /**
         * 查询选择时间，不能小于注册时间，不能大于当前时间
         */
        val regisCalendar = Calendar.getInstance()

        // The register date is read from preferences as yyyy-MM-dd and becomes the lower bound of
        // the calendar. regisCalendar is also captured by the out-of-range callback below.
        val registerTime = SpUtils.getValue("REGISTER_TIME", "0")
        val registerDate = TimeUtils.string2Date(registerTime, "yyyy-MM-dd")
        regisCalendar.time = registerDate

        // java.util.Calendar months are zero-based, so one is added to get the 1 to 12 month
        // passed here. The upper bound is the current date.
        binding.calendarView.setRange(
            regisCalendar.get(Calendar.YEAR), regisCalendar.get(Calendar.MONTH) + 1, regisCalendar.get(Calendar.DATE),
            Calendar.getInstance().get(Calendar.YEAR),
            Calendar.getInstance().get(Calendar.MONTH) + 1,
            Calendar.getInstance().get(Calendar.DATE)
        )

        binding.calendarView.setOnlyCurrentMode()
        binding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            /**
             * 日历被选中时回调
             *
             * @param calendar 日历日期
             * @param isClick  是否点击选中, false by scheme.
             */
            override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar, isClick: Boolean) {
                // Runs on every selection, clicked or not, so the preview header follows the month
                // the calendar is showing.
                currentDate = DateUtils.getStringDate(calendar.timeInMillis, "yyyy-MM")
                val stringDate =
                    com.zaldevel.infowear.utils.TimeUtils.millis2YmdString(TimeUtils.string2Millis(currentDate, "yyyy-MM"), "yMMM")

                binding.dailySelect.tvDatePreview.text = stringDate

                // Only a click changes the query state; a selection with isClick false just
                // refreshes the month preview.
                if (isClick) {
                    curDay = DateUtils.FormatDateYYYYMMDD(calendar)
                    // Week, month and year state all come from the clicked day, so a later tab
                    // switch queries the period that contains that day.
                    curWeek = curDay
                    // Both lines parse curDay back to milliseconds and reformat it, giving the
                    // yyyy-MM month here and the yyyy year below.
                    curMonth = DateUtils.getStringDate(DateUtils.getLongTime(curDay, "yyyy-MM-dd"), "yyyy-MM")
                    currentYear = DateUtils.getStringDate(DateUtils.getLongTime(curDay, "yyyy-MM-dd"), "yyyy")
                    // Closes the calendar and shows the date text again before the new data loads.
                    rotateArrow()

                    when (showDateType) {
                        Global.DateType.TODAY -> {
                            binding.dailySelect.tvDate.text =
                                com.zaldevel.infowear.utils.TimeUtils.millis2YmdString(calendar.timeInMillis, "yMMMd")

                            val isCurrentDay = calendar.isCurrentDay
                            // Uses the calendar library's own current-day flag instead of the
                            // string comparison the day tab uses.
                            isToday = isCurrentDay
                            getDayData()
                        }

                        Global.DateType.WEEK -> {
                            isToday = false
                            getWeekData()
                        }

                        Global.DateType.MONTH -> {
                            isToday = false
                            getMonthData()
                        }

                        Global.DateType.YEAR -> {
                            // The year view labels itself with the clicked day in the same yMMMd
                            // form as the day view.
                            binding.dailySelect.tvDate.text =
                                com.zaldevel.infowear.utils.TimeUtils.millis2YmdString(calendar.timeInMillis, "yMMMd")


                            isToday = false
                            getYearData()
                        }
                    }
                }
            }

            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar) {
                val regisTime = regisCalendar.timeInMillis
                // Dates before the register date get one message and dates after now get another;
                // an out-of-range date between the two gets no toast.
                if (calendar.timeInMillis < regisTime) {
                    //注册时间以前
                    ToastUtils.showToast(R.string.history_over_time_tips2)
                } else {
                    //当前时间以后
                    if (calendar.timeInMillis > System.currentTimeMillis()) {
                        ToastUtils.showToast(R.string.history_over_time_tips)
                    }
                }
            }
        })

        // Defaults all period state to today. currentDate starts as this month, so the first
        // calendar preview matches.
        curDay = DateUtils.getStringDate(System.currentTimeMillis(), "yyyy-MM-dd")
        curWeek = curDay
        curMonth = DateUtils.getStringDate(System.currentTimeMillis(), "yyyy-MM")
        currentYear = DateUtils.getStringDate(System.currentTimeMillis(), "yyyy")

        currentDate = curMonth
    }

    override fun initData() {
        super.initData()
        // observe() runs before getDayData, so any subscription a subclass makes there already
        // exists when the first day request is issued.
        Global.alreadyInHealthHistoryUI = true
        startVisibleTimeTimer()
        observe()
        getDayData()
        //默认数据
        showDayData(null)
    }

    /**
     * 天数据
     */
    open fun getDayData() {
        // The base loader only shows the dialog and draws the empty day state. Subclasses override
        // it to send the real request. The dialog is dismissed by a parseObserveData method or by
        // the dismiss at the start of the next get*Data call.
        DialogUtils.dismissDialog(dialog)
        dialog.show()

        showDayData(null)
    }

    /**
     * 周数据
     */
    open fun getWeekData() {
        DialogUtils.dismissDialog(dialog)
        dialog.show()

        showWeekData(null)

        val calendar = Calendar.getInstance()
        // The start is DateUtils.getDayOfWeekMonday(curWeek) and the end is six days later, a
        // seven-day span. Both ends are formatted as yMMMd and joined with a hyphen into weekDate,
        // which the week tab also reads.
        val findMonday = DateUtils.getDayOfWeekMonday(curWeek)
        calendar.timeInMillis = DateUtils.getLongTime(findMonday, "yyyy-MM-dd")
        calendar.add(Calendar.DAY_OF_YEAR, 6)
        val findSunday = DateUtils.getStringDate(calendar.timeInMillis, "yyyy-MM-dd")

        val monday = com.zaldevel.infowear.utils.TimeUtils.millis2YmdString(TimeUtils.string2Millis(findMonday, "yyyy-MM-dd"), "yMMMd")
        val sunday = com.zaldevel.infowear.utils.TimeUtils.millis2YmdString(calendar.timeInMillis, "yMMMd")
        weekDate = "$monday-$sunday"
        binding.dailySelect.tvDate.text = "$monday-$sunday"
    }

    /**
     * 月数据
     */
    open fun getMonthData() {
        DialogUtils.dismissDialog(dialog)
        dialog.show()

        showMonthData(null)

        // curMonth is yyyy-MM, so appending -01 gives the first day. The label is only the month
        // in yMMM form, stored in monthDate for the month tab.
        val findFirstDay = "$curMonth-01"
        val findLastDay = DateUtils.getDayOfMonthEnd(findFirstDay)
        val firstDay = com.zaldevel.infowear.utils.TimeUtils.millis2YmdString(TimeUtils.string2Millis(findFirstDay, "yyyy-MM-dd"), "yMMM")

        monthDate = firstDay
        binding.dailySelect.tvDate.text = firstDay
    }

    /**
     * 年数据
     */
    open fun getYearData() {
        DialogUtils.dismissDialog(dialog)
        dialog.show()

        // The year loader builds no separate label; showYearData writes curDay itself.
        showYearData(null)
    }

    open fun showDayData(data: Any?) {
        binding.lyDailyRightTips.invisible()
        // Always writes curDay and ignores data, so overrides that call super keep the date label
        // in step with the selection.
        binding.dailySelect.tvDate.text =
            com.zaldevel.infowear.utils.TimeUtils.millis2YmdString(TimeUtils.string2Millis(curDay, "yyyy-MM-dd"), "yMMMd")


    }

    open fun showWeekData(data: Any?) {
        binding.lyDailyRightTips.invisible()
    }

    open fun showMonthData(data: Any?) {
        binding.lyDailyRightTips.invisible()
    }

    open fun showYearData(data: Any?) {
        // The year view labels itself with the selected day in yMMMd form, the same text the day
        // view shows.
        binding.dailySelect.tvDate.text = com.zaldevel.infowear.utils.TimeUtils.millis2YmdString(TimeUtils.string2Millis(curDay, "yyyy-MM-dd"), "yMMMd")

        binding.lyDailyRightTips.invisible()
    }

    /**
     * 打开日期选择控件
     */
    open fun rotateArrow() {
        var rotation = 0
        // The arrow's tag records the calendar state. Null (first use) or true means closed, so
        // the calendar opens and the arrow turns to -180 degrees. False means open, so it closes
        // and the arrow returns to 0.
        if (binding.dailySelect.ivDateArrow.tag == null || binding.dailySelect.ivDateArrow.tag == true) {
            binding.dailySelect.ivDateArrow.tag = false
            binding.calendarView.visibility = View.VISIBLE
            binding.dailySelect.tvDatePreview.visibility = View.VISIBLE
            binding.dailySelect.tvDate.visibility = View.GONE
            rotation = -180
        } else {
            binding.dailySelect.ivDateArrow.tag = true
            binding.calendarView.visibility = View.GONE
            binding.dailySelect.tvDatePreview.visibility = View.GONE
            binding.dailySelect.tvDate.visibility = View.VISIBLE
        }
        binding.dailySelect.ivDateArrow.animate().setDuration(350).rotation(rotation.toFloat())
    }

    /**
     * tab切换，展示预览数据
     *
     * @param max 最大值
     * @param min 最小值
     * @param avg 平均值
     */
    open fun showPreviewData(max: String, min: String, avg: String) {
        binding.tvPreviewMaxValue.text = max
        binding.tvPreviewMinValue.text = min
        binding.tvPreviewAvgValue.text = avg
    }

    open fun showNoDataUi() {
        // INVISIBLE keeps the tip area's layout space, unlike GONE.
        binding.lyDailyRightTips.visibility = View.INVISIBLE

        // All three preview values show the same no-data string.
        val max = getString(R.string.no_data_sign)
        val min = getString(R.string.no_data_sign)
        val avg = getString(R.string.no_data_sign)
        showPreviewData(max, min, avg)
    }


    /**
     * 主界面右上角点击数据显示
     *
     * @param data
     * @param date
     * @param time
     * @param dataUnit
     */
    open fun showLyRightTips(data: String, date: String? = null, time: String, dataUnit: String = "") {
        // A null date leaves the previous date text in place; the unit defaults to empty.
        if (date != null) {
            binding.tvTotalDate.text = date
        }
        binding.tvTotalSum.text = data

        binding.tvTotalSumTime.text = AppUtils.biDiFormatterStr(time)
        binding.tvTotalSumUnit.text = dataUnit
    }

    /**
     * 主界面右上角点击数据显示
     *
     * @param left
     * @param center
     * @param right
     * @param date
     * @param time
     */
    open fun showSlideTip(left: String, center: String, right: String, date: String, time: String) {
        // Shows each tip view before writing its text. The lyDailyRightTips container is not
        // touched here, so a caller that hid it has to show it itself.
        binding.tvTotalLeft.show()
        binding.tvTotalSum.show()
        binding.tvTotalSumUnit.show()

        binding.tvTotalDate.show()
        binding.tvTotalSumTime.show()
        binding.tvTotalLeft.text = left.ifEmpty { "" }
        binding.tvTotalSum.text = center.ifEmpty { "" }
        binding.tvTotalSumUnit.text = right.ifEmpty { "" }

        binding.tvTotalDate.text = date.ifEmpty { "" }
        binding.tvTotalSumTime.text = time.ifEmpty { "" }
    }

    protected open fun showTotalUI(str: String, unit: String) {
        // An empty value shows as "--". The value is drawn at font size 24 and the space and unit
        // at 12, so ("72", "bpm") renders a large 72 followed by a small unit.
        binding.dailyLayout.tvValue.text = SpannableStringTool.get()
            .append(str.ifEmpty { "--" }).setFontSize(24f)
            .append(" ").setFontSize(12f)
            .append(unit).setFontSize(12f)
            .create()
    }

    /**
     * 判断字符串是否为整数
     *
     * @param str 待判断的字符串
     * @return 如果是整数返回 true，否则返回 false
     */
    protected fun isInteger(str: String): Boolean {
        // "12" is true, but "12.5", " 12" and values beyond the Int range are false, since nothing
        // is trimmed.
        return str.toIntOrNull() != null
    }

    /**
     * 判断字符串是否为浮点数
     *
     * @param str 待判断的字符串
     * @return 如果是浮点数返回 true，否则返回 false
     */
    protected fun isFloat(str: String): Boolean {
        return str.toDoubleOrNull() != null
    }

    /**
     * 将字符串转换为整数，如果转换失败则返回 0
     *
     * @param str 待转换的字符串
     * @return 转换后的整数，如果失败则为 0
     */
    protected fun toIntValue(str: String?): Int {
        // Checks run in order. Because the float test comes before the integer test, a decimal is
        // truncated toward zero: "12.7" gives 12 and "-3.9" gives -3. Surrounding spaces are
        // trimmed; only the exact lowercase "null" is special-cased, and text such as "abc" falls
        // to 0.
        return when {
            str == null -> 0                     // null 返回 0
            str.isEmpty() -> 0                   // 空字符串返回 0
            str == "null" -> 0                   // "null" 返回 0
            str.trim().toFloatOrNull() != null -> str.trim().toFloat().toInt() // 浮点转整
            str.trim().toIntOrNull() != null -> str.trim().toInt()            // 整数转整
            else -> 0                            // 其他返回 0
        }
    }

    /** The same, in the receiver form the screens call. */
    @JvmName("toIntValueOf")
    protected fun String?.toIntValue(): Int = toIntValue(this)

    @JvmName("toFloatValueOf")
    protected fun String?.toFloatValue(): Float = toFloatValue(this)

    @JvmName("formatTimeToYMOf")
    protected fun Int.formatTimeToYM(month: Int, locale: Locale): String = formatTimeToYM(this, month, locale)

    @JvmName("parseTo24FloatArrayOf")
    protected fun String.parseTo24FloatArray(): FloatArray = parseTo24FloatArray(this)

    /**
     * 将字符串转换为浮点数，如果转换失败则返回 0.0f
     *
     * @param str 待转换的字符串
     * @return 转换后的浮点数，如果失败则为 0.0f
     */
    protected fun toFloatValue(str: String?): Float {
        // Uses the same order of checks as toIntValue but without truncation: " 3.5 " gives 3.5f
        // and "x" gives 0f.
        return when {
            str == null -> 0f
            str.isEmpty() -> 0f
            str == "null" -> 0f
            str.trim().toFloatOrNull() != null -> str.trim().toFloat()
            else -> 0f
        }
    }

    /**
     * 将以 ',' 分隔的字符串转为 FloatArray，确保长度为24
     *
     * @param input 输入的字符串
     * @return 长度为24的浮点数组
     */
    protected fun parseTo24FloatArray(input: String): FloatArray {
        // 初始化长度为24的数组，默认值为0f
        val result = FloatArray(24) { 0f }

        // The result is always 24 long. For example, "1, 2,x" gives 1f, 2f, 0f and 21 more zeros;
        // entries past the 24th are dropped and unparsable ones become 0f.
        if (input.isEmpty()) return result

        input.split(",")
            .map { it.trim().toFloatOrNull() ?: 0f }
            .take(24)
            .forEachIndexed { index, value -> result[index] = value }

        return result
    }

    /**
     * 将年、月格式化为 yMMM 格式的字符串
     *
     * @param year
     * @param month
     * @param locale
     * @return
     */
    protected fun formatTimeToYM(year: Int, month: Int, locale: Locale): String {
        // Starts from the current time in the given locale and replaces only the year and the
        // month, so the day of month and the time of day stay those of now.
        val calendar = Calendar.getInstance(locale).apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month - 1) // Calendar.MONTH 从 0 开始
        }
        return com.zaldevel.infowear.utils.TimeUtils.millis2YmdString(calendar.timeInMillis, "yMMM")
    }

    /**
     * 将当前时间所在一周的时间段
     *
     * @param weekDate 时间 yyyy-MM-dd
     * @return
     */
    protected fun getWeekRangeDate(weekDate: String): Pair<String, String> {
        // Returns yyyy-MM-dd strings for the start from getDayOfWeekMonday and the date six days
        // later, the same span getWeekData labels. Clearing the calendar afterwards does not
        // change the strings.
        val calendar = Calendar.getInstance()
        val findMonday = DateUtils.getDayOfWeekMonday(weekDate)
        calendar.timeInMillis = DateUtils.getLongTime(findMonday, "yyyy-MM-dd")
        calendar.add(Calendar.DAY_OF_YEAR, 6)
        val findSunday = DateUtils.getStringDate(calendar.timeInMillis, "yyyy-MM-dd")
        calendar.clear()

        return Pair(findMonday, findSunday)
    }

    /**
     * 将当前时间所在月的时间段
     *
     * @param month 月份 yyyy-MM
     * @return
     */
    protected fun getMonthRangeDate(month: String): Pair<String, String> {
        // Expects yyyy-MM; the end date comes from DateUtils.getDayOfMonthEnd applied to the first
        // day.
        val findFirstDay = "${month}-01"
        val findLastDay = DateUtils.getDayOfMonthEnd(findFirstDay)

        return Pair(findFirstDay, findLastDay)
    }

    /**
     * Subclasses register their response handling here; initData calls it once, before the first
     * day load.
     */
    abstract fun observe()

    /**
     * 按天查询
     *
     * @param it
     */
    fun <T> parseObserveDataByDay(it: Response<T>?) {
        DialogUtils.dismissDialog(dialog)
        // The dialog is dismissed first in every case. Code "0000" passes the payload on, "0001"
        // shows a failure toast and draws the empty state, and any other code or a null response
        // draws the empty state without a message.
        when (it?.code) {
            "0000" -> {
                showDayData(it.data)
            }

            "0001" -> {
                ToastUtils.showToast(getString(R.string.operation_failed_tips))
                showDayData(null)
            }

            else -> {
                showDayData(null)
            }
        }
    }

    /**
     * 按周、月查询
     *
     * @param it
     */
    fun <T> parseObserveDataByWeekOrMonth(it: Response<T>?) {
        DialogUtils.dismissDialog(dialog)
        // Routes by the tab selected when the response arrives, not when the request was made. If
        // the user has moved to the day or year tab, the dialog is dismissed and the response is
        // dropped.
        when (showDateType) {
            Global.DateType.WEEK -> {
                when (it?.code) {
                    "0000" -> {
                        showWeekData(it.data)
                    }

                    "0001" -> {
                        ToastUtils.showToast(getString(R.string.operation_failed_tips))
                        showWeekData(null)
                    }

                    else -> {
                        showWeekData(null)
                    }
                }
            }

            Global.DateType.MONTH -> {
                when (it?.code) {
                    "0000" -> {
                        showMonthData(it.data)
                    }

                    "0001" -> {
                        ToastUtils.showToast(getString(R.string.operation_failed_tips))
                        showMonthData(null)
                    }

                    else -> {
                        showMonthData(null)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * 按年查询
     *
     * @param it
     */
    fun <T> parseObserveDataByYear(it: Response<T>?) {
        DialogUtils.dismissDialog(dialog)
        // Uses the same code handling as the day parser, drawn through showYearData.
        when (it?.code) {
            "0000" -> {
                showYearData(it.data)
            }

            "0001" -> {
                ToastUtils.showToast(getString(R.string.operation_failed_tips))
                showYearData(null)
            }

            else -> {
                showYearData(null)
            }
        }
    }

}
