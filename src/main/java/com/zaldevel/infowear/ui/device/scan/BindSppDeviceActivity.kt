/*
 * Runs a three-step pairing screen: it connects to a Bluetooth device, exchanges a user id with it
 * over the device protocol, then registers the device with a backend. Pairing details come from
 * intent extras in initData, and connectDevice asks the DeviceModel to connect; EventBus status
 * events then move the flow on to requestBindState, or into reconnect and error handling. The view
 * model answers through two Flow collectors, which receive this activity instance, and three
 * LiveData observers that ignore results while Global.IS_BIND_DEVICE is false. The `state` field
 * records the current step so the retry button can resume from it, and timeouts posted on Handlers
 * must be cleared as steps finish or fail.
 */
package com.zaldevel.infowear.ui.device.scan

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityBindSppDeviceBinding
import com.zaldevel.infowear.databinding.DialogBindTimeoutBinding
import com.zaldevel.infowear.databinding.DialogWillingnessBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.dialog.customdialog.CustomDialog
import com.zaldevel.infowear.expansion.postDelay
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.params.BindDeviceBean
import com.zaldevel.infowear.https.response.BindListResponse
import com.zaldevel.infowear.https.response.ProductInfoResponse
import com.zaldevel.infowear.https.response.VersionInfoResponse
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.DeviceManageActivity
import com.zaldevel.infowear.ui.device.devicecontrol.EnableDeviceActivity
import com.zaldevel.infowear.ui.device.devicecontrol.GuideConfigFragment
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.ui.user.HelpCenterActivity
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.GlideApp
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.ManageActivity
import com.zaldevel.infowear.utils.PermissionUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.SpannableStringTool
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 绑定设备
 */
