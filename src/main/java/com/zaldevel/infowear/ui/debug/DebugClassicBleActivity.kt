/*
 * Debug screen that reads and writes the connected device's classic Bluetooth switch. Opening the
 * screen triggers a read, and the Set button sends the checkbox state. Replies to both commands
 * arrive on view-model flows and go to a shared handler. The checkbox mirrors the state published
 * through the device-settings live data.
 */
package com.zaldevel.infowear.ui.debug

import android.view.View

import com.zaldevel.ble.bean.ClassicBluetoothStateBean
import com.zaldevel.infowear.databinding.ActivityDebugClassicBleBinding
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.device.DeviceSettingLiveData
import com.zaldevel.infowear.viewmodel.DeviceModel

import com.zaldevel.infowear.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class DebugClassicBleActivity : Hilt_DebugClassicBleActivity<ActivityDebugClassicBleBinding,DeviceModel>(
    ActivityDebugClassicBleBinding::inflate, DeviceModel::class.java), View.OnClickListener {
    override fun setTitleId(): Int = binding.title.root.id
    override fun initView() {
        super.initView()
        setTvTitle("经典蓝牙开关设置")
        setViewsClickListener(this,binding.btnGet,binding.btnSet)
        // Reads the device's current state as soon as the screen opens.
        binding.btnGet.callOnClick()
    }

    override fun onClick(v: View) {
        when(v.id){
            binding.btnGet.id ->{
                // Commands are sent only while a device is connected; otherwise the click does
                // nothing.
                if (viewModel.isConnected()) {
                    viewModel.getClassicBluetoothState()
                }
            }
            binding.btnSet.id ->{
                if (viewModel.isConnected()) {
                    viewModel.setClassicBluetoothState(ClassicBluetoothStateBean(binding.cbSwitchButton.isChecked,false))
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // Each flow gets its own coroutine, since collect suspends and would block the collection
        // after it.
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getClassicBluetoothState.collect{
                viewModel.generalSendCmdFlowHandling(this@DebugClassicBleActivity, null, it)
            }
        }

        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setClassicBluetoothState.collect {
                viewModel.generalSendCmdFlowHandling(this@DebugClassicBleActivity, null, it)
            }
        }

        // The checkbox follows the shared live data rather than the reply flows, and observing
        // with this activity stops updates once it is destroyed.
        DeviceSettingLiveData.getInstance().classicBluetoothStateBean.observe(this) {
            binding.cbSwitchButton.isChecked = it.isSwitch
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
