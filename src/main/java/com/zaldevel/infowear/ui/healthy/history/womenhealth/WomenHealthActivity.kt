package com.zaldevel.infowear.ui.healthy.history.womenhealth

import android.content.Intent
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityWomenHealthBinding
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

/**
 * Women's health: the phase of today in the cycle set on the watch (Global.physiologicalCycleBean,
 * read by the Health tab), the next phase and the predicted start of the next period, from
 * CalcCycleDataUtils. The settings line opens WomenPeriodSettingActivity.
 */
@AndroidEntryPoint(BaseActivity::class)
class WomenHealthActivity : Hilt_WomenHealthActivity<ActivityWomenHealthBinding, DeviceModel>(
    ActivityWomenHealthBinding::inflate, DeviceModel::class.java
) {

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.healthy_sports_list_women_health)
        setViewsClickListener({
            startActivity(Intent(this, WomenPeriodSettingActivity::class.java).putExtra("type", 2))
        }, binding.btnPeriodSetting)
    }

    override fun onResume() {
        super.onResume()
        showCycle()
    }

    private fun showCycle() {
        val bean = Global.physiologicalCycleBean ?: return
        val start = bean.physiologicalStartDate
        binding.tvCycle.text = getString(
            R.string.women_health_cycle_info,
            if (start == null) "" else String.format("%d-%02d-%02d", start.year, start.month, start.day),
            bean.totalCycleDay, bean.physiologicalCycleDay
        )
        CalcCycleDataUtils.loadCycleData()
        val day = Calendar.getInstance()
        // the first day of the next period: a period day after a day outside it, searched over one cycle
        var next: Calendar? = null
        CalcCycleDataUtils.getCycData(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH))
        var inPeriod = Global.womenHealthOneType
        for (i in 1..bean.totalCycleDay) {
            val d = (day.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, i) }
            CalcCycleDataUtils.getCycData(d.get(Calendar.YEAR), d.get(Calendar.MONTH) + 1, d.get(Calendar.DAY_OF_MONTH))
            if (Global.womenHealthOneType && !inPeriod) {
                next = d
                break
            }
            inPeriod = Global.womenHealthOneType
        }
        CalcCycleDataUtils.getCycData(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH))
        binding.tvPhase.text = getString(
            when {
                Global.womenHealthOneType -> R.string.healthy_sports_list_women_health_context
                Global.womenHealthThreeType -> R.string.healthy_sports_item_women_health_ovulatory_time
                else -> R.string.healthy_sports_item_women_health_safety_time
            }
        )
        binding.tvNextPhase.text = getString(
            when (Global.womenHealthNextType) {
                getString(R.string.healthy_sports_list_women_health_context) -> R.string.healthy_sports_item_women_health_safety_time_yet_tips1
                getString(R.string.healthy_sports_item_women_health_ovulatory_time) -> R.string.healthy_sports_item_women_health_safety_time_yet_tips3
                else -> R.string.healthy_sports_item_women_health_safety_time_yet_tips2
            }
        ) + Global.womenHealthSumSafetyPeriod + getString(R.string.women_health_day_text1)
        binding.tvNextPeriod.text = next?.let {
            getString(R.string.women_health_next_period, String.format("%d-%02d-%02d", it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH)))
        } ?: ""
    }
}