@AndroidEntryPoint(BaseActivity::class)
class BindSppDeviceActivity :
    Hilt_BindSppDeviceActivity<ActivityBindSppDeviceBinding, DeviceModel>(
        ActivityBindSppDeviceBinding::inflate,
        DeviceModel::class.java
    ), View.OnClickListener {
    /**
     * Used as the log tag and also passed to JsonUtils.getRequestJson when the server bind request
     * is built.
     */
    internal val tag = BindSppDeviceActivity::class.java.simpleName

    //页面状态 1.蓝牙连接中 2.设备绑定中 3.绑定服务器
    internal var state = 1
    /**
     * Passed to bindConnect and copied to Global.deviceName when a successful flow finishes.
     */
    internal var name = "" //设备Name
    /**
     * Device MAC from the intent. It is matched against deviceMac in DeviceManager's list to find
     * the device just bound, and connectDevice ends the flow when it is empty.
     */
    private var address = ""//设备MAC地址
    /**
     * When it is empty, initData loads the placeholder directly; later steps load it as-is, with
     * the placeholder as the error image.
     */
    private var logoUrl = ""
    /**
     * Required: initData leaves the screen when it is empty. It is sent in the server bind request
     * and used for the product info lookup.
     */
    internal var deviceType = ""
    private var devType = 0
    /**
     * 0 when the screen was opened from a code scan, otherwise 1. Step 2 switches to the extra tip
     * text and tip image only when it is 1.
     */
    private var connectType = 0
    private var verificationCode = ""//设备配对码
    /**
     * Each timeout event decrements it, and another connect starts while it is still above zero.
     * Starting from 3, the first two timeouts reconnect (3→2, 2→1) and the third (1→0) shows the
     * connect error. connectDeviceError puts it back to 3.
     */
    private var timeoutNum = 3//连接超时次数
    private var isBrDevice = false
    /**
     * Sent as deviceSn in the server bind request.
     */
    internal var serialNumber: String = ""//设备SN
    /**
     * Passed with firmwareVersion to viewModel.versionInfo once a product info response arrives.
     */
    internal var deviceNumber: String = ""
    /**
     * Sent as deviceVersion in the server bind request and used for the version lookup.
     */
    internal var firmwareVersion: String = ""//设备版本号

    /**
     * Holds the 180-second connect timeout armed by refreshView(1). Entering step 2 and onDestroy
     * clear it.
     */
    private var connectHandler: Handler? = null
    /**
     * Holds the 30-second timeout posted by requestBindState. bindDeviceError, connectDeviceError,
     * the disconnect branch and onDestroy clear it.
     */
    internal var bindHandler: Handler? = null
    private var finishHandler: Handler? = null
    /**
     * One animation instance shared by all three step indicators.
     */
    private var rotate: RotateAnimation? = null
    /**
     * Set when the retry button asks the system to enable Bluetooth. The next STATE_ON event
     * clears it and replays the retry click, so the flow resumes by itself once Bluetooth is on.
     */
    private var isRequestBle = false
    /**
     * From the intent. When true, the server step sends no request and reports "0000" after one
     * second, and a successful finish closes every activity except HomeActivity.
     */
    private var isRebind = false//是否是重新绑定
    /**
     * Set by connectDevice and cleared on disconnect, confirmed exit and destroy.
     */
    internal var isDevBinding = false//正在配对设备
    /**
     * Gate for the version-info observer. A response is acted on only while this is true, and the
     * observer clears it, so each arming handles one response.
     */
    internal var isBindSuccessVersionInfo = false//判断一键配置
    /**
     * Once true, the retry button acts as a completion button, a device disconnect replays that
     * completion click instead of reconnecting, and finishBindDevice closes without asking. It is
     * cleared when a server bind starts or fails.
     */
    internal var isSuccess = false
    /**
     * Marks that this screen asked for the bind list. The observer reads it and resets it on every
     * emission, so a bind list result requested elsewhere is not acted on.
     */
    private var isBindActRequestList = false
    /**
     * True while an exit is in progress or its confirmation dialog is open. Confirm (after its
     * delay) and cancel both reset it.
     */
    private var isMyFinishing = false

    /**
     * Kept in fields so onDestroy can remove exactly these instances; initData dereferences
     * bindListObserver with !!, so initObserve must run first.
     */
    private var bindListObserver: Observer<String>? = null
    private var productInfoObserver: Observer<Response<ProductInfoResponse>>? = null
    private var versionInfoObserve: Observer<Response<VersionInfoResponse>>? = null

    /**
     *  初始化旋转动画
     */
    private fun initRotate() {
        // Rotates about the view's centre (0.5 of its own size on both axes). Each turn is linear
        // and takes 2000 ms, repeatCount -1 repeats without end, and fillAfter keeps the last
        // transform after the animation stops.
        rotate = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            interpolator = LinearInterpolator()
            duration = 2000
            repeatCount = -1
            fillAfter = true
            startOffset = 10
        }
    }

    /**
     * 打开或关闭动画
     */
    internal fun chanceAnimation(
        isOneStart: Boolean = false,
        isTwoStart: Boolean = false,
        isThreeStart: Boolean = false
    ) {

        // Each of the three indicators is set explicitly to spinning or cleared, so one call
        // leaves only the flagged ones animating; passing all false stops every spinner.
        if (isOneStart) {
            binding.ivConnecting1.startAnimation(rotate)
        } else {
            binding.ivConnecting1.clearAnimation()
        }

        if (isTwoStart) {
            binding.ivConnecting2.startAnimation(rotate)
        } else {
            binding.ivConnecting2.clearAnimation()
        }

        if (isThreeStart) {
            binding.ivConnecting3.startAnimation(rotate)
        } else {
            binding.ivConnecting3.clearAnimation()
        }
    }

    /**
     * Gives the base class the id of the top bar view.
     */
    override fun setTitleId(): Int {
        return binding.topView.id
    }

    /**
     * Sticky subscription: EventBus delivers the latest sticky EventMessage as soon as this
     * activity registers. MAIN mode lets the handler change views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(msg: EventMessage) {
        when (msg.action) {
            "DEVICE_BLE_STATUS_CHANGE" -> {
                when (msg.arg) {
                    //设备已断开
                    0 -> {
                        LogUtils.i(tag, "connectStateCallback state = STATE_DISCONNECTED")
                        if (isDevBinding) {
                            isDevBinding = false
                        }
                        // After success, the replayed retry click takes its completion branch.
                        // Before success, step one is shown as failed, the bind timeout is
                        // cancelled and the screen goes back to step 1 before reconnecting.
                        if (isSuccess) {
                            binding.btRetry.callOnClick()
                        } else {
                            binding.tvConnectState1.text =
                                getString(R.string.bind_device_state1_3)
                            binding.ivConnecting1.background =
                                ContextCompat.getDrawable(this, R.mipmap.bind_error)
                            binding.tvConnectState2.text =
                                getString(R.string.bind_device_state2_1)
                            binding.ivConnecting2.background = null
                            bindHandler?.removeCallbacksAndMessages(null)
                            binding.tvConnectState3.text =
                                getString(R.string.bind_device_state3_1)
                            binding.ivConnecting3.background = null
                            chanceAnimation(isOneStart = false, isTwoStart = false, isThreeStart =false)
                            // Re-arms the 180-second connect timeout before the reconnect starts.
                            refreshView(1)
                            //自动重连
                            connectDevice()
                        }
                    }
                    //设备连接中..
                    1 -> {
                        LogUtils.i(tag, "connectStateCallback state = STATE_CONNECTING")
                    }
                    //连接成功
                    2 -> {
                        LogUtils.i(tag, "connectStateCallback state = STATE_CONNECTED")
                        // A connection moves the flow to step 2, which sends the user id to the
                        // device.
                        requestBindState()
                    }

                    //连接超时
                    4 -> {
                        LogUtils.i(tag, "connectStateCallback state = STATE_TIME_OUT")
                        // Trace: with timeoutNum 1, this makes it 0, so connectDeviceError runs
                        // instead of a new connect.
                        timeoutNum--
                        LogUtils.w(tag, "device time_out --$timeoutNum")
                        if (timeoutNum > 0) {
                            connectDevice()
                        } else {
                            connectDeviceError()
                        }

                    }
                }
            }
            //手机蓝牙状态刷新
            "BLE_STATUS_CHANGE" -> {
                when (msg.arg) {
                    // Losing phone Bluetooth before success shows the connect error and closes the
                    // scan screens; after success it is ignored.
                    BluetoothAdapter.STATE_OFF -> {
                        if (!isSuccess) {
                            connectDeviceError()
                            ActivityUtils.finishActivity(ScanDeviceActivity::class.java)
                            ActivityUtils.finishActivity(ScanCodeActivity::class.java)
                        }
                    }
                    BluetoothAdapter.STATE_ON -> {
                        // Acts only when this screen asked to enable Bluetooth, so Bluetooth
                        // turned on elsewhere does not restart the flow.
                        if (isRequestBle) {
                            isRequestBle = false
                            binding.btRetry.callOnClick()
                        }
                    }
                }

            }

        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btRetry.id -> {
                // Completion branch. With devices in DeviceManager, the bind list is fetched and
                // bindListObserver picks the next screen; with none, the flow finishes directly.
                if (isSuccess) {
                    if (DeviceManager.getAllDevices().size > 0) {
                        isBindActRequestList = true
                        viewModel.getBindList(false)
                    } else {
                        finishBindDevice()
                    }
                    return
                }
                //如果Android12以上权限不足，发起权限申请
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !com.blankj.utilcode.util.PermissionUtils.isGranted(
                        *PermissionUtils.PERMISSION_BLE12
                    )
                ) {
                    // On Android 12 and later, missing Bluetooth runtime permissions are requested
                    // first, and the callback replays this click so the retry goes on after they
                    // are granted.
                    PermissionUtils.checkRequestPermissions(
                        lifecycle,
                        getString(R.string.permission_bluetooth),
                        PermissionUtils.PERMISSION_BLE12
                    ) {
                        binding.btRetry.callOnClick()
                    }
                    return
                }

                // 判断蓝牙是否打开
                if (!AppUtils.isOpenBluetooth()) {
                    // Returns early; isRequestBle makes the STATE_ON event replay this click
                    // later.
                    AppUtils.enableBluetooth(this, 0)
                    isRequestBle = true
                    return
                }

                // 按当前步骤重试
                when (state) {
                    // Resumes from the recorded step: 1 reconnects, 2 re-sends the user id, 3
                    // repeats the server bind.
                    1 -> {
                        refreshView(1)
                        connectDevice()
                    }
                    2 -> {
                        requestBindState()
                    }
                    3 -> {
                        bindingWithServer()
                    }
                }
                // Hides the retry button and result text while the repeated step runs. For step 1,
                // refreshView has already done this.
                initRetry()
            }
            binding.tvHelp.id -> {
                startActivity(Intent(this, HelpCenterActivity::class.java))
            }
            // If tvTitle is null, this branch compares with null and never matches a clicked view.
            tvTitle?.id -> {
                finishBindDevice()
            }
        }
    }

    override fun initView() {
        super.initView()
        // Registering here can deliver a sticky status event at once, through onEvent.
        AppUtils.registerEventBus(this)
        setTvTitle(R.string.scan_device_title)
        // Routes clicks on these views to onClick.
        setViewsClickListener(this, binding.tvHelp, binding.btRetry)
        binding.tvHelp.paint.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }
        tvTitle?.setOnClickListener {
            finishBindDevice()
        }
        // The handlers post to the looper of the thread running initView, so their timeouts run on
        // that thread; the !! throws if that thread has no looper.
        connectHandler = Handler(Looper.myLooper()!!)
        bindHandler = Handler(Looper.myLooper()!!)
        finishHandler = Handler(Looper.myLooper()!!)

        initRotate()
    }

    override fun initData() {
        super.initData()
        //设备绑定页面创建出来-》绑定中..
        Global.IS_BIND_DEVICE = true
        // Must come before the observe call below, which dereferences bindListObserver with !!.
        initObserve()
        // Listens for a "bind_result" fragment result on this activity's fragment manager. With
        // network, the retry click is replayed (after success this is the completion branch);
        // without network, the flow is exited.
        supportFragmentManager.setFragmentResultListener("bind_result", this) { requestKey, bundle ->
            when (requestKey) {
                "bind_result" -> {
                    NetworkUtils.isAvailableAsync {
                        if (it) {
                            binding.btRetry.callOnClick()
                        } else
                            finishBindDevice()
                    }
                }
            }
        }
        // Shows step 1 and arms the 180-second connect timeout before the extras are read.
        refreshView(1)
        name = intent.getStringExtra("pair_name") ?: ""
        address = intent.getStringExtra("pair_address") ?: ""
        logoUrl = intent.getStringExtra("pair_logo_url") ?: ""
        deviceType = intent.getStringExtra("pair_device") ?: ""
        connectType = if (intent.getBooleanExtra("pair_is_scan_code", false)) 0 else 1

        verificationCode = intent.getStringExtra("pair_code") ?: ""
        isRebind = intent.getBooleanExtra("pair_is_rebind", false)
        // An empty logo URL loads the placeholder directly instead of making Glide fail over to
        // it.
        if (!TextUtils.isEmpty(logoUrl)) {
            GlideApp.with(this)
                .load(logoUrl)
                .error(R.mipmap.device_no_bind_right_img)//设置错误图片
                .into(binding.ivDeviceIcon)
        } else {
            GlideApp.with(this)
                .load(R.mipmap.device_no_bind_right_img)
                .error(R.mipmap.device_no_bind_right_img)//设置错误图片
                .into(binding.ivDeviceIcon)
        }
        LogUtils.w(tag, "bind info :$name  $address deviceType = $deviceType")

        // No device type means the device cannot be bound: a toast is shown and the exit flow
        // starts, which asks for confirmation because isSuccess is still false.
        if (!TextUtils.isEmpty(deviceType)) {
            // Stores "Berry" under the trimmed device type as the key.
            SpUtils.setValue(deviceType.trim(), "Berry")
            // 开始连接设备
            connectDevice()
        } else {
            ToastUtils.showToast(getString(R.string.bind_device_state1_3))
            finishBindDevice()
        }
        binding.tvDeviceName.text = name
        viewModel.getBindListCode.observe(this, bindListObserver!!)
        // Starts the two Flow collectors; they live in lifecycleScope and stop when the activity
        // is destroyed.
        initFlowCollect()
    }

    private fun initObserve() {
        bindListObserver = Observer {
            // Acts only on a non-empty code that this screen requested while the flow is active.
            // Every emission resets the request flag, so a second emission does nothing.
            if (!TextUtils.isEmpty(it) && isBindActRequestList && Global.IS_BIND_DEVICE) {
                isBindActRequestList = false
                // Codes other than "0000" do nothing more, leaving the screen open.
                if (it == "0000") {
                    // Looks for the device whose deviceStatus is 1 and compares it with the device
                    // bound by MAC. Example: the list holds A (status 1, MAC X) and B (MAC equals
                    // address, another name); EnableDeviceActivity opens with B as newDevice and
                    // A's name as oldDevice. If no device has status 1, or B matches A by name or
                    // MAC, finishBindDevice runs instead.
                    val net = DeviceManager.getAllDevices().indexOfFirst {
                        it.deviceStatus == 1
                    }
                    if (net != -1) {
                        val connectDeviceName = DeviceManager.getAllDevices()[net].deviceName
                        val bindDevice: BindListResponse.DeviceItem? = DeviceManager.getAllDevices()
                            .findLast { item -> item.deviceMac == address }
                        val localPos = DeviceManager.getAllDevices()
                            .indexOfFirst {
                                it.deviceMac == address
                            }
                        if (localPos != -1
                            && bindDevice != null
                            && !TextUtils.equals(bindDevice.deviceName, connectDeviceName)
                            && !TextUtils.equals(
                                bindDevice.deviceMac,
                                DeviceManager.getAllDevices()[net].deviceMac
                            )
                        ) {
                            LogUtils.d(tag, "DeviceManager.dataList ->" + GsonUtils.toJson(DeviceManager.getAllDevices()))
                            // The global flag is cleared before finish so observers stop acting
                            // while the next screen opens.
                            Global.IS_BIND_DEVICE = false
                            finish()
                            ManageActivity.removeActivity(DeviceManageActivity::class.java)
                            startActivity(
                                Intent(
                                    this,
                                    EnableDeviceActivity::class.java
                                ).putExtra("newDevice", bindDevice)
                                    .putExtra("oldDevice", connectDeviceName)
                                    .putExtra("isBind", true)
                            )
                            // Records a tracking event with this device's type and MAC and an
                            // empty version, then saves it.
                            AppTrackingManager.getNewBehaviorTracking(
                                "2",
                                "4"
                            ).apply {
                                deviceType = this@BindSppDeviceActivity.deviceType
                                deviceMac = address
                                deviceVersion = ""
                            }.apply {
                                AppTrackingManager.saveBehaviorTracking(this)
                            }
                            return@Observer
                        }
                    }
                    // Reached when no hand-off to EnableDeviceActivity happens; the flow then
                    // finishes normally.
                    finishBindDevice()
                }
            } else {
                isBindActRequestList = false
            }
        }

        // Any product info emission, whatever its code, starts the version lookup while the flow
        // is active.
        productInfoObserver = Observer {
            if (!Global.IS_BIND_DEVICE) {
                return@Observer
            }
            viewModel.versionInfo(deviceNumber, firmwareVersion)
        }
        viewModel.productInfo.observe(this, productInfoObserver!!)

        versionInfoObserve = Observer {
            if (!Global.IS_BIND_DEVICE) {
                return@Observer
            }
            LogUtils.i(tag, "versionInfo isBindSuccessVersionInfo：$isBindSuccessVersionInfo -- $it")
            // Runs only when the response has a code and the gate is armed, and it disarms the
            // gate so the same response is not handled twice.
            if (!TextUtils.isEmpty(it.code) && isBindSuccessVersionInfo) {
                isBindSuccessVersionInfo = false
                // A success with non-empty guide data from the current product info opens the
                // guide fragment. Anything else shows the completion button and posts
                // ACTION_HEADSETBOND with the stored record of this device, if one matches the
                // MAC.
                if (it.code == "0000" &&
                    !viewModel.productInfo.value?.data?.guidePageData.isNullOrEmpty()
                ) {
                    // Passes the MAC, name, logo URL and the raw guide data string as fragment
                    // arguments.
                    GuideConfigFragment().apply {
                        val bundle = Bundle()
                        bundle.putString("DEVICE_MAC", address)
                        bundle.putString("DEVICE_NAME", name)
                        bundle.putString("DEVICE_ICON", logoUrl)
                        bundle.putString(
                            "GUIDE_CONFIG",
                            viewModel.productInfo.value?.data?.guidePageData
                        )
                        arguments = bundle
                    }.show(supportFragmentManager, "guide_config_ui")
                } else {
                    binding.apply {
                        lyBottomView.visibility = View.VISIBLE
                        btRetry.visibility = View.VISIBLE
                        btRetry.text = getString(R.string.dialog_complete_btn)
                        tvBindResult.visibility = View.GONE
                        tvHelp.visibility = View.GONE
                    }
                    DeviceManager.getAllDevices()
                        .find { item -> item.deviceMac == address }?.let { item ->
                            EventBus.getDefault()
                                .post(EventMessage("ACTION_HEADSETBOND", item))
                        }
                }
            }
        }
        viewModel.versionInfo.observe(this, versionInfoObserve!!)
    }

    /**
     * collect suspends until its flow ends, so each flow gets its own launch; one coroutine could
     * never reach the second collect.
     */
    private fun initFlowCollect() {
        // 绑定账号
        setUserIdFlowCollect()
        // berry 协议绑定设备
        bindDeviceByBerryFlowCollect()
    }

    /**
     * 连接设备
     */
    private fun connectDevice() {
        // Set before the address check, so it is true even when the flow is then exited.
        isDevBinding = true
        // A call to bindConnect needs both name and address, with "Berry" as the fixed protocol
        // argument.
        if (!TextUtils.isEmpty(address)) {
            if (!TextUtils.isEmpty(name)) {
                viewModel.bindConnect(name, address, "Berry")
            }
        } else {
            ToastUtils.showToast(getString(R.string.bind_device_state1_3))
            finishBindDevice()
        }

    }

    /**
     * 连接设备失败
     */
    private fun connectDeviceError() {
        // Disconnects first, so a failed attempt does not hold the link while the error is shown.
        viewModel.disconnect()
        binding.apply {
            tvConnectState1.text = getString(R.string.bind_device_state1_3)
            ivConnecting1.background = ContextCompat.getDrawable(
                this@BindSppDeviceActivity,
                R.mipmap.bind_error
            )
            tvConnectState2.text = getString(R.string.bind_device_state2_1)
            ivConnecting2.background = null
            bindHandler?.removeCallbacksAndMessages(null)
            tvConnectState3.text = getString(R.string.bind_device_state3_1)
            ivConnecting3.background = null
            chanceAnimation(isOneStart = false, isTwoStart = false, isThreeStart = false)
            // Shows the bottom area, retry button and result text so the user can retry.
            bindError()
            // Resets the step and timeout count so the next retry starts with a full set of
            // connect attempts.
            state = 1
            timeoutNum = 3
            tvTopTips.text = getString(R.string.bind_device_state1_3)

            GlideApp.with(this@BindSppDeviceActivity)
                .load(logoUrl)
                .error(R.mipmap.device_no_bind_right_img)//设置错误图片
                .into(binding.ivDeviceIcon)
        }

    }

    /**
     * Hides the retry controls while a step is running.
     */
    private fun initRetry() {
        binding.btRetry.visibility = View.GONE
        binding.tvBindResult.visibility = View.GONE
    }

    /**
     * Shows the bottom area with the retry button and result text; failure paths call it after
     * setting their own labels.
     */
    private fun bindError() {
        binding.apply {
            lyBottomView.visibility = View.VISIBLE
            btRetry.visibility = View.VISIBLE
            tvBindResult.visibility = View.VISIBLE
        }
    }


    private fun requestBindState() {
        // Entering step 2 also cancels the 180-second connect timeout.
        refreshView(2)
        // Sends the stored user id (empty when unset), the phone model and the Android version
        // name to the device.
        val id = SpUtils.getValue("USER_ID", "")
        val model = DeviceUtils.getModel()
        val sdk = DeviceUtils.getSDKVersionName()
        viewModel.setUserIdByBerryProtocol(id, model, sdk)
        // If nothing cancels this within 30 seconds, step 2 is marked as failed. Each call posts
        // one more callback without removing earlier ones.
        bindHandler?.postDelayed({
            bindDeviceError()
        }, 30000)

    }

    private fun setUserIdFlowCollect() {
        // 绑定账号
        lifecycleScope.launch {
            // The collector receives this activity so it can act on each emission.
            viewModel.setUserIdByBerryProtocol.collect(SetUserIdFlowCollector(this@BindSppDeviceActivity))
        }
    }

    private fun bindDeviceByBerryFlowCollect() {
        // berry 协议绑定设备
        lifecycleScope.launch {
            viewModel.bindDeviceByBerry.collect(BindDeviceByBerryFlowCollector(this@BindSppDeviceActivity))
        }
    }


    internal fun bindingWithServer() {
        LogUtils.e(tag, "requestService")
        // The rebind path sends no request: after one second it shows step 3 and reports "0000" as
        // if the server accepted.
        if (isRebind) {
            postDelay(this, 1000) {
                refreshView(3)
                bindDeviceResult("0000")
            }
        } else {
            // Cleared before the request so a failed bind still counts as unfinished for retry and
            // exit.
            isSuccess = false
            refreshView(3)
            viewModel.launchUI {
                try {
                    val params = BindDeviceBean().apply {
                        userId = SpUtils.getValue("USER_ID", "")
                        // With no stored user id, the empty result is reported as a failure;
                        // return@launchUI leaves the whole coroutine from inside apply, so no
                        // request is sent.
                        if (TextUtils.isEmpty(userId)) {
                            bindDeviceResult("")
                            return@launchUI
                        }
                        deviceType = this@BindSppDeviceActivity.deviceType
                        deviceMac = address
                        deviceName = name
                        deviceSn = serialNumber
                        deviceVersion = firmwareVersion
                        // Uses the headset MAC that SpUtils returns for this device address.
                        btMac = SpUtils.getHeadsetMac(address)
                    }
                    val send = MyRetrofitClient.getService().bindDevice(
                        JsonUtils.getRequestJson(
                            tag,
                            params,
                            BindDeviceBean::class.java
                        )
                    )
                    LogUtils.e(tag, "bindDevice result = $send")
                    // The view model receives the response code before the result is shown.
                    viewModel.userLoginOut(send.code)
                    bindDeviceResult(send.code)
                } catch (e: Exception) {
                    LogUtils.e(tag, "bindDevice e =$e")
                    // Any exception, network or parsing, is reported as "-1", which
                    // bindDeviceResult shows as a network error toast.
                    bindDeviceResult("-1")
                }
            }
        }
    }

    /**
     * Step 2 failure view. It leaves `state` at 2, so the retry button runs requestBindState
     * again.
     */
    internal fun bindDeviceError() {
        binding.apply {
            tvConnectState2.text = getString(R.string.bind_device_state2_3)
            ivConnecting2.background = ContextCompat.getDrawable(
                this@BindSppDeviceActivity,
                R.mipmap.bind_error
            )
            bindHandler?.removeCallbacksAndMessages(null)
            tvConnectState3.text = getString(R.string.bind_device_state3_1)
            ivConnecting3.background = null
            chanceAnimation(isOneStart = false, isTwoStart = false, isThreeStart = false)
            bindError()
            tvTopTips.text = getString(R.string.bind_device_state2_3)
            GlideApp.with(this@BindSppDeviceActivity)
                .load(logoUrl)
                .error(R.mipmap.device_no_bind_right_img)//设置错误图片
                .into(binding.ivDeviceIcon)
        }

    }

    /**
     * "0000" reports success to the view model and nothing else. "1000" shows the step 3 error and
     * a dialog on the top activity. "-1" shows the error and a network toast, and any other
     * non-empty code shows only the error. Every non-"0000" code, and an empty one, reports false
     * to bindDeviceSucByBerry; `state` stays 3, so retry repeats the server bind.
     */
    private fun bindDeviceResult(it: String) {

        if (!TextUtils.isEmpty(it)) {
            when (it) {
                "0000" -> {
                    LogUtils.i(tag, "后台返回-绑定成功")
                    viewModel.bindDeviceSucByBerry(true)
                }
                "1000" -> {
                    LogUtils.i(tag, "后台返回-重复绑定")
                    sendUserIdError()
                    DialogUtils.dialogShowContent(
                        ActivityUtils.getTopActivity(),
                        getString(R.string.bind_device_duplicate),
                        getString(R.string.know),
                        BindDeviceResultListener()
                    )
                }
                "-1" -> {
                    LogUtils.i(tag, "后台返回-网络异常")
                    sendUserIdError()
                    ToastUtils.showToast(getString(R.string.err_network_tips))
                }
                else -> {
                    LogUtils.i(tag, "后台返回-绑定失败 = it = $it")
                    sendUserIdError()
                }
            }
            if (it != "0000") {
                viewModel.bindDeviceSucByBerry(false)
            }
        } else {
            viewModel.bindDeviceSucByBerry(false)
            sendUserIdError()
        }
    }

    internal fun sendUserIdToDevice() {
        // Sends the current epoch milliseconds and the stored DEVICE_TIME_IS12 flag, false when
        // unset.
        viewModel.setTime(System.currentTimeMillis(),SpUtils.getSPUtilsInstance().getBoolean("DEVICE_TIME_IS12", false))
    }

    /**
     * Step 3 failure view. Clearing isSuccess makes retry and back treat the flow as unfinished.
     */
    private fun sendUserIdError() {
        isSuccess = false
        binding.apply {
            lyBottomView.visibility = View.VISIBLE
            tvConnectState3.text = getString(R.string.bind_device_state3_3)
            ivConnecting3.background = ContextCompat.getDrawable(
                this@BindSppDeviceActivity,
                R.mipmap.bind_error
            )
            chanceAnimation(isOneStart = false, isTwoStart = false, isThreeStart = false)
            bindError()
            tvTopTips.text = getString(R.string.bind_device_state3_3)
            GlideApp.with(this@BindSppDeviceActivity)
                .load(logoUrl)
                .error(R.mipmap.device_no_bind_right_img)//设置错误图片
                .into(binding.ivDeviceIcon)
        }

    }

    /**
     * 初始化页面
     */
    private fun refreshView(state: Int) {
        // The parameter shadows the field, so `this.` is needed; the step is stored first so the
        // retry button knows where to resume.
        this.state = state
        when (state) {
            // Step 1 resets all three labels, shows the connecting tip image, spins only the first
            // indicator and hides the bottom area.
            1 -> {
                binding.apply {
                    tvConnectState1.text = getString(R.string.bind_device_state1_1)
                    tvConnectState2.text = getString(R.string.bind_device_state2_1)
                    tvConnectState3.text = getString(R.string.bind_device_state3_1)
                    tvTopTips.text = getString(R.string.bind_device_tip)
                    GlideApp.with(this@BindSppDeviceActivity)
                        .load(R.mipmap.icon_connecting_tip)
                        .into(ivDeviceIcon)
                    ivConnecting1.background =
                        ContextCompat.getDrawable(
                            this@BindSppDeviceActivity,
                            R.mipmap.loading
                        )
                    chanceAnimation(
                        isOneStart = true,
                        isTwoStart = false,
                        isThreeStart = false
                    )
                    lyBottomView.visibility = View.INVISIBLE
                }

                initRetry()
                // Removing first keeps at most one pending timeout, so re-entering step 1 restarts
                // the 180-second countdown instead of stacking them.
                connectHandler?.removeCallbacksAndMessages(null)
                connectHandler?.postDelayed({
                    connectDeviceError()
                }, 180000)

            }
            // Reaching step 2 means the link is up, so the connect timeout is dropped.
            2 -> {
                connectHandler?.removeCallbacksAndMessages(null)
                binding.apply {
                    tvConnectState1.text = getString(R.string.bind_device_state1_2)
                    tvConnectState2.text = getString(R.string.bind_device_state2_2)
                    if (connectType == 1) {
                        tvTopTips.text = getString(R.string.bind_device_tip2)
                        GlideApp.with(this@BindSppDeviceActivity)
                            .load(R.mipmap.icon_bind_tip)
                            .into(ivDeviceIcon)
                    } else {
                        GlideApp.with(this@BindSppDeviceActivity)
                            .load(logoUrl)
                            .error(R.mipmap.device_no_bind_right_img)//设置错误图片
                            .into(binding.ivDeviceIcon)
                    }

                    // Marks step 1 as done and starts the step 2 spinner.
                    ivConnecting1.background =
                        ContextCompat.getDrawable(
                            this@BindSppDeviceActivity,
                            R.mipmap.bind_success
                        )
                    ivConnecting2.background =
                        ContextCompat.getDrawable(this@BindSppDeviceActivity, R.mipmap.loading)
                    chanceAnimation(
                        isOneStart = false,
                        isTwoStart = true,
                        isThreeStart = false
                    )
                    lyBottomView.visibility = View.INVISIBLE
                }

            }
            // Step 3 leaves the step 1 indicator and the bottom area as they were.
            3 -> {
                binding.apply {
                    tvConnectState2.text = getString(R.string.bind_device_state2_4)
                    tvConnectState3.text = getString(R.string.bind_device_state3_2)
                    tvTopTips.text = getString(R.string.bind_device_state3_2)
                    GlideApp.with(this@BindSppDeviceActivity)
                        .load(logoUrl)
                        .error(R.mipmap.device_no_bind_right_img)//设置错误图片
                        .into(binding.ivDeviceIcon)
                    ivConnecting2.background =
                        ContextCompat.getDrawable(this@BindSppDeviceActivity, R.mipmap.bind_success)
                    ivConnecting3.background =
                        ContextCompat.getDrawable(this@BindSppDeviceActivity, R.mipmap.loading)
                    chanceAnimation(
                        isOneStart = false,
                        isTwoStart = false,
                        isThreeStart = true
                    )
                }


            }
        }
    }

    internal fun showReset() {
        // Builds a two-line message, both lines at 14 font size.
        val msg = SpannableStringTool.get()
            .append(getString(R.string.hint_device_already_binded)).setFontSize(14f)
            .append("\n")
            .append(getString(R.string.hint_factory_device_step)).setFontSize(14f).create()
        // Marks step 2 as failed before the dialog, so the retry controls are showing when it
        // closes.
        bindDeviceError()
        DialogUtils.showTipDialog(
            this@BindSppDeviceActivity,
            msg,
            true,
            null,
            getString(R.string.hint_factory_device_how),
            null,
            getString(R.string.know),
            ShowResetDialogListener()
        ).apply {
            // Back and outside taps cannot close it; only its buttons can.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }.show()

    }

    internal fun showBindOverTimeDialog() {
        val bindTimeoutBinding = DialogBindTimeoutBinding.inflate(layoutInflater)
        // Not cancelable, 80% of the screen width.
        val customDialog = CustomDialog.builder(this@BindSppDeviceActivity)
            .setContentView(bindTimeoutBinding.root)
            .setCancelable(false)
            .setWidth((ScreenUtils.getScreenWidth() * 0.8).toInt())
            .build()
        customDialog.show()
        ClickUtils.applySingleDebouncing(bindTimeoutBinding.btnTvLeft) {
            customDialog.dismiss()
        }
        // Both buttons close the dialog, and this one also replays the retry click so the current
        // step runs again.
        ClickUtils.applySingleDebouncing(bindTimeoutBinding.btnTvRight) {
            customDialog.dismiss()
            binding.btRetry.callOnClick()
        }
    }

    /**
     * 用户绑定调查dialog
     */
    internal fun showWillingnessStatisticsDialog() {
        val itemBinding = DialogWillingnessBinding.inflate(layoutInflater)
        // Bottom-aligned at 90% of the screen width, raised 12 dp, and not cancelable, so the user
        // must confirm or skip.
        val dialog = CustomDialog.builder(this)
            .setContentView(itemBinding.root)
            .setWidth((AppUtils.getScreenWidth() * 0.9).toInt())
            .setOffsetY(ConvertUtils.dp2px(12f))
            .setGravity(Gravity.BOTTOM)
            .setCancelable(false)
            .build()
        dialog.show()
        // Defaults to 1, so confirming without a tap records option 1.
        var checkedId = 1
        itemBinding.apply {
            // Each option stores its number and highlights itself, clearing the other three.
            ClickUtils.applySingleDebouncing(itemBinding.llWillingness1) {
                checkedId = 1
                changeCheckedId(
                    llWillingness1,
                    llWillingness2,
                    llWillingness3,
                    llWillingness4
                )
            }
            ClickUtils.applySingleDebouncing(itemBinding.llWillingness2) {
                checkedId = 2
                changeCheckedId(
                    llWillingness2,
                    llWillingness1,
                    llWillingness3,
                    llWillingness4
                )
            }
            ClickUtils.applySingleDebouncing(itemBinding.llWillingness3) {
                checkedId = 3
                changeCheckedId(
                    llWillingness3,
                    llWillingness1,
                    llWillingness2,
                    llWillingness4
                )
            }
            ClickUtils.applySingleDebouncing(itemBinding.llWillingness4) {
                checkedId = 4
                changeCheckedId(
                    llWillingness4,
                    llWillingness2,
                    llWillingness3,
                    llWillingness1
                )
            }
            // Records the chosen number as a string under event "19", then goes on to the next
            // step.
            ClickUtils.applySingleDebouncing(itemBinding.btConfirm) {
                AppTrackingManager
                    .saveBehaviorTracking(
                        AppTrackingManager
                            .getNewBehaviorTracking(
                                "19",
                                checkedId.toString()
                            )
                    )
                willingnessNext()
                dialog.dismiss()
            }
            // Skip records the fixed value "5" under the same event, then goes on the same way as
            // confirm.
            ClickUtils.applySingleDebouncing(itemBinding.btSkip) {
                AppTrackingManager
                    .saveBehaviorTracking(
                        AppTrackingManager
                            .getNewBehaviorTracking(
                                "19",
                                "5"
                            )
                    )
                willingnessNext()
                dialog.dismiss()
            }
        }
    }

    /**
     * Only the first argument gets the checked background, and the order of the other three does
     * not matter.
     */
    private fun changeCheckedId(
        checkedLinear: LinearLayout,
        uncheckedLinear1: LinearLayout,
        uncheckedLinear2: LinearLayout,
        uncheckedLinear3: LinearLayout
    ) {
        checkedLinear.background =
            ContextCompat.getDrawable(this, R.mipmap.bg_willingness_checked)
        uncheckedLinear1.background =
            ContextCompat.getDrawable(this, R.mipmap.bg_willingness_unchecked)
        uncheckedLinear2.background =
            ContextCompat.getDrawable(this, R.mipmap.bg_willingness_unchecked)
        uncheckedLinear3.background =
            ContextCompat.getDrawable(this, R.mipmap.bg_willingness_unchecked)
    }

    /**
     * With network, it fetches product info, which starts the product → version → guide chain
     * through the observers. Offline, it shows the completion button at once and posts
     * ACTION_HEADSETBOND for the matching device.
     */
    private fun willingnessNext() {
        NetworkUtils.isAvailableAsync {
            if (it) {
                viewModel.getProductInfo(deviceType)
            } else {
                binding.apply {
                    lyBottomView.visibility = View.VISIBLE
                    btRetry.visibility = View.VISIBLE
                    btRetry.text = getString(R.string.dialog_complete_btn)
                    tvBindResult.visibility = View.GONE
                    tvHelp.visibility = View.GONE
                }

                DeviceManager.getAllDevices()
                    .find { item -> item.deviceMac == address }?.let { item ->
                        EventBus.getDefault()
                            .post(EventMessage("ACTION_HEADSETBOND", item))
                    }
            }
        }
    }

    /**
     * 退出配网流程
     */
    private fun finishBindDevice() {
        isMyFinishing = true
        // Before success, the user must confirm leaving. Confirm waits 200 ms and checks isSuccess
        // again, so a bind that completed meanwhile is not torn down.
        if (!isSuccess) {
            DialogUtils.dialogShowContentAndTwoBtn(
                this,
                getString(R.string.bind_view_back_tips),
                getString(R.string.dialog_cancel_btn),
                getString(R.string.dialog_confirm_btn),
                object : DialogUtils.DialogClickListener {
                    override fun OnOK() {
                        postDelay(
                            this@BindSppDeviceActivity,
                            200
                        ) {
                            if (!isSuccess) {
                                isMyFinishing = false
                                Global.IS_BIND_DEVICE = false
                                isDevBinding = false
                                // Disconnects the device and closes the device management and scan
                                // screens before finishing.
                                viewModel.disconnect()
                                ManageActivity.removeActivity(DeviceManageActivity::class.java)
                                ManageActivity.removeActivity(ScanDeviceActivity::class.java)
                                finish()
                                // Tells other screens to refresh their bound devices, then stops
                                // receiving events.
                                EventBus.getDefault().post(EventMessage("REF_BIND_DEVICE"))
                                AppUtils.unregisterEventBus(this@BindSppDeviceActivity)
                            }
                        }
                    }

                    // Cancel only clears the exit flag and leaves the flow where it was.
                    override fun OnCancel() {
                        isMyFinishing = false
                    }
                }).setCancelable(true)
        } else {
            // After success there is no prompt: the device name, MAC and type are stored in Global
            // before the screen closes.
            isMyFinishing = false
            Global.IS_BIND_DEVICE = false
            isDevBinding = false
            //绑定成功后绑定页面关闭
            Global.deviceName = name
            Global.deviceMac = address
            Global.deviceType = deviceType
            finish()
            // A rebind closes every open activity except HomeActivity and posts
            // ACTION_REBIND_OR_UNBIND.
            if (isRebind) {
                ActivityUtils.getActivityList()
                    .filter { it !is HomeActivity }
                    .forEach {
                        ManageActivity.removeActivity(it.javaClass)
                    }
                EventBus.getDefault().post(EventMessage("ACTION_REBIND_OR_UNBIND"))
            }

            // Posted on every successful exit, rebind or not.
            EventBus.getDefault().post(EventMessage("REF_BIND_DEVICE"))
            AppUtils.unregisterEventBus(this)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Back does not reach super.onKeyDown. With known devices it fetches the bind list and
            // lets bindListObserver decide; otherwise finishBindDevice asks or exits, depending on
            // isSuccess.
            KeyEvent.KEYCODE_BACK -> {
                if (DeviceManager.getAllDevices().size > 0) {
                    isBindActRequestList = true
                    viewModel.getBindList(false)
                } else {
                    finishBindDevice()
                }
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d(tag, "$tag onDestroy")
        // Clears the global flag so observers stop acting even when the screen closes without
        // finishBindDevice.
        Global.IS_BIND_DEVICE = false
        isDevBinding = false

        AppUtils.unregisterEventBus(this)
        // Removing all callbacks keeps the connect and bind timeouts from running on a destroyed
        // activity.
        connectHandler?.removeCallbacksAndMessages(null)
        bindHandler?.removeCallbacksAndMessages(null)
        finishHandler?.removeCallbacksAndMessages(null)
        // The observers are removed by the same instances they were registered with.
        if (bindListObserver != null) {
            viewModel.getBindListCode.removeObserver(bindListObserver!!)
        }
        if (productInfoObserver != null) {
            viewModel.productInfo.removeObserver(productInfoObserver!!)
        }
        if (versionInfoObserve != null) {
            viewModel.versionInfo.removeObserver(versionInfoObserve!!)
        }
    }
}
