package com.zaldevel.infowear.ui.device.devicecontrol

import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityEnableDeviceBinding
import com.zaldevel.infowear.https.response.BindListResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Switches to a bound watch that is not the enabled one (extras: newDevice, the watch; oldDevice,
 * the enabled watch's name; isBind, reached from binding it): the server enables it
 * (infowear/device/enable), the kept list marks it enabled, and the phone connects to it.
 */
@AndroidEntryPoint(BaseActivity::class)
class EnableDeviceActivity : Hilt_EnableDeviceActivity<ActivityEnableDeviceBinding, DeviceModel>(
    ActivityEnableDeviceBinding::inflate, DeviceModel::class.java
) {
    private val newDevice by lazy { intent.getSerializableExtra("newDevice") as BindListResponse.DeviceItem }

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.enable_device_title)
        binding.tvDevice.text = getString(R.string.enable_device_switch, intent.getStringExtra("oldDevice").orEmpty(), newDevice.deviceName)
        setViewsClickListener({
            binding.btEnable.isEnabled = false
            viewModel.enableDevice(newDevice.id.toString())
        }, binding.btEnable)
    }

    override fun initData() {
        viewModel.enableDevice.observe(this) { code ->
            binding.btEnable.isEnabled = true
            if (code != "0000") {
                ToastUtils.showToast(R.string.operation_failed_tips)
                return@observe
            }
            // The server keeps one enabled watch; so does the kept list.
            DeviceManager.saveBindList(DeviceManager.getAllDevices().onEach {
                it.deviceStatus = if (it.deviceMac == newDevice.deviceMac) 1 else 0
            }.toList())
            Global.deviceType = newDevice.deviceType
            Global.deviceName = newDevice.deviceName
            Global.deviceMac = newDevice.deviceMac
            viewModel.disconnect()
            viewModel.bindConnect(newDevice.deviceName, newDevice.deviceMac, SpUtils.getValue(newDevice.deviceType.trim(), "Apricot"))
            finish()
        }
    }
}
