package com.zaldevel.infowear.ui.device.scan

import android.content.Intent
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
import com.zaldevel.infowear.ui.adapter.TextLineAdapter
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * Adding a watch: scans, lists the watches nearby whose product the server knows, and hands the
 * chosen one to the bind screen, as HClientScanDeviceActivity does for a known MAC; a watch's
 * code can be entered instead (ScanCodeActivity).
 */
@AndroidEntryPoint(BaseActivity::class)
class ScanDeviceActivity : Hilt_ScanDeviceActivity<ActivityScanDeviceBinding, DeviceModel>(
    ActivityScanDeviceBinding::inflate, DeviceModel::class.java
) {
    /** What the scan found, as the SDK fills it. */
    private val lists = ArrayList<ScanDeviceBean>()

    /** The found watches of known products, one per address. */
    private val found = mutableListOf<ScanDeviceBean>()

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
        viewModel.getProductList.observe(this) { viewModel.startScanDevice(lists) }
        viewModel.getProductList()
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
        viewModel.stopScanDevice()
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
        viewModel.stopScanDevice()
        super.onDestroy()
    }
}
