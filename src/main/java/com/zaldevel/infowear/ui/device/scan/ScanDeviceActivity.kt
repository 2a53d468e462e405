package com.zaldevel.infowear.ui.device.scan

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldevel.ble.bean.ScanDeviceBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.EXTRA_PAIR_ADDRESS
import com.zaldevel.infowear.base.EXTRA_PAIR_DEVICE_TYPE
import com.zaldevel.infowear.base.EXTRA_PAIR_IS_REBIND
import com.zaldevel.infowear.base.EXTRA_PAIR_IS_SCAN_CODE
import com.zaldevel.infowear.base.EXTRA_PAIR_LOGO_URL
import com.zaldevel.infowear.base.EXTRA_PAIR_NAME
import com.zaldevel.infowear.databinding.ActivityScanDeviceBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.adapter.TextLineAdapter
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.PermissionUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Adding a watch: scans, lists the watches nearby whose product the server knows, and hands the
 * chosen one to the bind screen, as HClientScanDeviceActivity does for a known MAC; a watch's
 * code can be entered instead (ScanCodeActivity). As there, the scan first asks for the Bluetooth
 * permissions and for Bluetooth to be on, and a scan that finds nothing ends with its message.
 */
@AndroidEntryPoint(BaseActivity::class)
class ScanDeviceActivity : Hilt_ScanDeviceActivity<ActivityScanDeviceBinding, DeviceModel>(
    ActivityScanDeviceBinding::inflate, DeviceModel::class.java
) {
    /** What the scan found, as the SDK fills it. */
    private val lists = ArrayList<ScanDeviceBean>()

    /** The found watches of known products, one per address. */
    private val found = mutableListOf<ScanDeviceBean>()

    private val handler = Handler(Looper.getMainLooper())

    /** The scan's end: it stops, and says so when it found no watch. */
    private val scanTimeout = Runnable {
        viewModel.stopScanDevice()
        if (found.isEmpty()) showNoWatchDialog()
    }

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.scan_device_title)
        binding.rvDevices.layoutManager = LinearLayoutManager(this)
        binding.rvDevices.adapter = TextLineAdapter({ found.map { "${it.name}\n${it.address}" } }) { bind(found[it]) }
        setViewsClickListener({ startActivity(Intent(this, ScanCodeActivity::class.java)) }, binding.tvScanCode)
    }

    override fun initData() {
        viewModel.scanDevice.observe(this) { if (it == 1) showFound() }
        // The scan keeps only watches of known products, so it starts once the list has come.
        viewModel.getProductList.observe(this) { startScan() }
        viewModel.getProductList()
        AppUtils.registerEventBus(this)
    }

    /** Scans once the Bluetooth permissions are granted (Android 12 and later) and Bluetooth is on. */
    private fun startScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionUtils.checkPermissions(*PermissionUtils.PERMISSION_BLE12)) {
            PermissionUtils.checkRequestPermissions(lifecycle, getString(R.string.permission_bluetooth), PermissionUtils.PERMISSION_BLE12) { startScan() }
            return
        }
        // The system asks the user to switch Bluetooth on; the answer comes to onActivityResult.
        if (!AppUtils.isOpenBluetooth()) {
            AppUtils.enableBluetooth(this, REQUEST_BLUETOOTH)
            return
        }
        handler.removeCallbacks(scanTimeout)
        handler.postDelayed(scanTimeout, SCAN_TIMEOUT)
        viewModel.startScanDevice(lists)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_BLUETOOTH) return
        if (resultCode == Activity.RESULT_OK) startScan() else ToastUtils.showToast(R.string.dialog_context_open_bluetooth)
    }

    /** No watch found: the code can be entered instead, or the scan runs again. */
    private fun showNoWatchDialog() {
        val dialog = DialogUtils.showDialogTitle(this,
            getString(R.string.scan_no_device_title),
            getString(R.string.scan_no_device_content),
            getString(R.string.manual_bind),
            getString(R.string.dialog_retry_btn), object : DialogUtils.DialogClickListener {
                override fun OnOK() = startScan()

                override fun OnCancel() = startActivity(Intent(this@ScanDeviceActivity, ScanCodeActivity::class.java))
            })
        dialog.setCancelable(false)
        dialog.show()
    }

    /** The search by code gave up (HClientScanDeviceActivity): the scan closes with it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: EventMessage) {
        if (msg.action == "ACTION_QUIT_SCAN_BIND") finish()
    }

    private fun showFound() {
        val known = Global.productList.map { it.deviceType }
        found.clear()
        found.addAll(lists.toList().filter { it.deviceType in known }.distinctBy { it.address })
        binding.rvDevices.adapter?.notifyDataSetChanged()
    }

    /** Stops the scan and opens the bind screen with the watch and its product. */
    private fun bind(bean: ScanDeviceBean) {
        val product = Global.productList.first { it.deviceType == bean.deviceType }
        handler.removeCallbacks(scanTimeout)
        viewModel.stopScanDevice()
        // The watch's classic Bluetooth address, for calls: the bind sends it to the server's bind list.
        if (product.supportBt == "1" && bean.isSupportHeadset && !bean.headsetMac.isNullOrEmpty()) {
            SpUtils.saveHeadsetMac(bean.address, bean.headsetMac)
        }
        viewModel.disconnect()
        val isRebind = DeviceManager.getAllDevices().any {
            it.deviceMac.uppercase(Locale.ROOT) == bean.address.uppercase(Locale.ROOT)
        }
        // A watch on the Berry protocol is bound on its own screen.
        if (bean.protocol == "Berry") {
            startActivity(Intent(this, BindSppDeviceActivity::class.java).apply {
                putExtra(EXTRA_PAIR_NAME, bean.name)
                putExtra(EXTRA_PAIR_ADDRESS, bean.address)
                putExtra(EXTRA_PAIR_LOGO_URL, product.homeLogo)
                putExtra(EXTRA_PAIR_DEVICE_TYPE, bean.deviceType)
                putExtra(EXTRA_PAIR_IS_SCAN_CODE, false)
                putExtra(EXTRA_PAIR_IS_REBIND, isRebind)
            })
            finish()
            return
        }
        startActivity(Intent(this, BindDeviceActivity::class.java).apply {
            putExtra("name", bean.name)
            putExtra("address", bean.address)
            putExtra("url", product.homeLogo)
            putExtra("deviceType", bean.deviceType)
            putExtra("isScanCode", false)
            putExtra("isBr", bean.isSupportHeadset && product.supportBt == "1")
            putExtra("isRebind", isRebind)
        })
        finish()
    }

    override fun onDestroy() {
        handler.removeCallbacks(scanTimeout)
        AppUtils.unregisterEventBus(this)
        viewModel.stopScanDevice()
        super.onDestroy()
    }

    companion object {
        const val REQUEST_BLUETOOTH = 1
        /** As long as HClientScanDeviceActivity scans. */
        const val SCAN_TIMEOUT = 30_000L
    }
}
