/*
 * Lets the user view and save the rapid-eye-movement sleep setting on a connected wearable. On
 * start it observes the cached device setting to fill the switch, then asks the device for the
 * current value. Tapping save sends the switch state. Both the read and the write command flows go
 * through the view model's shared send handler, and they use one loading dialog.
 */
package com.zaldevel.infowear.ui.device.setting.sleep

import android.app.Dialog
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.ActivitySleepSettingBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.viewmodel.DeviceModel

import dagger.hilt.android.AndroidEntryPoint

/**
 * 睡眠设置界面
 */
@AndroidEntryPoint(BaseActivity::class)
class SleepSettingActivity : Hilt_SleepSettingActivity<ActivitySleepSettingBinding, DeviceModel>(
    ActivitySleepSettingBinding::inflate, DeviceModel::class.java
), View.OnClickListener {

    /**
     * Shared by both command-flow handlers, so it must be assigned before initData starts
     * collecting.
     */
    lateinit var loadDialog: Dialog

    private val TAG = "SleepSettingActivity"

    override fun initView() {
        super.initView()
        setTvTitle(R.string.device_fragment_set_sleep)
        loadDialog = DialogUtils.showLoad(this)
        setViewsClickListener(this, binding.btnSave)
    }

    override fun initData() {
        super.initData()
        // A null value means nothing is cached yet, so the switch keeps its current state until a
        // Boolean arrives.
        getViewModel().getDeviceSettingLiveData().getRapidEyeMovement().observe(this) {
            if (it == null) return@observe
            LogUtils.d("快速眼动 ->${it}")
            binding.chbSwitchButton.isChecked = it
        }

        lifecycleScopeLaunchRepeatOnStarted {
            // No failure toast is passed for the read, unlike the save flow below, which leaves
            // that argument at its default.
            getViewModel().getRapidEyeMovement.collect { uiStater: UiStateResult<SendCmdState> ->
                getViewModel().generalSendCmdFlowHandling(
                    context = this@SleepSettingActivity,
                    loadDialog = loadDialog,
                    uiStater = uiStater,
                    failureToastTip = null,
                ) { state: SendCmdState ->
                    finish()
                }
            }
        }

        lifecycleScopeLaunchRepeatOnStarted {
            // The trailing block runs on success: a toast, a tracking record, then the screen
            // closes.
            getViewModel().setRapidEyeMovement.collect { uiStater: UiStateResult<SendCmdState> ->
                getViewModel().generalSendCmdFlowHandling(
                    context = this@SleepSettingActivity,
                    loadDialog = loadDialog,
                    uiStater = uiStater,
                    {
                        ToastUtils.showToast(R.string.save_success)
                        AppTrackingManager.saveOnlyBehaviorTracking("7", "10")
                        finish()
                    }
                )
            }
        }

        // Sends the read command; its state is emitted on the getRapidEyeMovement flow collected
        // above.
        getViewModel().getRapidEyeMovement()
    }

    override fun setTitleId(): Int {
        setDarkFont(false)
        return binding.title.layoutTitle.id
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnSave.id -> {
                // Returns before any command is sent if the device is not connected.
                if (!getViewModel().isConnected()) {
                    ToastUtils.showToast(R.string.device_no_connection)
                    return
                }
                // Saves whatever the switch shows, which may be the value filled in from the
                // cached setting.
                val b = binding.chbSwitchButton.isChecked
                LogUtils.d("快速眼动设置 ->${b}")
                getViewModel().setRapidEyeMovement(b)
            }
        }
    }
}
