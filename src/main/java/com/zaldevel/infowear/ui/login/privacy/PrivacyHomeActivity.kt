/*
 * Shows a read-only preview of the health home screen (today's date, the user's targets, health
 * cards and the latest sport record) while privacy consent is still pending. Tapping anything
 * opens a dialog saying full features need agreement to the privacy policy, and its OK button
 * closes the activity. initView fills the date and wires the clicks. initData observes
 * RefreshHealthyFragment and then sets it to true, so the observer builds the cards and the sport
 * record. onResume reloads the targets each time the screen returns. The radio group never leaves
 * its first button.
 */
package com.zaldevel.infowear.ui.login.privacy

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.databinding.ActivityPrivacyHomeBinding
import com.zaldevel.infowear.databinding.ItemHealthyFragmentBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.darkMode
import com.zaldevel.infowear.expansion.isLightTheme
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.HealthyItemCards
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.ui.healthy.bean.SyncDailyInfoBean
import com.zaldevel.infowear.ui.livedata.RefreshHealthyFragment
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.ui.user.utils.UnitConverUtils
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DisplayUtil
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.RealTimeRefreshDataUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.SpannableStringTool
import com.zaldevel.infowear.utils.SportTypeUtils
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint(BaseActivity::class)
class PrivacyHomeActivity : Hilt_PrivacyHomeActivity<ActivityPrivacyHomeBinding, UserModel>(ActivityPrivacyHomeBinding::inflate,UserModel::class.java), View.OnClickListener {

    private val TAG = PrivacyHomeActivity::class.java.simpleName

    private lateinit var mTargetBean: TargetBean


    override fun setTitleId(): Int {
        return binding.topView.id
    }

    override fun initView() {
        super.initView()
        refreshDate()

        // Every listed view goes to onClick, which ignores the view id because its when block is
        // empty, and shows the consent dialog.
        setViewsClickListener(
            this,
            binding.ivEditCard,binding.lySyncingState,
            binding.llDailyData,
            binding.llSportRun,binding.llSportCycling,binding.llSportWalk,
            binding.tvState,binding.tvSportMore,binding.btGetPermission,
            binding.sport.root,binding.llNotSport
        )

    }

