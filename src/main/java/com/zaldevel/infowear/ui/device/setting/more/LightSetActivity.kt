/*
 * Edits the watch's screen setting locally and sends it only on Save. Rows the device settings do
 * not support are hidden. bean holds the working copy: the pickers and the double-click switch
 * write into it, and showBean redraws it. The watch's reply replaces bean with a fresh copy, so a
 * reply after a save shows what the watch kept and drops edits that were not saved.
 */
package com.zaldevel.infowear.ui.device.setting.more

import android.app.Dialog
import android.view.View
import androidx.core.content.ContextCompat
import com.zaldevel.ble.bean.ScreenSettingBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityLightSetBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.view.wheelview.NumberPicker
import com.zaldevel.infowear.view.wheelview.OptionPicker
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Screen brightness, screen-on time and double-click to wake, each row shown when the watch
 * supports it (bright_adjustment, bright_screen_time, double_click_to_brighten_the_screen): the
 * watch's values are shown and edited here, and Save sets them on the watch, which is then read
 * back.
 */
@AndroidEntryPoint(BaseActivity::class)
class LightSetActivity : Hilt_LightSetActivity<ActivityLightSetBinding, DeviceModel>(
    ActivityLightSetBinding::inflate, DeviceModel::class.java
) {
    private lateinit var loadDialog: Dialog
    /**
     * Level 3, 5 seconds, double-click off, shown until the watch answers.
     */
    private var bean = ScreenSettingBean(3, 5, false)
    /**
     * The only screen-on durations offered, in seconds.
     */
    private val durations = listOf(5, 10, 15, 20, 30)

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.dev_set_lum)
        loadDialog = DialogUtils.showLoad(this)
        Global.getDeviceSettingBean().settingsRelated.let {
            binding.llLevel.visibility = if (it.bright_adjustment) View.VISIBLE else View.GONE
            binding.llTime.visibility = if (it.bright_screen_time) View.VISIBLE else View.GONE
            binding.layoutClick.visibility = if (it.double_click_to_brighten_the_screen) View.VISIBLE else View.GONE
        }
        showBean()
        setViewsClickListener({ pickLevel() }, binding.llLevel)
        setViewsClickListener({ pickDuration() }, binding.llTime)
        // This only updates bean, and nothing reaches the watch until Save.
        binding.mDoubleSwitch.setOnClickListener { bean.doubleClick = binding.mDoubleSwitch.isChecked }
        setViewsClickListener({
            if (!viewModel.isConnected()) {
                ToastUtils.showToast(R.string.device_no_connection)
                return@setViewsClickListener
            }
            // The whole working copy is sent, including values on rows hidden by the
            // supported-settings check.
            viewModel.setScreenSetting(bean)
        }, binding.btnSave)
    }

    override fun initData() {
        viewModel.deviceSettingLiveData.screenSetting.observe(this) {
            if (it == null) return@observe
            // A copy is made, so the pickers' edits to bean leave the LiveData's object untouched.
            bean = ScreenSettingBean(it.level, it.duration, it.doubleClick)
            showBean()
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getScreenSetting.collect { viewModel.generalSendCmdFlowHandling(this@LightSetActivity, loadDialog, it) }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setScreenSetting.collect {
                // After a successful set, the setting is read again, which resets bean to the
                // watch's values.
                viewModel.generalSendCmdFlowHandling(this@LightSetActivity, loadDialog, it, { viewModel.getScreenSetting() })
            }
        }
        if (viewModel.isConnected() && Global.IS_DEVICE_VERIFY) viewModel.getScreenSetting()
    }

    private fun showBean() {
        binding.tvLevel.text = bean.level.toString()
        binding.tvTime.text = getString(R.string.light_set_seconds, bean.duration)
        binding.mDoubleSwitch.isChecked = bean.doubleClick
    }

    /** Brightness levels 1 to 5. */
    private fun pickLevel() {
        val picker = NumberPicker(this)
        // From 1 to 5 in steps of 1. A level outside this range from the watch is still passed as
        // the default.
        picker.setRangeStep(1, 5, 1)
        picker.setDefaultValue(bean.level)
        picker.setOnNumberPickedListener { _, item ->
            bean.level = item.toInt()
            showBean()
        }
        picker.setBackground(ContextCompat.getDrawable(this, R.drawable.dialog_bg))
        picker.show()
    }

    private fun pickDuration() {
        val picker = OptionPicker(this)
        picker.setData(durations)
        // A duration that is not in the list, such as 8, gives indexOf -1, which is raised to 0,
        // so the wheel starts at 5.
        picker.setDefaultPosition(durations.indexOf(bean.duration).coerceAtLeast(0))
        picker.setOnOptionPickedListener { _, item ->
            bean.duration = item as Int
            showBean()
        }
        picker.setBackground(ContextCompat.getDrawable(this, R.drawable.dialog_bg))
        picker.show()
    }
}
