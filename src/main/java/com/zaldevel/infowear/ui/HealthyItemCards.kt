/*
 * Fills one health card's views from a HealthyItemBean, choosing the branch by matching the bean's
 * title against localized title strings. Sleep reads today's Sleep row from LitePal for the stored
 * user. Heart rate, blood oxygen, pressure and women's health take their values from the
 * RealTimeBean, and ECG uses what the caller already put on the bean. Each branch first writes its
 * value string into t.context, then runs the same test: a value that is not empty and not "0"
 * fills the centre text through dealItemString and, for some cards, a statistics row; anything
 * else shows the no-data tip. Women's health also writes Global.physiologicalCycleBean and reads
 * other Global fields, so it shares state with CalcCycleDataUtils.
 */
package com.zaldevel.infowear.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.TimeUtils
import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.databinding.ItemHealthyFragmentBinding
import com.zaldevel.infowear.db.model.Sleep
import com.zaldevel.infowear.https.response.SleepLatelyResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.healthy.bean.HealthyItemBean
import com.zaldevel.infowear.ui.healthy.history.womenhealth.CalcCycleDataUtils
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.SpannableStringTool
import org.litepal.LitePal

/**
 * A health card's face, as Home's Health tab and the privacy preview show it: the measure's latest
 * value with its unit, its level or sleep-stage bars and the "last time" line, else the no-data
 * line. It wraps the showing screen, so the cards read their strings, theme and colours as its own.
 */
class HealthyItemCards(context: Context) : ContextWrapper(context) {

    /**
     * Log tag, used only by the ECG branch's LogUtils calls.
     */
    private val TAG = HealthyItemCards::class.java.simpleName

    /**
     * 显示健康数据的指示灯
     */
    private fun showIndex(level: Int, view: View) {
        // Only turns the matching indicator visible and hides none. Every caller passes a layout
        // inflated fresh in that call, so indicators from an earlier value never remain. Level 0,
        // or any number outside 1 to 4, changes nothing.
        when (level) {
            // The safe call skips quietly when the inflated layout has no view with this id.
            1 -> view.findViewById<ImageView>(R.id.ivIndex1)?.visibility = View.VISIBLE
            2 -> view.findViewById<ImageView>(R.id.ivIndex2)?.visibility = View.VISIBLE
            3 -> view.findViewById<ImageView>(R.id.ivIndex3)?.visibility = View.VISIBLE
            4 -> view.findViewById<ImageView>(R.id.ivIndex4)?.visibility = View.VISIBLE
        }
    }

    /**
     * 根据类型以及数值获取数据的等级，无对应等级时返回 0
     */
    private fun getLevel(titleText: String, value: Int): Int {
        // Measures are told apart by comparing localized titles, so t.topTitleText must come from
        // the same string resources to get a level.
        if (titleText == getString(R.string.healthy_sports_list_heart)) {
            return when {
                // Heart rate: below 60 gives 3, 60 to 100 gives 2, above 100 gives 1. For example,
                // 72 gives 2 and 130 gives 1.
                value < 60 -> 3
                value in 60..100 -> 2
                else -> 1
            }
        } else if (titleText == getString(R.string.healthy_sports_list_blood_oxygen)) {
            // Blood oxygen: below 70 gives 3, 70 to 89 gives 2, 90 and above gives 1. For example,
            // 95 gives 1 and 80 gives 2.
            return when {
                value < 70 -> 3
                value in 70..89 -> 2
                else -> 1
            }
        } else if (titleText == getString(R.string.healthy_pressure_title)) {
            // Stress runs upward, unlike the two cases above: 1 to 29 gives 1 and 80 to 100 gives
            // 4. 0, negatives and values above 100 give 0, so no indicator is lit. For example, 45
            // gives 2.
            return when (value) {
                in 1..29 -> 1
                in 30..59 -> 2
                in 60..79 -> 3
                in 80..100 -> 4
                else -> 0
            }
        }
        // Titles other than these three have no levels.
        return 0
    }

