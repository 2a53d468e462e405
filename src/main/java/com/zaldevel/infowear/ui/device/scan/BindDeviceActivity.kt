package com.zaldevel.infowear.ui.device.scan

import android.app.Dialog
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.zaldevel.ble.bean.BindDeviceBean
import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.BindDeviceActivityBinding
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.GlobalEventManager
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.devicecontrol.GuideConfigFragment
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Binds a watch found by a scan (Apricot protocol): connects it, asks whether it is bound, has
 * the wearer accept on the watch (or checks that it is this user's), registers it with the server
 * and tells the watch its user. A watch of another user is refused with the reset dialog.
 */
@AndroidEntryPoint(BaseActivity::class)
class BindDeviceActivity : Hilt_BindDeviceActivity<BindDeviceActivityBinding, DeviceModel>(
    BindingInflater, DeviceModel::class.java
) {
    internal val tag = BindDeviceActivity::class.java.simpleName

    /** 0: reached from a scanned code, 1: from a scan. */
    var type = 1

    /** 1 connecting, 2 binding on the watch, 3 registering with the server. */
    var state = 1
    var name = ""
    private var address = ""
    private var deviceType = ""
    private var verificationCode = ""
    private var isRebind = false
    var serialNumber = ""
    var deviceNumber = ""
    var firmwareVersion = ""
    private var isSuccess = false
    private var loadDialog: Dialog? = null

    var bindTrackingLog = TrackingLog.getDevTypeTrack("bind device", "bind check on the watch", "BINDING_CHECK")
    var bindStateTrackingLog = TrackingLog.getDevTypeTrack("bind state", "ask the watch whether it is bound", "REQUEST_DEVICE_BIND_STATE")

    override fun initView() {
        name = intent.getStringExtra("name").orEmpty()
        address = intent.getStringExtra("address").orEmpty()
        deviceType = intent.getStringExtra("deviceType").orEmpty()
        verificationCode = intent.getStringExtra("code").orEmpty()
        type = if (intent.getBooleanExtra("isScanCode", false)) 0 else 1
        isRebind = intent.getBooleanExtra("isRebind", false)
        binding.tvDeviceName.text = name
        binding.btRetry.setText(R.string.dialog_retry_btn)
        setViewsClickListener({ if (isSuccess) finish() else connectDevice() }, binding.btRetry)
        loadDialog = DialogUtils.showLoad(this)
    }

    override fun initData() {
        Global.IS_BIND_DEVICE = true
        AppUtils.registerEventBus(this)
        @Suppress("UNCHECKED_CAST")
        collect(viewModel.requestDeviceBindState as Flow<UiStateResult<Pair<SendCmdState?, Boolean>>>, BindStateCollector(this))
        @Suppress("UNCHECKED_CAST")
        collect(viewModel.verifyUserId as Flow<UiStateResult<Pair<SendCmdState?, Int>>>, VerifyUserIdCollector(this))
        @Suppress("UNCHECKED_CAST")
        collect(viewModel.bindDevice as Flow<UiStateResult<Pair<SendCmdState?, BindDeviceBean>>>, BindDeviceFlowCollector(this))
        @Suppress("UNCHECKED_CAST")
        collect(viewModel.getDeviceInfo as Flow<UiStateResult<Pair<SendCmdState?, Triple<DeviceInfoBean?, Int, Int>>>>, DeviceInfoCollector(this))
        @Suppress("UNCHECKED_CAST")
        collect(viewModel.unbindDevice as Flow<UiStateResult<SendCmdState?>>, UnbindDeviceCollector(this))
        @Suppress("UNCHECKED_CAST")
        collect(viewModel.bindDeviceCode as Flow<UiStateResult<String>>, BindDeviceServerCodeCollector(this))
        // After the bind, the product's quick setup (language, notifications, weather) when it
        // offers one; its OK ends the bind as the Done button does.
        viewModel.productInfo.observe(this) { info ->
            val guide = info.data?.guidePageData
            if (!isSuccess || info.code != "0000" || guide.isNullOrEmpty() || supportFragmentManager.findFragmentByTag(GUIDE_TAG) != null) return@observe
            GuideConfigFragment().apply {
                arguments = bundleOf("DEVICE_MAC" to address, "DEVICE_NAME" to name, "DEVICE_ICON" to intent.getStringExtra("url"), "GUIDE_CONFIG" to guide)
            }.show(supportFragmentManager, GUIDE_TAG)
        }
        supportFragmentManager.setFragmentResultListener("bind_result", this) { _, _ -> binding.btRetry.callOnClick() }
        connectDevice()
    }

    private fun <T> collect(flow: Flow<T>, collector: FlowCollector<T>) {
        lifecycleScope.launch { flow.collect(collector) }
    }

    /** Connects the watch in the protocol its product uses. */
    private fun connectDevice() {
        state = 1
        binding.btRetry.isEnabled = false
        loadDialog?.show()
        if (viewModel.isConnected()) viewModel.requestDeviceBindState()
        else viewModel.bindConnect(name, address, SpUtils.getValue(deviceType.trim(), "Apricot"))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: EventMessage) {
        if (msg.action != "DEVICE_BLE_STATUS_CHANGE" || isSuccess) return
        when (msg.arg) {
            2 -> if (state == 1) {
                state = 2
                viewModel.requestDeviceBindState()
            }
            0 -> if (state != 1 || loadDialog?.isShowing == true) bindDeviceError()
        }
    }

    /** The watch is not bound yet: the wearer is asked to accept on the watch. */
    fun bindDevice() {
        state = 2
        viewModel.bindDevice(verificationCode)
    }

    /** The watch accepted (or is already this user's): the server records the binding. */
    fun requestService() {
        state = 3
        if (isRebind) {
            bindDeviceResult("0000")
            return
        }
        viewModel.bindDevice(deviceType, address, name, serialNumber, firmwareVersion)
    }

    /** The server's answer to the binding: "0000" bound, "1000" bound to another account. */
    fun bindDeviceResult(code: String?) {
        LogUtils.i(tag, "bindDevice server code = $code")
        when (code) {
            "0000" -> {
                isSuccess = true
                Global.IS_BIND_DEVICE = false
                Global.deviceType = deviceType
                SpUtils.setValue(deviceType.trim(), SpUtils.getValue(deviceType.trim(), "Apricot"))
                viewModel.sendAppBindResult(SpUtils.getValue("USER_ID", ""))
                // as the Berry bind: the firmware check and the AGPS update run on each connection
                GlobalEventManager.canShowFirmwareUpgrade = true
                GlobalEventManager.canUpdateAgps = true
                // with the watch's firmware news and its product's settings (platform, screen, MTU)
                viewModel.getBindList(true)
                DialogUtils.dismissDialog(loadDialog)
                binding.btRetry.isEnabled = true
                binding.btRetry.setText(R.string.dialog_complete_btn)
                ToastUtils.showToast(R.string.bind_success_tips)
            }
            "1000" -> {
                bindDeviceError()
                DialogUtils.dialogShowContent(this, getString(R.string.bind_device_duplicate), getString(R.string.know), BindDeviceResultDialogListener())
            }
            else -> {
                bindDeviceError()
                ToastUtils.showToast(R.string.err_network_tips)
            }
        }
    }

    fun bindDeviceError() {
        DialogUtils.dismissDialog(loadDialog)
        binding.btRetry.isEnabled = true
        binding.btRetry.setText(R.string.dialog_retry_btn)
    }

    /** The watch did not hear from the wearer in time. */
    fun showBindOverTimeDialog() {
        DialogUtils.dialogShowContent(this, getString(R.string.bind_device_timeout), getString(R.string.know), null)
    }

    /** The watch belongs to another user: it must be reset on the watch before it can be bound. */
    fun showReset() {
        bindDeviceError()
        viewModel.disconnect()
        DialogUtils.dialogShowContent(this, getString(R.string.hint_device_already_binded), getString(R.string.know), ShowResetDialogListener())
    }

    override fun onDestroy() {
        AppUtils.unregisterEventBus(this)
        Global.IS_BIND_DEVICE = false
        DialogUtils.dismissDialog(loadDialog)
        if (!isSuccess) viewModel.disconnect()
        super.onDestroy()
    }

    companion object {
        const val GUIDE_TAG = "guide_config_ui"
    }
}
