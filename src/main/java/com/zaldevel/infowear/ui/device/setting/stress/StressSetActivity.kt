/*
 * Keeps the watch's PressureModeBean as bean when it arrives, and save sends that bean back with
 * only isOn taken from the switch. The read is sent at the end of initData, after the observer is
 * set. A confirmed save shows a toast and closes the screen, while the read's handling is handed
 * finish().
 */
package com.zaldevel.infowear.ui.device.setting.stress

import android.app.Dialog
import com.zaldevel.ble.bean.PressureModeBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityStressSetBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/** Continuous stress measurement on the watch, read (getPressureMode) and saved (setPressureMode). */
@AndroidEntryPoint(BaseActivity::class)
class StressSetActivity : Hilt_StressSetActivity<ActivityStressSetBinding, DeviceModel>(
    ActivityStressSetBinding::inflate, DeviceModel::class.java
) {
    lateinit var loadDialog: Dialog

    /**
     * Sent as it is only if Save is pressed before the watch answers.
     */
    private var bean = PressureModeBean()

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.device_set_pressure)
        loadDialog = DialogUtils.showLoad(this)
        setViewsClickListener({ save() }, binding.btSave)
    }

    override fun initData() {
        viewModel.deviceSettingLiveData.pressureMode.observe(this) {
            if (it == null) return@observe
            // Keeping the whole bean sends the watch's other fields back unchanged.
            bean = it
            binding.scStress.isChecked = it.isOn
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getPressureMode.collect {
                viewModel.generalSendCmdFlowHandling(this@StressSetActivity, loadDialog, it, null) { finish() }
            }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setPressureMode.collect {
                viewModel.generalSendCmdFlowHandling(this@StressSetActivity, loadDialog, it, {
                    ToastUtils.showToast(R.string.save_success)
                    finish()
                })
            }
        }
        viewModel.getPressureMode()
    }

    private fun save() {
        // Without a connection nothing is sent and the screen stays open.
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            return
        }
        bean.isOn = binding.scStress.isChecked
        viewModel.setPressureMode(bean)
    }
}
