package com.zaldevel.infowear.ui.healthy.history.womenhealth

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.ActivityWomenPeriodSettingBinding
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The period settings: the first day of the last period, the cycle length and the period length,
 * set on the watch (setPhysiologicalCycle). Extra "type" 1: the first setting, which goes on to
 * WomenHealthActivity once the watch has it.
 */
@AndroidEntryPoint(BaseActivity::class)
class WomenPeriodSettingActivity : Hilt_WomenPeriodSettingActivity<ActivityWomenPeriodSettingBinding, DeviceModel>(
    ActivityWomenPeriodSettingBinding::inflate, DeviceModel::class.java
) {

    private var pending: PhysiologicalCycleBean? = null

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.women_period_setting_title)
        Global.physiologicalCycleBean?.takeIf { it.preset }?.let { bean ->
            bean.physiologicalStartDate?.let {
                binding.etStartDate.setText(String.format("%d-%02d-%02d", it.year, it.month, it.day))
            }
            binding.etCycleDays.setText(bean.totalCycleDay.toString())
            binding.etPeriodDays.setText(bean.physiologicalCycleDay.toString())
        }
        setViewsClickListener({ save() }, binding.btnSave)
    }

    override fun initData() {
        lifecycleScope.launch {
            viewModel.setPhysiologicalCycle.collect {
                if (it !is UiStateResult.Success) return@collect
                ToastUtils.showSendCmdStateTips(it.result)
                if (it.result != SendCmdState.SUCCEED) return@collect
                Global.physiologicalCycleBean = pending
                if (intent.getIntExtra("type", 0) == 1) {
                    startActivity(Intent(this@WomenPeriodSettingActivity, WomenHealthActivity::class.java))
                }
                finish()
            }
        }
    }

    private fun save() {
        val date = binding.etStartDate.text.toString().trim().split("-").mapNotNull { it.toIntOrNull() }
        val cycle = binding.etCycleDays.text.toString().trim().toIntOrNull() ?: 0
        val period = binding.etPeriodDays.text.toString().trim().toIntOrNull() ?: 0
        if (date.size != 3 || date[1] !in 1..12 || date[2] !in 1..31 || period <= 0 || cycle <= period) {
            ToastUtils.showToast(R.string.women_period_invalid)
            return
        }
        val old = Global.physiologicalCycleBean
        val bean = PhysiologicalCycleBean(
            old?.remindSwitch ?: true, true, old?.advanceDay ?: 1, cycle, period,
            PhysiologicalCycleBean.DateBean(date[0], date[1], date[2]), true
        )
        pending = bean
        viewModel.setPhysiologicalCycle(bean)
    }
}
