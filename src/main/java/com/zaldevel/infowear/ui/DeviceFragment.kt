package com.zaldevel.infowear.ui

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.android.mycamera.util.CameraUtil
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.bean.berry.BerryDeviceInfoBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseFragment
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.FragmentDeviceBinding
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.AboutDeviceActivity
import com.zaldevel.infowear.ui.device.DeviceManageActivity
import com.zaldevel.infowear.ui.device.HealthMonitorActivity
import com.zaldevel.infowear.ui.device.SettingsSearchActivity
import com.zaldevel.infowear.ui.device.devicecontrol.ConnectTimeOutFragment
import com.zaldevel.infowear.ui.device.scan.ScanDeviceActivity
import com.zaldevel.infowear.ui.device.theme.DialCenterActivity
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.PermissionUtils
import com.zaldevel.infowear.utils.RealTimeRefreshDataUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Home's device tab: the bound watch, its name and battery, and its check on each connection
 * (is it bound, and to this user?), then the camera and find-watch shortcuts. Home makes it at
 * once, so the check runs whichever tab shows.
 */
@AndroidEntryPoint(BaseFragment::class)
class DeviceFragment : Hilt_DeviceFragment<FragmentDeviceBinding, DeviceModel>(DeviceFragmentBindingInflater::invoke, DeviceModel::class.java),
    View.OnClickListener {

    val TAG = "DeviceFragment"

    lateinit var loadDialog: Dialog

    /** Fails the connection check when the watch has not answered it in time. */
    var bindStateTimeOutTask: ThreadUtils.SimpleTask<Unit>? = null

    var bindStateTrackingLog: TrackingLog? = null
    var verifyTrackingLog: TrackingLog? = null

    /** true while a connection check is under way, so a second one is not started. */
    var isRequestBindState = false

    /** true when the next camera reply answers a close request, which opens nothing. */
    var isClosePhoto = false

    override fun initView() {
        loadDialog = DialogUtils.showLoad(requireContext())
        setViewsClickListener(this, binding.btCamera, binding.btFindWatch, binding.btAddDevice, binding.tvDeviceName, binding.btHealthMonitor, binding.tvAbout, binding.btDialCenter, binding.btSettingsSearch)
    }

    override fun initData() {
        collect(viewModel.requestDeviceBindState, DeviceFragmentBindStateFlowCollector(this))
        collect(viewModel.verifyUserId, ShareFlowCollector(this))
        // The repository's replies carry the bean and device info; the view model types them
        // nullable.
        @Suppress("UNCHECKED_CAST")
        collect(
            viewModel.setUserIdByBerryProtocol as Flow<UiStateResult<Pair<SendCmdState, BerryDeviceInfoBean>>>,
            DeviceFragmentBerryBindFlowCollector(this)
        )
        @Suppress("UNCHECKED_CAST")
        collect(
            viewModel.getDeviceInfo as Flow<UiStateResult<Pair<SendCmdState, Triple<DeviceInfoBean?, Int, Int>>?>>,
            DeviceFragmentDeviceInfoFlowCollector(this)
        )
        collect(viewModel.sendPhonePhotogragh, DeviceFragmentCameraFlowCollector(this))
        collect(viewModel.sendFindWear, DeviceFragmentTrackingFlowCollector(this))
        hearRealTimeData()
        loadViews(viewModel.isConnected() && Global.IS_DEVICE_VERIFY)
    }

    private fun <T> collect(flow: Flow<T>, collector: kotlinx.coroutines.flow.FlowCollector<T>) {
        viewLifecycleOwner.lifecycleScope.launch { flow.collect(collector) }
    }

    override fun onStart() {
        super.onStart()
        AppUtils.registerEventBus(this)
        // A watch bound or unbound on another screen shows now.
        loadViews(viewModel.isConnected() && Global.IS_DEVICE_VERIFY)
        // A watch that connected while this tab was away is checked now.
        if (viewModel.isConnected() && !Global.IS_DEVICE_VERIFY) bindDeviceByReConnect()
    }

    override fun onStop() {
        AppUtils.unregisterEventBus(this)
        super.onStop()
    }

    override fun onDestroyView() {
        ThreadUtils.cancel(bindStateTimeOutTask)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: EventMessage) {
        when (msg.action) {
            "DEVICE_BLE_STATUS_CHANGE" -> when (msg.arg) {
                0 -> {
                    Global.IS_DEVICE_VERIFY = false
                    isRequestBindState = false
                    ThreadUtils.cancel(bindStateTimeOutTask)
                    loadViews(false)
                }
                2 -> bindDeviceByReConnect()
            }
            "ACTION_REFRESH_BATTERY_INFO" -> showBattery()
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == binding.btAddDevice.id) {
            startActivity(Intent(requireContext(), ScanDeviceActivity::class.java))
            return
        }
        // The bound watch's name opens the management of the bound watches.
        if (v?.id == binding.tvDeviceName.id) {
            if (DeviceManager.getAllDevices().isNotEmpty()) startActivity(Intent(requireContext(), DeviceManageActivity::class.java))
            return
        }
        // The bound watch's health-monitoring settings.
        if (v?.id == binding.btHealthMonitor.id) {
            startActivity(Intent(requireContext(), HealthMonitorActivity::class.java))
            return
        }
        // The search over the watch's settings, each opening its screen.
        if (v?.id == binding.btSettingsSearch.id) {
            startActivity(Intent(requireContext(), SettingsSearchActivity::class.java))
            return
        }
        // About the bound watch: name, MAC, firmware and its update.
        if (v?.id == binding.tvAbout.id) {
            if (DeviceManager.getAllDevices().isNotEmpty()) startActivity(Intent(requireContext(), AboutDeviceActivity::class.java))
            return
        }
        if (!viewModel.isConnected()) {
            com.zaldevel.infowear.utils.ToastUtils.showToast(R.string.device_no_connection)
            return
        }
        when (v?.id) {
            // As the settings search's camera row: the camera permission, then the camera set up
            // before the watch is told to enter photo mode.
            binding.btCamera.id -> PermissionUtils.checkRequestPermissions(
                lifecycle, getString(R.string.permission_camera), PermissionUtils.PERMISSION_GROUP_CAMERA
            ) {
                CameraUtil.initialize(requireContext())
                viewModel.sendPhonePhotogragh(0)
            }
            binding.btFindWatch.id -> viewModel.sendFindWear()
            binding.btDialCenter.id -> startActivity(Intent(requireContext(), DialCenterActivity::class.java))
        }
    }

    /**
     * Asks the connected watch whether it is bound (Berry watches: sends this user and reads back
     * whether the watch is bound to them); the collectors go on from the reply.
     */
    fun bindDeviceByReConnect() {
        if (isRequestBindState || !viewModel.isConnected()) return
        isRequestBindState = true
        ThreadUtils.cancel(bindStateTimeOutTask)
        bindStateTimeOutTask = object : ThreadUtils.SimpleTask<Unit>() {
            override fun doInBackground() = Unit

            override fun onSuccess(result: Unit?) {
                isRequestBindState = false
                if (!Global.IS_DEVICE_VERIFY && isAdded) {
                    showConnectFail()
                    if (!showConnectTimeOut()) showVerifyUserIdTimeoutDialog()
                }
            }
        }
        ThreadUtils.executeByCachedWithDelay(bindStateTimeOutTask, BIND_STATE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        if (SpUtils.getProtocolType() == "Berry" || viewModel.currentProtocol == "Berry") {
            viewModel.setUserIdByBerryProtocol(SpUtils.getValue("USER_ID", ""), Build.MODEL, Build.VERSION.RELEASE)
        } else {
            bindStateTrackingLog = TrackingLog.getDevTypeTrack(
                "request bind state", "ask the watch whether it is bound", "REQUEST_DEVICE_BIND_STATE"
            )
            viewModel.requestDeviceBindState()
        }
    }

    fun getPowerSaving() {
        viewModel.getPowerSaving()
    }

    /** The watch's name and, when checked and connected, its state and battery. */
    fun loadViews(connected: Boolean) {
        if (!bindingIsInitialized()) return
        if (connected) isRequestBindState = false
        val name = if (viewModel.isConnected()) viewModel.getCurrentDeviceName() else ""
        binding.tvDeviceName.text = name.ifEmpty { DeviceManager.getEnableDevice()?.deviceName ?: Global.deviceName }
        binding.tvConnected.visibility = if (connected) View.VISIBLE else View.GONE
        binding.layoutState.visibility = if (connected) View.GONE else View.VISIBLE
        if (!connected) binding.tvConnectState.setText(R.string.device_no_connection)
        // With no watch bound the tab offers to add one.
        binding.btAddDevice.visibility =
            if (DeviceManager.getEnableDevice() == null && !viewModel.isConnected()) View.VISIBLE else View.GONE
        binding.btHealthMonitor.visibility = if (binding.btAddDevice.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        binding.btSettingsSearch.visibility = binding.btHealthMonitor.visibility
        showBattery()
    }

    private fun showBattery() {
        val capacity = RealTimeRefreshDataUtils.realTimeData?.batteryInfo?.capacity ?: Global.deviceCapacity.toString()
        binding.tvBattery.text =
            if (Global.IS_DEVICE_VERIFY && capacity != "0") getString(R.string.device_tab_battery, capacity) else ""
    }

    fun showConnectFail() {
        isRequestBindState = false
        binding.tvConnected.visibility = View.GONE
        binding.layoutState.visibility = View.VISIBLE
        binding.tvConnectState.setText(R.string.device_tab_check_failed)
    }

    /** The watch is bound to another account. */
    fun showConnectFailDialog() {
        DialogUtils.dialogShowContent(
            requireContext(), getString(R.string.device_tab_other_user), getString(R.string.dialog_confirm_btn),
            ConnectFailDialogListener()
        )
    }

    /** The watch was reset and must be bound again. */
    fun showWasResetDialog() {
        DialogUtils.dialogShowContent(
            requireContext(), getString(R.string.device_tab_was_reset), getString(R.string.dialog_confirm_btn),
            ConnectFailDialogListener()
        )
    }

    /**
     * The connection-timeout help (ConnectTimeOutFragment), unless it is up already or was closed
     * less than CONNECT_TIME_OUT_DIALOG_INTERVAL ago (it keeps its close time under
     * CONNECT_TIME_OUT_DIALOG_TIME). Gives whether it is shown.
     */
    fun showConnectTimeOut(now: Long = System.currentTimeMillis()): Boolean {
        val closed = SpUtils.getSPUtilsInstance().getLong("CONNECT_TIME_OUT_DIALOG_TIME", 0L)
        if (now - closed < CONNECT_TIME_OUT_DIALOG_INTERVAL) return false
        if (childFragmentManager.findFragmentByTag(CONNECT_TIME_OUT_TAG) == null) {
            ConnectTimeOutFragment().show(childFragmentManager, CONNECT_TIME_OUT_TAG)
        }
        return true
    }

    fun showVerifyUserIdTimeoutDialog() {
        DialogUtils.dialogShowContent(
            requireContext(), getString(R.string.device_tab_check_timeout), getString(R.string.dialog_confirm_btn),
            ConnectFailDialogListener()
        )
    }

    companion object {
        const val BIND_STATE_TIMEOUT_SECONDS = 30L
        const val CONNECT_TIME_OUT_DIALOG_INTERVAL = 24 * 60 * 60 * 1000L
        const val CONNECT_TIME_OUT_TAG = "ConnectTimeOutFragment"
    }
}
