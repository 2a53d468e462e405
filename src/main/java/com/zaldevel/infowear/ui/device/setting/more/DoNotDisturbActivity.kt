/*
 * Shows and sets the watch's do-not-disturb mode. bean holds the last value the watch reported,
 * and showBean draws it. A tap on the switch or a picked time builds a new bean from the current
 * one, with one field changed, and sends it, but bean itself is not changed. The screen changes
 * only when the read-back after a successful set reaches the LiveData observer, which replaces
 * bean and redraws.
 */
package com.zaldevel.infowear.ui.device.setting.more

import android.app.Dialog
import androidx.core.content.ContextCompat
import com.zaldevel.ble.bean.DoNotDisturbModeBean
import com.zaldevel.ble.bean.SettingTimeBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityDoNotDisturbBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.view.wheelview.TimePicker
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Do not disturb: the switch and its start and end times show the watch's setting; a tap on the
 * switch or a picked time sets it on the watch, which is then read back.
 */
@AndroidEntryPoint(BaseActivity::class)
class DoNotDisturbActivity : Hilt_DoNotDisturbActivity<ActivityDoNotDisturbBinding, DeviceModel>(
    ActivityDoNotDisturbBinding::inflate, DeviceModel::class.java
) {
    private lateinit var loadDialog: Dialog
    /**
     * Off, 22:00 to 07:00, shown until the watch answers.
     */
    private var bean = DoNotDisturbModeBean(false, SettingTimeBean(22, 0), SettingTimeBean(7, 0))

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.dev_set_not_disturb)
        loadDialog = DialogUtils.showLoad(this)
        showBean()
        binding.mSwitch.setOnClickListener {
            val isOpen = binding.mSwitch.isChecked
            // The switch is put back to the watch's state at once, and it moves only when the
            // read-back arrives. If there is no connection, send shows a toast and the switch
            // stays as it was.
            binding.mSwitch.isChecked = bean.isOpen
            send(DoNotDisturbModeBean(isOpen, bean.startTime, bean.endTime))
        }
        setViewsClickListener({ pickTime(true) }, binding.tvStartTime)
        setViewsClickListener({ pickTime(false) }, binding.tvEndTime)
    }

    override fun initData() {
        viewModel.deviceSettingLiveData.doNotDisturbMode.observe(this) {
            if (it == null) return@observe
            bean = it
            showBean()
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getDoNotDisturbMode.collect { viewModel.generalSendCmdFlowHandling(this@DoNotDisturbActivity, loadDialog, it) }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setDoNotDisturbMode.collect {
                // After a successful set, the mode is read again, so the observer shows what the
                // watch kept.
                viewModel.generalSendCmdFlowHandling(this@DoNotDisturbActivity, loadDialog, it, { viewModel.getDoNotDisturbMode() })
            }
        }
        if (viewModel.isConnected() && Global.IS_DEVICE_VERIFY) viewModel.getDoNotDisturbMode()
    }

    private fun showBean() {
        binding.mSwitch.isChecked = bean.isOpen
        // A missing start or end time shows as 0 hours and 0 minutes.
        binding.tvStartTime.text = getString(R.string.not_disturb_start_time, bean.startTime?.hour ?: 0, bean.startTime?.minute ?: 0)
        binding.tvEndTime.text = getString(R.string.not_disturb_end_time, bean.endTime?.hour ?: 0, bean.endTime?.minute ?: 0)
    }

    private fun pickTime(isStart: Boolean) {
        val picker = TimePicker(this)
        picker.setOnTimeMeridiemPickedListener { hour, minute, _, _ ->
            val time = SettingTimeBean(hour, minute)
            // Only the picked end is replaced, and the switch state and the other end are kept.
            // Picking 23:30 as the start sends (isOpen, 23:30, endTime).
            send(if (isStart) DoNotDisturbModeBean(bean.isOpen, time, bean.endTime) else DoNotDisturbModeBean(bean.isOpen, bean.startTime, time))
        }
        picker.setBackground(ContextCompat.getDrawable(this, R.drawable.dialog_bg))
        picker.show()
    }

    private fun send(mode: DoNotDisturbModeBean) {
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            return
        }
        viewModel.setDoNotDisturbMode(mode)
    }
}
