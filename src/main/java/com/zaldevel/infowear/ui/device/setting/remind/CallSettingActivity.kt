/*
 * Shows one switch that sets the device's classic Bluetooth (call) state and keeps it in step with
 * what the device reports. A user toggle sends a set command through the view model. The
 * set-command handler passes a callback that requests a fresh read, and a rejected set turns the
 * switch back off. Each state bean published by the view model updates the switch, is stored under
 * "BT_SWITCH", and, when on, posts a sticky headset-bond event. The isUpdatingSwitch flag stops
 * switch changes made by code from sending new commands.
 */
package com.zaldevel.infowear.ui.device.setting.remind

import android.app.Dialog
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.ble.bean.ClassicBluetoothStateBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.ActivityCallSettingsBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint(BTRBaseVMActivity::class)
class CallSettingActivity :
    Hilt_CallSettingActivity<ActivityCallSettingsBinding, DeviceModel>(ActivityCallSettingsBinding::inflate, DeviceModel::class.java) {

    lateinit var loadDialog: Dialog
    /**
     * True only while setSwitchSilently runs, so the change listener skips updates made by code;
     * without it, showing the device's state would send that state back as a new set command.
     */
    private var isUpdatingSwitch = false

    private fun setSwitchSilently(checked: Boolean) {
        isUpdatingSwitch = true
        binding.chbCall.isChecked = checked
        isUpdatingSwitch = false
    }
    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        super.initView()
        setTvTitle(com.zaldevel.infowear.R.string.call_settings)
        // initData's observer and both flow handlers use this dialog, so it has to exist before
        // they run; reading the lateinit field earlier throws.
        loadDialog = DialogUtils.showLoad(this)
        loadDialog.setCanceledOnTouchOutside(false)
        binding.chbCall.setOnCheckedChangeListener { _, isSwitch: Boolean ->
            if (isUpdatingSwitch) return@setOnCheckedChangeListener
            // While disconnected, the switch is silently forced off and no command goes out.
            if (!viewModel.isConnected()) {
                setSwitchSilently(false)
                ToastUtils.showToast(com.zaldevel.infowear.R.string.device_no_connection)
                return@setOnCheckedChangeListener
            }
            // A fresh bean with only isSwitch set carries the user's choice to the device.
            val classicBluetoothStateBean = ClassicBluetoothStateBean()
            classicBluetoothStateBean.isSwitch = isSwitch
            viewModel.setClassicBluetoothState(classicBluetoothStateBean)
        }
    }

    override fun initData() {
        super.initData()
        viewModel.deviceSettingLiveData.classicBluetoothStateBean.observe(this) { bean ->
            DialogUtils.dismissDialog(loadDialog)
            bean?.run {
                val isSwitch = bean.isSwitch
                val enableDevice = DeviceManager.getEnableDevice()
                LogUtils.i("call bt switch result is $isSwitch, enable device mac is ${enableDevice?.deviceMac}")
                setSwitchSilently(bean.isSwitch)
                // Reads the switch after the silent update, so the stored value is the
                // device-reported one. For example, if the device reports false, "BT_SWITCH"
                // becomes false.
                SpUtils.getSPUtilsInstance().put("BT_SWITCH",binding.chbCall.isChecked)
                if (bean.isSwitch){
                    //发送EventBus消息
                    EventBus.getDefault().postSticky(EventMessage("ACTION_HEADSETBOND",DeviceManager.getEnableDevice()))
                }
            }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getClassicBluetoothState.collect { result ->
                viewModel.generalSendCmdFlowHandling(this@CallSettingActivity, loadDialog, result)
            }
        }

        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setClassicBluetoothState.collect { result ->
                // on this result, re-read the switch state from the device
                viewModel.generalSendCmdFlowHandling(this@CallSettingActivity, loadDialog, result, {
                    viewModel.getClassicBluetoothState()
                })
                // For example, the user turns the switch on and the device answers with anything
                // but SUCCEED: the switch goes back off without sending another command.
                if (result is UiStateResult.Success && result.result != SendCmdState.SUCCEED) {
                    setSwitchSilently(false)
                }
            }
        }
        // When disconnected, no read is made and the switch keeps its layout default.
        if (viewModel.isConnected()) {
            viewModel.getClassicBluetoothState()
        }

    }
}
