/*
 * Shows the bound watch's name, MAC and firmware version, then asks the server whether a newer
 * firmware exists. The update button hands the install to GlobalEventManager. The check runs on
 * the IO dispatcher within the screen's lifecycle scope. Its result is read back from
 * GlobalEventManager once the check returns. The button appears only when a newer version exists
 * and the watch is connected.
 */
package com.zaldevel.infowear.ui.device

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityAboutDeviceBinding
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.ui.GlobalEventManager
import com.zaldevel.infowear.ui.checkFirewareUpgrade
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * About the bound watch: its name, MAC and firmware version, and the server's firmware check
 * (checkFirewareUpgrade); a newer firmware is offered and installed through GlobalEventManager.
 */
@AndroidEntryPoint(BaseActivity::class)
class AboutDeviceActivity : Hilt_AboutDeviceActivity<ActivityAboutDeviceBinding, DeviceModel>(
    ActivityAboutDeviceBinding::inflate, DeviceModel::class.java
) {
    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.about_device_title)
        val device = DeviceManager.getEnableDevice()
        // The name prefers the enabled device stored by DeviceManager. The MAC and version prefer
        // Global and fall back to the stored device when Global's value is empty.
        binding.tvName.text = device?.deviceName ?: Global.deviceName
        binding.tvMac.text = Global.deviceMac.ifEmpty { device?.deviceMac.orEmpty() }
        binding.tvVersion.text = getString(R.string.about_device_version, Global.deviceVersion.ifEmpty { device?.deviceVersion.orEmpty() })
        setViewsClickListener({ GlobalEventManager.otaUpdataResult(false, true) }, binding.btUpdate)
    }

    override fun initData() {
        binding.tvNewVersion.setText(R.string.about_device_checking)
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                checkFirewareUpgrade(
                    TrackingLog.getSerTypeTrack("检查固件版本", "检查固件版本", "ffit/firmware/getFirewareUpgradeVersion"),
                    true, false
                )
            }
            // The response is read only after the check on the IO dispatcher has returned.
            val response = GlobalEventManager.firewareUpgradeResponse
            val newer = GlobalEventManager.isNewerFirmware(response, Global.deviceVersion)
            binding.tvNewVersion.text =
                if (newer) getString(R.string.about_device_new_version, response!!.versionAfter)
                else getString(R.string.about_device_latest)
            // A newer version while the watch is disconnected still shows its text, but the button
            // stays hidden.
            binding.btUpdate.visibility = if (newer && viewModel.isConnected()) View.VISIBLE else View.GONE
        }
    }
}
