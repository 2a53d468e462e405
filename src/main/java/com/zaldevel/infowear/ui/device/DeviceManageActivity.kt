package com.zaldevel.infowear.ui.device

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityDeviceManageBinding
import com.zaldevel.infowear.ui.adapter.TextLineAdapter
import com.zaldevel.infowear.ui.device.devicecontrol.EnableDeviceActivity
import com.zaldevel.infowear.ui.device.devicecontrol.UnBindDeviceActivity
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The watches bound to the account (DeviceManager, filled from infowear/device/bindList); a tap
 * on the watch in use opens its unbind screen, on another one switches to it (EnableDeviceActivity).
 */
@AndroidEntryPoint(BaseActivity::class)
class DeviceManageActivity : Hilt_DeviceManageActivity<ActivityDeviceManageBinding, DeviceModel>(
    ActivityDeviceManageBinding::inflate, DeviceModel::class.java
) {
    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.device_manage_title)
        binding.rvDevices.layoutManager = LinearLayoutManager(this)
        binding.rvDevices.adapter = TextLineAdapter({
            DeviceManager.getAllDevices().map {
                "${it.deviceName}\n${it.deviceMac}" + if (it.deviceStatus == 1) "\n" + getString(R.string.device_manage_in_use) else ""
            }
        }) { position ->
            val item = DeviceManager.getAllDevices()[position]
            // A watch not in use is switched to; the one in use keeps its unbind screen.
            if (item.deviceStatus != 1) {
                startActivity(
                    Intent(this, EnableDeviceActivity::class.java)
                        .putExtra("newDevice", item)
                        .putExtra("oldDevice", DeviceManager.getEnableDevice()?.deviceName.orEmpty())
                )
                return@TextLineAdapter
            }
            startActivity(
                Intent(this, UnBindDeviceActivity::class.java)
                    .putExtra("type", item.deviceType)
                    .putExtra("mac", item.deviceMac)
                    .putExtra("isEnable", item.deviceStatus == 1)
                    .putExtra("clazz", javaClass)
            )
        }
    }

    override fun initData() {
        // The server's list replaces the kept one, then the rows are shown again.
        viewModel.getBindListCode.observe(this) { showList() }
        viewModel.getBindList(false)
    }

    override fun onResume() {
        super.onResume()
        showList()
    }

    private fun showList() {
        binding.rvDevices.adapter?.notifyDataSetChanged()
        // With no watch left there is nothing to manage.
        if (DeviceManager.getAllDevices().isEmpty() && viewModel.getBindListCode.value == "0000") finish()
    }
}
