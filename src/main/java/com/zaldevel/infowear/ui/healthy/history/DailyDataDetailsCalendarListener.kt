/*
 * Handles date picks in the calendar widget by writing the chosen month, day, week anchor and
 * month key into DailyDataDetailsActivity and asking it to reload. Each selection updates the
 * year-month header. Only clicks change the stored day and load data, with the loader chosen by
 * the activity's showDateType. Dates the widget reports as out of range get a toast instead.
 */
package com.zaldevel.infowear.ui.healthy.history

import com.haibin.calendarview.CalendarView
import com.zaldevel.infowear.R
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.ToastUtils
import java.util.Calendar

class DailyDataDetailsCalendarListener(
    private val regCalendar: Calendar,
    private val activity: DailyDataDetailsActivity
) :
    CalendarView.OnCalendarSelectListener {

    /**
     * A date earlier than regCalendar gets one tip and a date later than the current time gets
     * another; an out-of-range date matching neither shows nothing.
     */
    override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar) {
        if (calendar.timeInMillis < regCalendar.timeInMillis) {
            ToastUtils.showToast(R.string.history_over_time_tips2)
        } else if (calendar.timeInMillis > System.currentTimeMillis()) {
            ToastUtils.showToast(R.string.history_over_time_tips)
        }
    }

    override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar, isClick: Boolean) {
        try {
            // Runs on every selection, clicked or not, so currentDate and the header follow the
            // widget even when no data is loaded.
            activity.currentDate = DateUtils.getStringDate(calendar.timeInMillis, "yyyy-MM")

            activity.binding.tvDateYM.text = TimeUtils.millis2YmdString(
                calendar.timeInMillis,
                "yMMM"
            )

            if (isClick) {
                // curMonth comes from parsing curDay back to milliseconds and reformatting it as
                // year-month, while the week anchor starts from the selected day itself.
                activity.curDay = DateUtils.FormatDateYYYYMMDD(calendar)!!
                activity.curWeek = activity.curDay
                activity.curMonth = DateUtils.getStringDate(
                    DateUtils.getLongTime(activity.curDay, "yyyy-MM-dd"),
                    "yyyy-MM"
                )
                activity.rotateArrow()
                // Only day mode keeps the widget's current-day flag and rewrites the day label;
                // week and month modes clear the flag and share one loader.
                when (activity.showDateType) {
                    Global.DateType.TODAY -> {
                        activity.isCurrentDay = calendar.isCurrentDay
                        activity.getDayData()
                        activity.binding.dailySelect.tvDate.text = TimeUtils.millis2YmdString(
                            calendar.timeInMillis,
                            "yMMMd"
                        )
                    }
                    Global.DateType.WEEK -> {
                        activity.isCurrentDay = false
                        activity.getWeekOrMonthData()
                    }
                    Global.DateType.MONTH -> {
                        activity.isCurrentDay = false
                        activity.getWeekOrMonthData()
                    }
                    else -> {
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, including from the non-null assertion above, is only printed, so
            // fields set before the failing step stay changed.
            e.printStackTrace()
        }
    }
}
