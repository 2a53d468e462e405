/*
 * Unbinds in up to two steps. unbind() disables the button, and if the phone is connected to this
 * very MAC, with case ignored, it first sends the command to the watch and raises
 * isUnbindingWatch. The unbindDevice collector then drops the link, clears Global and calls the
 * server, whatever the watch answered. Otherwise unbind() goes straight to the server. The
 * server's code turns the button back on, and only "0000" makes DeviceManager forget the watch and
 * closes the screen.
 */
package com.zaldevel.infowear.ui.device.devicecontrol

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.ActivityUnbindDeviceBinding
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.https.response.BindListResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Unbinds one watch (extras: type, mac): on the watch itself when it is the connected one, then
 * on the server (infowear/device/unBind); the kept list forgets it and the screen closes.
 */
@AndroidEntryPoint(BaseActivity::class)
class UnBindDeviceActivity : Hilt_UnBindDeviceActivity<ActivityUnbindDeviceBinding, DeviceModel>(
    ActivityUnbindDeviceBinding::inflate, DeviceModel::class.java
) {
    private val type by lazy { intent.getStringExtra("type").orEmpty() }
    private val mac by lazy { intent.getStringExtra("mac").orEmpty() }

    /** true while the connected watch is told to unbind. */
    private var isUnbindingWatch = false

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.unbind_device_title)
        // The MAC is compared ignoring case. If no kept entry matches, the name line is empty and
        // only the MAC shows.
        val item = DeviceManager.getAllDevices().firstOrNull { it.deviceMac.equals(mac, true) }
        binding.tvDevice.text = "${item?.deviceName.orEmpty()}\n$mac"
        setViewsClickListener({ unbind() }, binding.btUnbind)
    }

    override fun initData() {
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.unbindDevice.collect {
                // Emissions that arrive while this screen has no watch unbind pending are skipped,
                // including any emitted when collection restarts on start.
                if (it is UiStateResult.Loading || !isUnbindingWatch) return@collect
                // Cleared before the server call, so a second result for the same request cannot
                // start a second server unbind.
                isUnbindingWatch = false
                // The link to a watch that is no longer bound is dropped, whatever it answered.
                if (!(it is UiStateResult.Success && it.result == SendCmdState.SUCCEED)) {
                    ToastUtils.showToast(R.string.unbind_device_watch_failed)
                }
                viewModel.disconnect()
                Global.cleanData()
                viewModel.unbindServerDevice(type, mac)
            }
        }
        viewModel.unbindServerDeviceCode.observe(this) { code ->
            binding.btUnbind.isEnabled = true
            if (code != "0000") {
                ToastUtils.showToast(R.string.unbind_device_server_failed)
                return@observe
            }
            // Only type and MAC are set on the DeviceItem handed over. The kept entry is then
            // removed, and the screen closes.
            DeviceManager.unbindDevice(BindListResponse.DeviceItem().also { it.deviceType = type; it.deviceMac = mac })
            finish()
        }
    }

    private fun unbind() {
        binding.btUnbind.isEnabled = false
        if (viewModel.isConnected() && viewModel.getCurrentDeviceMac().equals(mac, true)) {
            isUnbindingWatch = true
            viewModel.unbindDevice()
        } else {
            viewModel.unbindServerDevice(type, mac)
        }
    }
}
