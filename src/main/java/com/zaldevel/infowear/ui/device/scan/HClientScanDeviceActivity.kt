/*
 * Scans over Bluetooth for the one device whose address equals the MAC passed in the intent, then
 * hands it to BindDeviceActivity. initData reads the MAC and starts the first scan after one
 * second. startScan runs a 30-second timer and a spinning icon, and asks the view model to scan
 * into the shared lists. When scanDevice emits 1, the matching result goes to initDeviceConfig,
 * which looks up its product and starts binding. Bluetooth state events, the timer and every exit
 * path stop the scan, cancel the timer and clear the animation together.
 */
package com.zaldevel.infowear.ui.device.scan

import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.ble.bean.ScanDeviceBean
import com.zaldevel.ble.utils.BleUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.R.string
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.databinding.ActivityHClientScanDeviceBinding
import com.zaldevel.infowear.databinding.DialogScanQrErrorBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.dialog.customdialog.CustomDialog
import com.zaldevel.infowear.expansion.isLightTheme
import com.zaldevel.infowear.https.response.ProductListResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.ManageActivity
import com.zaldevel.infowear.utils.PermissionUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.connectTracking.DayTrackingManager
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hilt generates the superclass. It builds the view binding and the DeviceModel instance used as
 * viewModel.
 */
