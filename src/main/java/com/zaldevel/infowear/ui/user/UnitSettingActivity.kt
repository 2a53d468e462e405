/*
 * Lets the user pick distance and temperature units. The stored goals are read once when the
 * screen is created. Saving writes the chosen units into that same object and uploads it.
 * keepTarget, shared with TargetSettingActivity, stores it and closes the screen when the server
 * answers "0000".
 */
package com.zaldevel.infowear.ui.user

import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityUnitSettingBinding
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Units: metric or imperial distances, Celsius or Fahrenheit. Saved on the server with the goals
 * (ffit/calibration/save), kept in TargetBean once it accepts them and sent to the watch.
 */
@AndroidEntryPoint(BaseActivity::class)
class UnitSettingActivity : Hilt_UnitSettingActivity<ActivityUnitSettingBinding, DeviceModel>(
    ActivityUnitSettingBinding::inflate, DeviceModel::class.java
) {

    private val target = TargetBean().data

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.unit_setting_title)
        // Any unit other than "0" shows imperial. Only "1" shows Fahrenheit, so an unchosen ""
        // shows Celsius.
        binding.rgUnit.check(if (target.unit != "0") R.id.rbImperial else R.id.rbMetric)
        binding.rgTemperature.check(if (target.temperature == "1") R.id.rbFahrenheit else R.id.rbCelsius)
        setViewsClickListener({
            target.unit = if (binding.rgUnit.checkedRadioButtonId == R.id.rbImperial) "1" else "0"
            target.temperature = if (binding.rgTemperature.checkedRadioButtonId == R.id.rbFahrenheit) "1" else "0"
            // The upload sends the stored goals along with the new units.
            viewModel.uploadTargetInfo(target)
        }, binding.btnSave)
    }

    override fun initData() {
        viewModel.uploadTargetInfo.observe(this) { keepTarget(it, target) }
    }
}