    /**
     * 显示健康数据主要格式
     */
    private fun dealItemString(
        text1: String,
        text2: String = "",
        text3: String = "",
        text4: String = ""
    ): SpannableStringBuilder {
        // Receives the theme's primary text colour, so the large numbers follow the light or dark
        // theme of the wrapped context.
        val typedValue = TypedValue()
        theme?.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true
        )
        // Uses resourceId, the colour resource that the theme attribute resolves to, rather than a
        // raw colour value.
        val color = ContextCompat.getColor(this, typedValue.resourceId)
        // Alternates a 22sp value in the primary colour with a 16sp grey label: text1 and text2
        // form the first value and unit, text3 and text4 the second. Sleep, for example, passes
        // "7", hours, "30", minutes. The empty defaults add nothing, so one-value cards pass only
        // what they need.
        return SpannableStringTool.get().append(text1).setFontSize(22F).setForegroundColor(color).append(text2)
            .setFontSize(16F).setForegroundColor(ContextCompat.getColor(this, R.color.color_707070))
            .append(text3).setFontSize(22F).setForegroundColor(color).append(text4)
            .setFontSize(16F).setForegroundColor(ContextCompat.getColor(this, R.color.color_707070))
            .create()
    }

    /**
     * @return 如果 data = "" 页面上不显示，否则显示
     */
    private fun isNoData(view: View, data: String?): Boolean {
        // Returns true when data has text, and shows or hides the view as a side effect. Every
        // branch calls it before its "0" test, so a "0" value first makes the bottom line visible
        // and then relies on the else branch to set it INVISIBLE again.
        return if (data.isNullOrEmpty()) {
            view.visibility = View.GONE
            false
        } else {
            view.visibility = View.VISIBLE
            true
        }
    }

    /**
     * 加载所有健康数据列表
     */
    @SuppressLint("SetTextI18n")
    fun showItem(itemBinding: ItemHealthyFragmentBinding, t: HealthyItemBean, realTimeData: RealTimeBean?,
                 sleepBars: ViewTreeObserver.OnGlobalLayoutListener? = null) {
        // Titles that match no branch leave the binding exactly as it was.
        when (t.topTitleText) {
            getString(R.string.healthy_sports_list_sleep) -> {
                AppUtils.tryBlock {
                    // Today's row for the saved user id. The date is formatted as yyyy-MM-dd, so
                    // it must match how Sleep.date is stored.
                    val list = LitePal.where(
                        "userId = ? and date = ?",
                        SpUtils.getValue("USER_ID", ""),
                        DateUtils.getStringDate(System.currentTimeMillis(), "yyyy-MM-dd")
                    ).find(Sleep::class.java)
                    if (list.isNotEmpty()) {
                        // If several rows match, only the first is used.
                        val sleep: Sleep? = list[0]
                        if (sleep != null) {
                            // The duration is read as minutes, as the hour and minute split below
                            // shows. A null duration becomes "", which isNoData treats as no data.
                            t.context = sleep.sleepDuration ?: ""
                            // Copies the four stage percentages into a SleepLatelyResponse, the
                            // object the bar builder below reads through t.sleepData. Null
                            // percentages become "".
                            val sleepData = SleepLatelyResponse()
                            sleepData.awakeTimePercentage = sleep.awakeTimePercentage ?: ""
                            sleepData.lightSleepTimePercentage =
                                sleep.lightSleepTimePercentage ?: ""
                            sleepData.deepSleepTimePercentage = sleep.deepSleepTimePercentage ?: ""
                            sleepData.rapidEyeMovementTimePercentage =
                                sleep.rapidEyeMovementTimePercentage ?: ""
                            t.sleepData = sleepData
                        }
                    } else {
                        // "0" marks a day with no sleep row, so the test below takes the no-data
                        // path.
                        t.context = "0"
                    }
                }
                // The card counts as having data only when the value is not empty and, after
                // trimming, is not "0".
                if (isNoData(itemBinding.healthyItemBottom, t.context)
                    && t.context.trim() != "0"
                ) {
                    itemBinding.llStatistics.visibility = View.VISIBLE
                    // Splits the minutes into hours and a remainder. For example, "450" becomes 7
                    // hours and 30 minutes.
                    itemBinding.healthyItemCenter.text = dealItemString(
                        (t.context.trim().toInt() / 60).toString(),
                        getString(R.string.hours_text),
                        ((t.context.trim().toInt()) % 60).toString(),
                        getString(R.string.minutes_text)
                    )
                    itemBinding.healthyItemBottom.text =
                        getString(R.string.healthy_sports_item_last_time)
                    // Bar widths need the container's measured width, which exists only after
                    // layout. The listener removes itself on its first call so the bars are
                    // built once, and a width of 0 builds nothing. A caller may hand its own
                    // (sleepBars: the Health tab's HealthyItemLayoutListener).
                    itemBinding.llStatistics.viewTreeObserver.addOnGlobalLayoutListener(sleepBars ?: object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            itemBinding.llStatistics.viewTreeObserver
                                .removeOnGlobalLayoutListener(this)
                            // Without stage data no bars are built, and the container keeps
                            // whatever children it already had.
                            if (t.sleepData != null) {
                                val awakenImg = ImageView(this@HealthyItemCards)
                                awakenImg.setImageResource(R.mipmap.ic_statistics_sleep_awake)
                                awakenImg.scaleType = ImageView.ScaleType.FIT_XY
                                val light = ImageView(this@HealthyItemCards)
                                light.setImageResource(R.mipmap.ic_statistics_sleep_light)
                                light.scaleType = ImageView.ScaleType.FIT_XY
                                val deepSleep =
                                    ImageView(this@HealthyItemCards)
                                deepSleep.setImageResource(R.mipmap.ic_statistics_sleep_deep)
                                deepSleep.scaleType = ImageView.ScaleType.FIT_XY
                                val re =
                                    ImageView(this@HealthyItemCards)
                                re.setImageResource(R.mipmap.ic_statistics_sleep_re)
                                re.scaleType = ImageView.ScaleType.FIT_XY
                                // The measured width in pixels. Every bar width below is a share
                                // of it.
                                val width = itemBinding.llStatistics.width
                                if (width != 0) {
                                    // Clears the bars from an earlier showItem on the same binding
                                    // before adding new ones.
                                    itemBinding.llStatistics.removeAllViews()
                                    // Bars are laid out left to right as deep, light, awake, then
                                    // REM. Each is percentage ÷ 100 × width, cut to whole pixels.
                                    // For example, deep "25" in a 300 px container gives 75 px.
                                    // Truncation can leave a few pixels unfilled at the end.
                                    itemBinding.llStatistics.addView(
                                        deepSleep,
                                        LinearLayout.LayoutParams(
                                            (t.sleepData!!.deepSleepTimePercentage.toFloat() / 100 * width).toInt(),
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        )
                                    )
                                    itemBinding.llStatistics.addView(
                                        light,
                                        LinearLayout.LayoutParams(
                                            (t.sleepData!!.lightSleepTimePercentage.toFloat() / 100 * width).toInt(),
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        )
                                    )
                                    itemBinding.llStatistics.addView(
                                        awakenImg,
                                        LinearLayout.LayoutParams(
                                            (t.sleepData!!.awakeTimePercentage.toFloat() / 100 * width).toInt(),
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        )
                                    )
                                    // The same share with the multiplication in a different order.
                                    // For example, 300 × (20 ÷ 100) = 60 px.
                                    itemBinding.llStatistics.addView(
                                        re,
                                        LinearLayout.LayoutParams(
                                            (width * (t.sleepData!!.rapidEyeMovementTimePercentage.toFloat() / 100)).toInt(),
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        )
                                    )
                                }
                            }
                        }
                    })
                } else {
                    // The no-data text is the two tip strings joined together.
                    itemBinding.healthyItemCenter.text =
                        getString(R.string.healthy_sports_no_string_tips) +
                                getString(R.string.healthy_sports_data_string_tips)
                    // INVISIBLE keeps the bottom line's space, so the card height stays steady,
                    // while the statistics row is removed with GONE.
                    itemBinding.healthyItemBottom.visibility =
                        View.INVISIBLE
                    itemBinding.llStatistics.visibility = View.GONE
                }
            }

            getString(R.string.healthy_sports_list_heart) -> {
                // A missing RealTimeBean or heart rate falls back to "0", which takes the no-data
                // path.
                t.context = realTimeData?.heartRate ?: "0"
                if (isNoData(itemBinding.healthyItemBottom, t.context)
                    && t.context.trim() != "0"
                ) {
                    itemBinding.llStatistics.visibility = View.VISIBLE
                    itemBinding.healthyItemCenter.text =
                        dealItemString(t.context, " ", "", getString(R.string.hr_unit_bpm))
                    itemBinding.healthyItemBottom.text =
                        getString(R.string.healthy_sports_item_last_time)
                    if (t.context != "") {
                        // The level picks which indicator getLevel's ranges light, for example 3
                        // when the rate is below 60.
                        val level = getLevel(t.topTitleText, t.context.toInt())
                        // Removes any earlier indicator row so a reused card shows only one.
                        itemBinding.llStatistics.removeAllViews()
                        // Inflated with no parent. Its size comes from the LayoutParams given to
                        // addView: full width and wrapped height.
                        val view = View.inflate(this,
                            R.layout.layout_statistics_heart, null
                        )
                        showIndex(level, view)
                        itemBinding.llStatistics.addView(
                            view, LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                } else {
                    itemBinding.healthyItemCenter.text =
                        getString(R.string.healthy_sports_no_string_tips) +
                                getString(R.string.healthy_sports_data_string_tips)
                    itemBinding.healthyItemBottom.visibility =
                        View.INVISIBLE
                    itemBinding.llStatistics.visibility = View.GONE
                }
            }

            getString(R.string.healthy_sports_list_blood_oxygen) -> {
                // Like heart rate, a missing value becomes "0" and shows the no-data tip.
                t.context = realTimeData?.bloodOxygen ?: "0"
                if (isNoData(itemBinding.healthyItemBottom, t.context)
                    && t.context.trim() != "0"
                ) {
                    itemBinding.llStatistics.visibility = View.VISIBLE
                    // The value is followed by the percent-sign string. The second value and unit
                    // stay empty.
                    itemBinding.healthyItemCenter.text = dealItemString(
                        t.context,getString(R.string.healthy_sports_item_percent_sign))
                    itemBinding.healthyItemBottom.text =
                        getString(R.string.healthy_sports_item_last_time)
                    if (t.context != "") {
                        val level = getLevel(t.topTitleText, t.context.toInt())
                        itemBinding.llStatistics.removeAllViews()
                        val view = View.inflate(this,
                            R.layout.layout_statistics_oxy, null
                        )
                        showIndex(level, view)
                        itemBinding.llStatistics.addView(
                            view, LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                } else {
                    itemBinding.healthyItemCenter.text =
                        getString(R.string.healthy_sports_no_string_tips) +
                                getString(R.string.healthy_sports_data_string_tips)
                    itemBinding.healthyItemBottom.visibility =
                        View.INVISIBLE
                    itemBinding.llStatistics.visibility = View.GONE
                }
            }

            getString(R.string.healthy_sports_list_women_health) -> {
                AppUtils.tryBlock {
                    // Overwrites the shared Global cycle bean with this update's cycle, or with
                    // null when there is none. A null sends the card to "0".
                    Global.physiologicalCycleBean = realTimeData?.physiologicalCycle
                    if (Global.physiologicalCycleBean != null) {
                        // Both CalcCycleDataUtils calls run before the Global phase flags and
                        // counters are read below.
                        CalcCycleDataUtils.loadCycleData()
                        val strDate = DateUtils.getStringDate(
                            System.currentTimeMillis(),
                            "yyyy-MM-dd"
                        )
                        // A yyyy-MM-dd string splits into year, month and day. Shorter results
                        // skip getCycData.
                        val split = strDate!!.trim().split("-")
                        if (split.size >= 3) {
                            val year = split[0].trim().toInt()
                            val month = split[1].trim().toInt()
                            val day = split[2].trim().toInt()
                            CalcCycleDataUtils.getCycData(year, month, day)
                        }
                        // When preset is false, t.context and the bottom texts keep whatever
                        // values they held before this call.
                        if (Global.physiologicalCycleBean?.preset!!) {
                            // The first true flag decides the phase text. Flags two and four both
                            // give the safety-period text. If no flag is true, t.context is left
                            // unchanged.
                            when {
                                Global.womenHealthOneType -> {
                                    // These strings come from the application context, not from
                                    // this wrapper, so they use the app's resources.
                                    t.context =
                                        BaseApplication.mContext.getString(R.string.healthy_sports_list_women_health_context)
                                }

                                Global.womenHealthTwoType -> {
                                    t.context =
                                        BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time)
                                }

                                Global.womenHealthThreeType -> {
                                    t.context =
                                        BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_ovulatory_time)
                                }

                                Global.womenHealthFourType -> {
                                    t.context =
                                        BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time)
                                }
                            }
                            // The next phase is compared against the same localized phase names to
                            // pick the tip. Any unmatched value falls back to the first tip.
                            when (Global.womenHealthNextType) {
                                BaseApplication.mContext.getString(R.string.healthy_sports_list_women_health_context)
                                -> {
                                    t.bottomText =
                                        BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time_yet_tips1)
                                }

                                BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time) -> {
                                    t.bottomText =
                                        BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time_yet_tips2)
                                }

                                BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_ovulatory_time) -> {
                                    t.bottomText =
                                        BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time_yet_tips3)
                                }

                                else -> {
                                    t.bottomText =
                                        BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time_yet_tips1)
                                }
                            }
                            // The day count shown after the tip on the bottom line.
                            t.bottomText2 = Global.womenHealthSumSafetyPeriod.toString()
                        }
                    } else {
                        t.context = "0"
                    }
                }
                // This card never shows a statistics row.
                itemBinding.llStatistics.visibility = View.GONE
                if (isNoData(itemBinding.healthyItemBottom, t.context)
                    && t.context.trim() != "0"
                ) {
                    // The whole phase name is shown in the large primary style, with no unit.
                    itemBinding.healthyItemCenter.text = dealItemString(t.context)
                    // The bottom line reads as the tip, then the trimmed day count, then the
                    // day-unit string.
                    itemBinding.healthyItemBottom.text =
                        t.bottomText + t.bottomText2.trim() + getString(R.string.women_health_day_text1)
                } else {
                    itemBinding.healthyItemCenter.text =
                        getString(R.string.healthy_sports_no_string_tips) +
                                getString(R.string.healthy_sports_data_string_tips)
                    itemBinding.healthyItemBottom.visibility =
                        View.INVISIBLE
                }
            }

            getString(R.string.healthy_sports_list_effective_stand) -> {
                AppUtils.tryBlock {
                    val data = realTimeData?.effectiveStandingHour
                    // Hour h becomes the hour range that ends at h. For example, 5 gives "04:00 -
                    // 05:00" and 15 gives "14:00 - 15:00". 24 falls in both the 24 branch and the
                    // 10 and above branch; the earlier one wins and gives "23:00 - 00:00". For 10,
                    // padStart gives "09:00 - 10:00". 0 or negative hours give "0", the no-data
                    // value.
                    t.context = if (data == null) "0" else when (val hour = data.trim().toInt()) {
                        in 1..9 -> "0" + (hour - 1).toString() + ":00" + " - " + "0" + hour.toString() + ":00"
                        24 -> (hour - 1).toString() + ":00" + " - " + "00:00"
                        in 10..Int.MAX_VALUE -> (hour - 1).toString().padStart(2, '0') + ":00" + " - " + hour.toString() + ":00"
                        else -> "0"
                    }
                }
                // Standing time shows only text, with no statistics row.
                itemBinding.llStatistics.visibility = View.GONE
                if (isNoData(itemBinding.healthyItemBottom, t.context)
                    && t.context.trim() != "0"
                ) {
                    itemBinding.healthyItemCenter.text = dealItemString(t.context)
                    itemBinding.healthyItemBottom.text =
                        getString(R.string.healthy_sports_item_last_time)
                } else {
                    itemBinding.healthyItemCenter.text =
                        getString(R.string.healthy_sports_no_string_tips) +
                                getString(R.string.healthy_sports_data_string_tips)
                    itemBinding.healthyItemBottom.visibility =
                        View.INVISIBLE
                }
            }

            getString(R.string.healthy_pressure_title) -> {
                // A missing stress value becomes "0", the no-data path.
                t.context = realTimeData?.pressure ?: "0"
                if (isNoData(itemBinding.healthyItemBottom, t.context)
                    && t.context.trim() != "0"
                ) {
                    itemBinding.llStatistics.visibility = View.VISIBLE
                    // Stress is shown as a bare number with no unit.
                    itemBinding.healthyItemCenter.text = dealItemString(t.context)
                    itemBinding.healthyItemBottom.text =
                        getString(R.string.healthy_sports_item_last_time)
                    if (t.context != "") {
                        // Values outside 1 to 100 give level 0, so the row is added but no
                        // indicator lights.
                        val level = getLevel(t.topTitleText, t.context.toInt())
                        itemBinding.llStatistics.removeAllViews()
                        val view = View.inflate(this,
                            R.layout.layout_statistics_stress, null
                        )
                        showIndex(level, view)
                        itemBinding.llStatistics.addView(
                            view, LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                } else {
                    itemBinding.healthyItemCenter.text =
                        getString(R.string.healthy_sports_no_string_tips) +
                                getString(R.string.healthy_sports_data_string_tips)
                    itemBinding.healthyItemBottom.visibility =
                        View.INVISIBLE
                    itemBinding.llStatistics.visibility = View.GONE
                }
            }

            // ECG reads only t.context and t.bottomText, both set before this call. Nothing is
            // taken from realTimeData.
            getString(R.string.healthy_ecg_title) -> {
                itemBinding.llStatistics.visibility = View.GONE
                LogUtils.i(
                    TAG,
                    "刷新心电数据 = t.context = ${t.context}  t.bottomText = ${t.bottomText}"
                )
                // Unlike the other cards, only an empty value counts as no data, so "0" is shown
                // as a reading.
                if (t.context.isNotEmpty()) {
                    // Both views are made visible again, because an earlier no-data render may
                    // have hidden the bottom line.
                    itemBinding.healthyItemBottom.visibility = View.VISIBLE
                    itemBinding.healthyItemCenter.visibility = View.VISIBLE
                    LogUtils.i(
                        TAG,
                        "刷新心电数据 = 有数据 = t.context = ${t.context}  t.bottomText = ${t.bottomText}"
                    )
                    // The reading is followed by two spaces and the bpm unit.
                    itemBinding.healthyItemCenter.text = dealItemString(t.context,
                        "  ", "", getString(R.string.hr_unit_bpm))
                    // bottomText holds epoch milliseconds as a string. It is formatted twice, as
                    // MM-dd and as HH:mm, in 12sp white separated by three spaces, giving "MM-dd
                    // HH:mm".
                    itemBinding.healthyItemBottom.text = SpannableStringTool.get()
                        .append(
                            TimeUtils.millis2String(
                                t.bottomText.toLong(),
                                com.zaldevel.infowear.utils.TimeUtils.getSafeDateFormat("MM-dd")
                            )
                        ).setFontSize(12f)
                        .setForegroundColor(Color.WHITE).append("   ").append(
                            TimeUtils.millis2String(
                                t.bottomText.toLong(),
                                com.zaldevel.infowear.utils.TimeUtils.getSafeDateFormat("HH:mm")
                            )
                        ).setFontSize(12f).setForegroundColor(
                            Color.WHITE
                        ).create()
                } else {
                    LogUtils.i(TAG, "刷新心电数据 = 无数据")
                    // Set visible because an earlier render may have hidden the centre text.
                    itemBinding.healthyItemCenter.visibility = View.VISIBLE
                    itemBinding.healthyItemCenter.text =
                        getString(R.string.healthy_sports_no_string_tips) +
                                getString(R.string.healthy_sports_data_string_tips)
                    itemBinding.healthyItemBottom.visibility =
                        View.INVISIBLE
                }
            }
        }
    }
}