@AndroidEntryPoint(BaseModelActivity::class)
class HClientScanDeviceActivity :
    Hilt_HClientScanDeviceActivity<ActivityHClientScanDeviceBinding, DeviceModel>(
        ActivityHClientScanDeviceBinding::inflate, DeviceModel::class.java
    ) {
    override fun setTitleId() = binding.title.root.id
    /**
     * Holds at most one running timer. startTimeout cancels the old one before replacing it, and
     * every stop path cancels it by this reference.
     */
    private var timeout: ScanTimeout? = null

    /**
     * Compared against the scanned address after that address is uppercased with Locale.ENGLISH. A
     * lowercase MAC in the extra therefore never matches.
     */
    private var mac: String? = ""
    /**
     * Passed to viewModel.startScanDevice and walked again each time scanDevice emits 1.
     */
    private val lists = ArrayList<ScanDeviceBean>()

    companion object{
        // Intent extra key for the target device address.
        const val PARAMS_MAC = "mac"
        const val TAG = "HClientScanDeviceActivity"
    }
    /**
     * Built once in initView and reused by every startScan, since a cleared animation can be
     * started again.
     */
    var rotate: RotateAnimation? = null
    private var scanErrorDialog: Dialog? = null
    /**
     * Registers this activity with EventBus here; onDestroy unregisters it.
     */
    override fun initView() {
        super.initView()
        setTvTitle(string.scan_device_title)
        AppUtils.registerEventBus(this)
        initRotate()

        binding.tvHelp.paint?.flags = Paint.UNDERLINE_TEXT_FLAG // 添加下划线
        binding.tvHelp.paint.setAntiAlias(true)
        ClickUtils.applySingleDebouncing(binding.tvHelp) {
            gotoWeb(
                getString(R.string.help_bind_title),
                "${Global.helpBaseUrl}bluetooth/firstBind.html?language=${Global.helpLanguage}&skin=${if (this.isLightTheme()) 0 else 1}&appName=${
                    getString(R.string.main_app_name)
                }",
                3
            )
        }
    }

    private fun initRotate (){
        rotate = RotateAnimation(
            0f,
            360f, //这里表示旋转360度
            Animation.RELATIVE_TO_SELF,
            0.5f,   //这里表示pivotX自己的二分之一
            Animation.RELATIVE_TO_SELF,
            0.5f //这里表示pivotY自己的二分之一
        );
        val lin = LinearInterpolator() //设置插值器
        rotate?.interpolator = lin
        rotate?.duration = 2000  //设置动画持续周期
        // A repeat count of -1 means infinite repeats, so the icon spins in 2000 ms turns until
        // clearAnimation is called.
        rotate?.repeatCount = -1  //设置重复次数
        rotate?.fillAfter = true  //动画执行完后是否停留在执行完的状态
        rotate?.startOffset = 10  //执行前的等待时间
    }
    override fun initData() {
        super.initData()
        mac = intent.getStringExtra(PARAMS_MAC)
        // finish() does not return here. The rest of initData still runs, but the delayed callback
        // checks isFinishing, so no scan starts.
        if (mac.isNullOrEmpty()){
            finish()
        }
        // The isFinishing and isDestroyed check covers the activity closing during the one-second
        // delay.
        ThreadUtils.runOnUiThreadDelayed({
            // 开启扫描设备
            if (!isFinishing && !isDestroyed) startScan()
        }, 1000)

        viewModel.scanDevice.observe(this) {
            // Only the value 1 triggers matching; null and any other value are ignored.
            if (it != null && it == 1) {
                for (data in lists) {
                    // Skips any result whose address matches a stored device and goes on to
                    // the next one. This match is case-sensitive,
                    // unlike the isRebind lookup.
                    if (DeviceManager.getAllDevices().find {it.deviceMac == data.address } != null) continue
                    // Every result that matches calls initDeviceConfig, so duplicate entries in
                    // lists can reach it more than once.
                    if (TextUtils.equals(data.address.uppercase(Locale.ENGLISH),mac)) {
                        LogUtils.w("startScan" , "findScanData = ${GsonUtils.toJson(data)}" )
                        initDeviceConfig(data)
                    }
                }
            }
        }
    }

    //开启扫描设备
    private fun startScan() {
        //判断系统大于12，并且没有蓝牙权限的时候，申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 and later, without the permissions in PERMISSION_BLE12, it requests
            // them and calls startScan again from the grant callback. The return stops the timer
            // from starting while the request is pending.
            if (!com.blankj.utilcode.util.PermissionUtils.isGranted(*PermissionUtils.PERMISSION_BLE12)) {
                PermissionUtils.checkRequestPermissions(
                    lifecycle,
                    BaseApplication.mContext.getString(string.permission_bluetooth),
                    PermissionUtils.PERMISSION_BLE12
                ) { startScan() }
                return
            }
        }

        // Restarts the 30-second window on every call, including a rescan after Bluetooth turns
        // back on.
        startTimeout()//开启扫码超时
        binding.ivScanningRightIcon.startAnimation(rotate)
        viewModel.startScanDevice(lists)
    }


    //根据productDeviceType匹配设备配置project
    private fun initDeviceConfig(data: ScanDeviceBean) {
        // With Bluetooth off, this only shows a toast; the scan, the timer and the animation keep
        // running.
        if (!AppUtils.isOpenBluetooth()) {
            ToastUtils.showToast(string.dialog_context_open_bluetooth)
            return
        }
        val listSize = Global.productList.size
        var project: ProductListResponse.Data? = null
        // Takes the first product whose deviceType equals the device's, so an earlier duplicate
        // entry wins.
        for (j in 0 until listSize) {
            if (TextUtils.equals(data.deviceType, Global.productList[j].deviceType)) {
                project = Global.productList[j]
                break
            }
        }
        // With no matching product, binding cannot go on, so it stops scanning and the timer
        // before showing the error dialog.
        if (project == null) {
            LogUtils.e(TAG, "绑定失败，无设备产品信息！！！！")
            showErrorDialog()
            viewModel.stopScanDevice()
            timeout?.let { ThreadUtils.cancel(it) }
            binding.ivScanningRightIcon.clearAnimation()
            return
        }

        // Headset data is saved only when the product has supportBt "1" and the device reports a
        // headset with both addresses non-empty. The data is keyed by the device address.
        if (project.supportBt == "1" && data.isSupportHeadset && !TextUtils.isEmpty(data.address) && !TextUtils.isEmpty(data.headsetMac)) {
            SpUtils.saveHeadsetMac(data.address, data.headsetMac)
            if (!TextUtils.isEmpty(project.btBleName)) {
                // For example, btBleName "Buds" becomes "Buds_" followed by what
                // BleUtils.getMacLastStr returns for the headset MAC with 4.
                val btName =
                    "${project.btBleName}${'_'}${BleUtils.getMacLastStr(data.headsetMac, 4)}"
                SpUtils.saveHeadsetName(data.address, btName)
            }
        }

        if (TextUtils.equals(project.firmwarePlatform, Global.FIRMWARE_PLATFORM_SIFLI)) {
            // A SiFli device in DFU mode is posted as an event and returns early, without stopping
            // the scan or the timer and without finishing.
            if (data.isDfu) {
                EventBus.getDefault().post(EventMessage("ACTION_SIFLI_OTA_MODE_DEVICE", data))
                return
            }
        }

        // Removes the earlier scan screens so going back from binding does not land on them.
        ManageActivity.removeActivity(ScanDeviceActivity::class.java)
        ManageActivity.removeActivity(ScanCodeActivity::class.java)

        // Stops scan, timer and animation before leaving, so the timer's onSuccess cannot pop the
        // timeout dialog afterwards.
        viewModel.stopScanDevice()
        timeout?.let { ThreadUtils.cancel(it) }
        binding.ivScanningRightIcon.clearAnimation()
        searchToBindDeviceActivity(data, project)

        DayTrackingManager.setConnectDoing("扫描H规则搜索结果去绑定")
        finish()
    }

    //跳转到绑定界面
    fun searchToBindDeviceActivity(bean: ScanDeviceBean, product: ProductListResponse.Data) {
        // Calls viewModel.disconnect before opening the bind screen.
        viewModel.disconnect()
        val name = bean.name
        val address = bean.address

        val bindIntent = Intent(this, BindDeviceActivity::class.java).apply {
            putExtra("name", name)
            putExtra("address", address)
            putExtra("url", product.homeLogo)
            putExtra("deviceType", bean.deviceType)
            putExtra("isScanCode", false)
            // isBr needs both the device's headset flag and product support for BT.
            putExtra("isBr", bean.isSupportHeadset && product.supportBt == "1")
        }
        AppUtils.tryBlock {
            // Unlike the scan-loop check, this comparison uppercases both sides with Locale.ROOT,
            // so it ignores case.
            val aiBotDevice = DeviceManager.getAllDevices().find { it.deviceMac.uppercase(Locale.ROOT) == bean.address.uppercase(Locale.ROOT)}
            when (aiBotDevice) {
                null -> bindIntent.putExtra("isRebind", false)
                else -> bindIntent.putExtra("isRebind", true)
            }
        }

        startActivity(bindIntent)
    }

    //开始扫码超时匹配
    private fun startTimeout() {
        // Cancels any earlier timer so two timeouts never run at once.
        timeout?.let { ThreadUtils.cancel(it) }
        timeout = ScanTimeout()
        ThreadUtils.executeByIo(timeout)
    }


    inner class ScanTimeout : ThreadUtils.SimpleTask<Int>() {
        override fun doInBackground(): Int {

            // Counts down 30 one-second sleeps and then returns 0.
            var index = 30//扫描30s超时
            while (index > 0) {
                index--
                Thread.sleep(1000)
            }
            return index

        }

        /**
         * This is reached only if no match, error, Bluetooth-off event or destroy has cancelled
         * the timer first.
         */
        override fun onSuccess(result: Int?) {
            viewModel.stopScanDevice()
            timeout?.let { ThreadUtils.cancel(it) }
            binding.ivScanningRightIcon.clearAnimation()
            showTimeoutDialog()
        }
    }

    //显示扫码失败的弹窗
    private fun showTimeoutDialog() {
        // The dialog cannot be dismissed by back or an outside touch, so the user must pick one of
        // its two buttons.
        val dialog = DialogUtils.showDialogTitle(this,
            getString(string.scan_no_device_title),
            getString(string.scan_no_device_content),
            getString(string.manual_bind),
            getString(string.dialog_retry_btn), object : DialogUtils.DialogClickListener {
                // Closes only this screen and leaves ScanCodeActivity in place.
                override fun OnOK() {
                    finish()
                }

                // Also removes ScanCodeActivity and posts ACTION_QUIT_SCAN_BIND for other
                // subscribers.
                override fun OnCancel() {
                    ManageActivity.removeActivity(ScanCodeActivity::class.java)
                    finish()
                    EventBus.getDefault().post(EventMessage("ACTION_QUIT_SCAN_BIND"))
                }
            })
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    // 设备异常提示Dialog
    private fun showErrorDialog() {
        val bindingS = DialogScanQrErrorBinding.inflate(layoutInflater)
        // The dialog is anchored to the bottom and is 95% of the screen width: on a 1080 px
        // screen, (1080 * 0.95).toInt() gives 1026. It also uses a vertical offset of 100.
        scanErrorDialog = CustomDialog.builder(this).setContentView(bindingS.root)
            .setCancelable(false).setWidth((ScreenUtils.getScreenWidth() * 0.95).toInt())
            .setGravity(Gravity.BOTTOM).setOffsetY(100).build() as Dialog

        // Debounced, so rapid taps dismiss the dialog and finish the activity only once.
        ClickUtils.applySingleDebouncing(bindingS.btnGotIt) {
            scanErrorDialog?.dismiss()
            finish()
        }
        scanErrorDialog?.show()
    }

    /**
     * Because the subscription is sticky, the last sticky BLE_STATUS_CHANGE posted before
     * registration is delivered as soon as initView registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventBusMsg(msg: EventMessage) {
        when (msg.action) {
            "BLE_STATUS_CHANGE" -> {

                // When Bluetooth turns off, scanning, the timer and the spinner all stop.
                if (msg.arg == BluetoothAdapter.STATE_OFF) {
                    ToastUtils.showToast(string.dialog_context_open_bluetooth)
                    viewModel.stopScanDevice()
                    timeout?.let { ThreadUtils.cancel(it) }
                    binding.ivScanningRightIcon.clearAnimation()
                }

                if (msg.arg == BluetoothAdapter.STATE_ON) {
                    // Waits 3 seconds after Bluetooth turns on before rescanning; startScan then
                    // starts a fresh 30-second timer.
                    ThreadUtils.runOnUiThreadDelayed({
                        if (!isFinishing && !isDestroyed) startScan()
                    }, 3000)
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
        // Cancels the timer so its onSuccess does not touch views or show a dialog after destroy.
        timeout?.let { ThreadUtils.cancel(it) }
        binding.ivScanningRightIcon.clearAnimation()

    }
}
