package com.zaldevel.infowear.ui.user

import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityTargetSettingBinding
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The daily goals: steps, calories, distance (in the user's unit) and sleep minutes. Saving keeps
 * them in TargetBean and sends each to the server (infowear/goalSetting/bulk); a goal left empty
 * or zero is refused.
 */
@AndroidEntryPoint(BaseActivity::class)
class TargetSettingActivity : Hilt_TargetSettingActivity<ActivityTargetSettingBinding, UserModel>(
    ActivityTargetSettingBinding::inflate, UserModel::class.java
) {

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.target_setting_title)
        val target = TargetBean().data
        binding.etStepTarget.setText(target.sportTarget)
        binding.etCalorieTarget.setText(target.consumeTarget)
        binding.etDistanceTarget.setText(if (target.unit != "0") target.distanceTargetMi else target.distanceTarget)
        binding.etSleepTarget.setText(target.sleepTarget)
        setViewsClickListener({ save() }, binding.btnSave)
    }

    private fun save() {
        val values = listOf(binding.etStepTarget, binding.etCalorieTarget, binding.etDistanceTarget, binding.etSleepTarget)
            .map { it.text.toString().trim() }
        if (values.any { (it.toFloatOrNull() ?: 0f) <= 0f }) {
            ToastUtils.showToast(R.string.target_invalid)
            return
        }
        val target = TargetBean().data
        target.sportTarget = values[0]
        target.consumeTarget = values[1]
        if (target.unit != "0") target.distanceTargetMi = values[2] else target.distanceTarget = values[2]
        target.sleepTarget = values[3]
        TargetBean().saveData(target)
        viewModel.goalSettingBulk("step", values[0])
        viewModel.goalSettingBulk("calorie", values[1])
        viewModel.goalSettingBulk("distance", values[2])
        viewModel.goalSettingBulk("sleep", values[3])
        finish()
    }
}
