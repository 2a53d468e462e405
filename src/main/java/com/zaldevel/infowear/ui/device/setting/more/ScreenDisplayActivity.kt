/*
 * Shows and sets whether the watch's screen-off display is on. bean holds the watch's last reply,
 * and its display mode is resent unchanged with each switch change. The switch keeps the user's
 * tap while the command runs, and it goes back to bean.isOpen when there is no connection or the
 * set fails. On success the setting is read again, and the observer replaces bean.
 */
package com.zaldevel.infowear.ui.device.setting.more

import android.app.Dialog
import com.zaldevel.ble.bean.ScreenDisplayBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityScreenDisplayBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The display while the screen is off: the switch shows the watch's setting and a tap sets it on
 * the watch (its display mode kept), which is then read back.
 */
@AndroidEntryPoint(BaseActivity::class)
class ScreenDisplayActivity : Hilt_ScreenDisplayActivity<ActivityScreenDisplayBinding, DeviceModel>(
    ActivityScreenDisplayBinding::inflate, DeviceModel::class.java
) {
    private lateinit var loadDialog: Dialog
    /**
     * A default bean, used until the watch answers; its displayMode is what gets sent if the
     * switch is tapped before then.
     */
    private var bean = ScreenDisplayBean()

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.dev_set_screen_display)
        loadDialog = DialogUtils.showLoad(this)
        binding.mSwitch.setOnClickListener {
            if (!viewModel.isConnected()) {
                // With no connection, the tap is undone here, because nothing will be sent.
                binding.mSwitch.isChecked = bean.isOpen
                ToastUtils.showToast(R.string.device_no_connection)
                return@setOnClickListener
            }
            viewModel.setScreenDisplay(ScreenDisplayBean(binding.mSwitch.isChecked, bean.displayMode))
        }
    }

    override fun initData() {
        viewModel.deviceSettingLiveData.screenDisplay.observe(this) {
            if (it == null) return@observe
            bean = it
            binding.mSwitch.isChecked = it.isOpen
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getScreenDisplay.collect { viewModel.generalSendCmdFlowHandling(this@ScreenDisplayActivity, loadDialog, it) }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setScreenDisplay.collect {
                viewModel.generalSendCmdFlowHandling(this@ScreenDisplayActivity, loadDialog, it, { viewModel.getScreenDisplay() },
                    failureBlock = { binding.mSwitch.isChecked = bean.isOpen })
            }
        }
        // Asked only with a verified connection.
        if (viewModel.isConnected() && Global.IS_DEVICE_VERIFY) viewModel.getScreenDisplay()
    }
}