    override fun initData() {
        super.initData()
        // The lateinit field is given a value here so it is set before use; refreshTarget replaces
        // it on every resume.
        mTargetBean = TargetBean().data
        // The observer is tied to this activity's lifecycle. Only a value of true rebuilds the
        // cards and the sport record; false or null is ignored.
        RefreshHealthyFragment.observe(this) {
            LogUtils.i(TAG, "RefreshHealthyFragment")
            if (it == true) {
                loadHealthyItemList()
                refreshSportRecord()
            }
        }
        // This runs before the value below is set, so whatever it prepares in Global is in place
        // when the observer reads Global.healthyItemList and Global.sportRecord.
        Global.fillListData()
        // the preview shows its cards once started (nothing else asks before consent)
        RefreshHealthyFragment.value = true
        // Choosing button 2 or 3 opens the consent dialog and checks button 1 again. That re-check
        // fires this listener once more with radioButton1, and that branch checks a button that is
        // already checked.
        binding.radioButtonGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radioButton1 -> {
                   binding.radioButtonGroup.check(R.id.radioButton1)
                }
                R.id.radioButton2 -> {
                    itemClick("")
                    binding.radioButtonGroup.check(R.id.radioButton1)
                }
                R.id.radioButton3 -> {
                    itemClick("")
                    binding.radioButtonGroup.check(R.id.radioButton1)
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a theme change made while the screen was paused is picked
        // up.
        darkMode(this, isLightTheme(this))
        refreshTarget()
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
        DialogUtils.dialogShowContentAndTwoBtn(
            this,
            "若您需要使用InfoWear完整功能则需要您同意InfoWear隐私政策",
            getString(R.string.disagree_left_btn),
            getString(R.string.disagree_right_btn),
            object : DialogUtils.DialogClickListener {
                // Agreeing is not possible from here: OK only finishes the activity, and Cancel
                // does nothing.
                override fun OnOK() {
                    finish()
                }

                override fun OnCancel() {

                }
            })
            .show()
    }


    /**
     * 显示当天时间
     */
    @SuppressLint("SetTextI18n")
    fun refreshDate() {
        val calendar = Calendar.getInstance()
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val week = calendar.get(Calendar.DAY_OF_WEEK)
        // The key joins the user id, month and day with no separators. For user id "7" on March 5
        // it is "DAILY_INFO735".
        val dailyPrefs =
            "DAILY_INFO" + SpUtils.getValue("USER_ID", "") + month + day
        val dailyValue: String = SpUtils.getValue(dailyPrefs, "")
        // An empty string means nothing is stored for today, so no event is posted.
        if (dailyValue.isNotEmpty()) {
            val bean =
                Gson().fromJson(dailyValue, SyncDailyInfoBean::class.java)
            // The stored JSON is parsed and handed to EventBus subscribers of
            // ACTION_SYNC_DAILY_INFO.
            EventBus.getDefault().post(
                EventMessage(
                    "ACTION_SYNC_DAILY_INFO",
                    bean
                )
            )
        }
        // Chinese builds month, day and weekday from string resources. Other languages use the
        // device locale with "E, MMM d", for example "Tue, Mar 5".
        if (AppUtils.isZh()) {
            binding.tvDate.text = "$month${getString(R.string.history_head_monthly)}$day${getString(R.string.history_head_day)},${getWeekString(week)}"
        } else {
            binding.tvDate.text =
                TimeUtils.getNowString(SimpleDateFormat("E, MMM d", Locale.getDefault()))
        }
    }

    /**
     * Calendar numbers Sunday as 1, so Sunday maps to week7 and Monday (2) to week1. Wednesday (4)
     * therefore gives week3, and any value outside 1..7 gives an empty string.
     */
    private fun getWeekString(week: Int): String {
        return when (week) {
            1 -> getString(R.string.week7)
            2 -> getString(R.string.week1)
            3 -> getString(R.string.week2)
            4 -> getString(R.string.week3)
            5 -> getString(R.string.week4)
            6 -> getString(R.string.week5)
            7 -> getString(R.string.week6)
            else -> ""
        }
    }

    /**
     * 刷新目标数据
     */
    private fun refreshTarget() {
        // A new TargetBean is read on each call, so targets changed on another screen show up
        // after returning.
        mTargetBean = TargetBean().data
        binding.unitSteps.text = getString(R.string.unit_steps)
        binding.tvTargetSteps.text = mTargetBean.sportTarget.toString()
        binding.unitCalories.text = getString(R.string.unit_calories)
        binding.tvTargetCalories.text = mTargetBean.consumeTarget.toString()
        binding.tvDistanceUnit.text = UnitConverUtils.showDistanceUnitStyle(BaseApplication.mContext)
        binding.tvTargetDistance.text = mTargetBean.distanceTarget.toString()
    }

    /**
     * 加载所有健康数据列表
     */
    @SuppressLint("SetTextI18n")
    private fun loadHealthyItemList() {
        // The list is cleared first so that repeated refreshes do not stack duplicate cards.
        binding.healthyItemList.removeAllViews()
        // The real-time data is fetched once and shared by every card in the loop.
        val realTimeData = RealTimeRefreshDataUtils.getRealTimeData()
        val cards = HealthyItemCards(this)
        for (t in Global.healthyItemList) {
            val itemBinding = ItemHealthyFragmentBinding.inflate(LayoutInflater.from(this))
            cards.showItem(itemBinding, t, realTimeData)
            // This runs for every card, including titles that matched no branch in showItem.
            itemBinding.ivivHealthyItemTop.setImageResource(t.topTitleImg)
            itemBinding.tvHealthyItemTop.text = t.topTitleText
            // The title is passed to itemClick, but itemClick ignores it, so every card opens the
            // same consent dialog.
            setViewsClickListener(View.OnClickListener {
                itemClick(t.topTitleText)
            }, itemBinding.itemLy)
            val layoutParams =
                LinearLayout.LayoutParams(-1, -2)
            layoutParams.bottomMargin = DisplayUtil.dip2px(this, 15F)
            binding.healthyItemList.addView(itemBinding.root, layoutParams)
        }
    }

    private fun refreshSportRecord() {
        val sportRecord = Global.sportRecord
        // With no record, the placeholder is shown instead of the sport card.
        if (sportRecord == null) {
            binding.sport.root.visibility = View.GONE
            binding.llNotSport.visibility = View.VISIBLE
            return
        }
        binding.sport.root.visibility = View.VISIBLE
        binding.llNotSport.visibility = View.GONE
        binding.sport.tvType.text = SportTypeUtils.getSportTypeName(sportRecord.dataSources, sportRecord.exerciseType)
        val drawable = ContextCompat.getDrawable(
            this,
            if (sportRecord.dataSources == 0) R.mipmap.sport_scene_phone else R.mipmap.sport_scene_wear
        )
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds it is given, so without explicit bounds
            // the icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            binding.sport.tvType.setCompoundDrawables(null, null, drawable, null)
        }
        binding.sport.ivIcon.setImageDrawable(SportTypeUtils.getSportTypeImg(sportRecord.dataSources, sportRecord.exerciseType))
        // sportTime is in seconds and is scaled to milliseconds as a Long; for example 90 s
        // becomes 90000 ms.
        binding.sport.tvStartTime.text = TimeUtils.millis2String(
            sportRecord.sportTime * 1000.toLong(),
            com.zaldevel.infowear.utils.TimeUtils.getSafeDateFormat("MM-dd HH:mm")
        )
        binding.sport.tvTime.text =
            com.zaldevel.infowear.utils.TimeUtils.millis2HHmmss(sportRecord.sportDuration * 1000L)
        // The calorie value and its unit are built as one spannable text, with a font size set
        // after each append.
        binding.sport.tvCalories.text = SpannableStringTool.get()
            .append(sportRecord.burnCalories.toString()).setFontSize(16f).append(" ")
            .append(getString(R.string.unit_calories))
            .setFontSize(12f).create()
    }

    /**
     * The name argument is unused. The dialog is the same one onClick shows, and OK finishes the
     * activity.
     */
    private fun itemClick(name: String) {
        DialogUtils.dialogShowContentAndTwoBtn(
            this,
            "若您需要使用InfoWear完整功能则需要您同意InfoWear隐私政策",
            getString(R.string.disagree_left_btn),
            getString(R.string.disagree_right_btn),
            object : DialogUtils.DialogClickListener {
                override fun OnOK() {
                    finish()
                }

                override fun OnCancel() {

                }
            })
            .show()
    }
}
