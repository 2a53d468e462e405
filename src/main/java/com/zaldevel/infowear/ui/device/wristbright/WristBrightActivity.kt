/*
 * Shows the watch's raise-to-wake switch and sets it. initData keeps the watch's last answer in
 * bean and mirrors its isOpen on the switch. A tap sends a new WristScreenBean in which only the
 * switch state is new. Both the read and the set command flows go through
 * generalSendCmdFlowHandling with the same load dialog. A set is given a block that reads the
 * setting back and a failure block that puts the switch back to bean.isOpen.
 */
package com.zaldevel.infowear.ui.device.wristbright

import android.app.Dialog
import com.zaldevel.ble.bean.WristScreenBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityWristBrightBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Raise the wrist to light the screen: the switch shows the watch's setting and a tap sets it on
 * the watch, which is then read back.
 */
@AndroidEntryPoint(BaseActivity::class)
class WristBrightActivity : Hilt_WristBrightActivity<ActivityWristBrightBinding, DeviceModel>(
    ActivityWristBrightBinding::inflate, DeviceModel::class.java
) {
    private lateinit var loadDialog: Dialog

    /** The watch's last answer; a set changes only the switch and keeps the rest. */
    private var bean = WristScreenBean()

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.dev_set_wrist_bright)
        loadDialog = DialogUtils.showLoad(this)
        binding.mSwitch.setOnClickListener {
            if (!viewModel.isConnected()) {
                // A CompoundButton has already toggled when its click listener runs, so without a
                // connection the switch is put back to the last known state.
                binding.mSwitch.isChecked = bean.isOpen
                ToastUtils.showToast(R.string.device_no_connection)
                return@setOnClickListener
            }
            // Sensitivity, timing and the start and end times are copied from bean, so a set
            // changes only the on/off state the watch last reported.
            viewModel.setWristScreen(WristScreenBean(binding.mSwitch.isChecked, bean.sensitivity, bean.isTiming, bean.startTime, bean.endTime))
        }
    }

    override fun initData() {
        viewModel.deviceSettingLiveData.wristScreen.observe(this) {
            // A null answer is skipped, so bean never becomes null and the switch keeps its state.
            if (it == null) return@observe
            bean = it
            binding.mSwitch.isChecked = it.isOpen
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getWristScreen.collect { viewModel.generalSendCmdFlowHandling(this@WristBrightActivity, loadDialog, it) }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setWristScreen.collect {
                // After a successful set the setting is read again, so the switch ends up showing
                // what the watch reports.
                viewModel.generalSendCmdFlowHandling(this@WristBrightActivity, loadDialog, it, { viewModel.getWristScreen() },
                    failureBlock = { binding.mSwitch.isChecked = bean.isOpen })
            }
        }
        // The first read is sent only when connected and Global.IS_DEVICE_VERIFY is set; otherwise
        // the switch shows only what the LiveData already holds.
        if (viewModel.isConnected() && Global.IS_DEVICE_VERIFY) viewModel.getWristScreen()
    }
}
