/*
 * Reads the watch's heart-rate monitor setting as soon as the screen sets up its data, shows it in
 * the two switches and the warning field, and writes the edited values back when the user taps
 * Save. The screen keeps the last reply in bean and sends that same object back, so fields the
 * screen does not show keep the watch's values. The get flow and the set flow are each handed to
 * the view model's shared handler together with loadDialog. A successful save closes the screen.
 */
package com.zaldevel.infowear.ui.device.setting.heartrate

import android.app.Dialog
import com.zaldevel.ble.bean.HeartRateMonitorBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityHeartRateSettingBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Heart-rate settings of the watch: continuous measurement and the high heart-rate warning with
 * its value, read from the watch (getHeartRateMonitor) and saved back (setHeartRateMonitor).
 */
@AndroidEntryPoint(BaseActivity::class)
class HeartRateSettingActivity : Hilt_HeartRateSettingActivity<ActivityHeartRateSettingBinding, DeviceModel>(
    ActivityHeartRateSettingBinding::inflate, DeviceModel::class.java
) {
    /**
     * The collectors in initData pass this dialog on, so initView has to assign it first; reading
     * it before that throws UninitializedPropertyAccessException.
     */
    lateinit var loadDialog: Dialog

    /** What the watch reported; the fields the screen does not show are sent back unchanged. */
    private var bean = HeartRateMonitorBean()

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.device_set_heart)
        loadDialog = DialogUtils.showLoad(this)
        setViewsClickListener({ save() }, binding.btSave)
    }

    override fun initData() {
        viewModel.deviceSettingLiveData.heartRateMonitor.observe(this) {
            if (it == null) return@observe
            bean = it
            // Any nonzero mode shows as on, but save writes only 1 or 0; a reported mode of 2 is
            // saved back as 1.
            binding.scContinuous.isChecked = it.mode != 0
            binding.scWarning.isChecked = it.isWarning
            binding.etWarningValue.setText(it.warningValue.toString())
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getHeartRateMonitor.collect {
                // The fourth argument is null here, where the save flow passes its
                // toast-and-finish block; the trailing block closes the screen.
                viewModel.generalSendCmdFlowHandling(this@HeartRateSettingActivity, loadDialog, it, null) { finish() }
            }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setHeartRateMonitor.collect {
                viewModel.generalSendCmdFlowHandling(this@HeartRateSettingActivity, loadDialog, it, {
                    ToastUtils.showToast(R.string.save_success)
                    finish()
                })
            }
        }
        // Unlike the other setting screens, this request is made without checking the connection
        // or Global.IS_DEVICE_VERIFY.
        viewModel.getHeartRateMonitor()
    }

    private fun save() {
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            return
        }
        // Blank or non-numeric text such as "" or "abc" gives null, so the watch's earlier
        // warningValue is sent unchanged.
        val value = binding.etWarningValue.text.toString().trim().toIntOrNull()
        // bean is the very object the LiveData delivered, so these writes also change that
        // LiveData's value before the watch answers.
        bean.mode = if (binding.scContinuous.isChecked) 1 else 0
        bean.isWarning = binding.scWarning.isChecked
        if (value != null) bean.warningValue = value
        viewModel.setHeartRateMonitor(bean)
    }
}
