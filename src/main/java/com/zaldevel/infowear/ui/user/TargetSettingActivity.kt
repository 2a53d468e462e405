package com.zaldevel.infowear.ui.user

import android.app.Activity
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityTargetSettingBinding
import com.zaldevel.infowear.ui.livedata.RefreshHealthyFragment
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.utils.SendCmdUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The daily goals: steps, calories, distance (whole km or miles, in the user's unit) and sleep
 * minutes. Saving sends them to the server with the units (ffit/calibration/save) and each goal by
 * the type the server's target reply names it (infowear/goalSetting/bulk); once the server has them
 * they are kept in TargetBean, sent to the watch and shown on the Health tab. A goal left empty or
 * zero is refused.
 */
@AndroidEntryPoint(BaseActivity::class)
class TargetSettingActivity : Hilt_TargetSettingActivity<ActivityTargetSettingBinding, DeviceModel>(
    ActivityTargetSettingBinding::inflate, DeviceModel::class.java
) {

    /** The goals being saved, kept once the server has them. */
    private var target = TargetBean()

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.target_setting_title)
        val target = TargetBean().data
        binding.etStepTarget.setText(target.sportTarget)
        binding.etCalorieTarget.setText(target.consumeTarget)
        binding.etDistanceTarget.setText(target.distanceTarget)
        binding.etSleepTarget.setText(target.sleepTarget)
        setViewsClickListener({ save() }, binding.btnSave)
    }

    override fun initData() {
        viewModel.uploadTargetInfo.observe(this) { keepTarget(it, target) }
    }

    private fun save() {
        val values = listOf(binding.etStepTarget, binding.etCalorieTarget, binding.etDistanceTarget, binding.etSleepTarget)
            .map { it.text.toString().trim() }
        if (values.any { (it.toFloatOrNull() ?: 0f) <= 0f }) {
            ToastUtils.showToast(R.string.target_invalid)
            return
        }
        target = TargetBean().data
        target.sportTarget = values[0]
        target.consumeTarget = values[1]
        target.distanceTarget = values[2]
        target.sleepTarget = values[3]
        viewModel.uploadTargetInfo(target)
        viewModel.goalSettingBulk("step", values[0])
        viewModel.goalSettingBulk("calorie", values[1])
        viewModel.goalSettingBulk("distance", target.distanceTarget)
        viewModel.goalSettingBulk("sleep", values[3])
    }
}

/**
 * The goals and units once the server has them (code "0000"): kept in TargetBean, sent to the
 * watch and shown on the Health tab, and the screen closes; else it says the save failed.
 */
internal fun Activity.keepTarget(code: String?, target: TargetBean) {
    if (code != "0000") {
        ToastUtils.showToast(R.string.operation_failed_tips)
        return
    }
    TargetBean().saveData(target)
    SendCmdUtils.setUserInformation()
    RefreshHealthyFragment.postValue(true)
    finish()
}
