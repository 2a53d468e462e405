/*
 * Shows the watch's settings screen as two lists of rows, built from the device's capability
 * flags. Some rows open sub-screens and two rows carry switches bound to device state. initView
 * reads the device extras, creates the shared loading dialog and attaches adapters over
 * functionList and settingList. initData then fills those lists, observes the settings summary,
 * starts the command-flow collectors and asks the device for its summary. Each command result goes
 * to the view model's general handler together with loadDialog, and sticky EventBus messages
 * switch the enabled state through setUiEnable, which re-binds both lists so every row picks up
 * lastEnable.
 */
package com.zaldevel.infowear.ui.device

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.ble.bean.SimpleSettingSummaryBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityDeviceSettingBinding
import com.zaldevel.infowear.databinding.DeviceSetItemBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.adapter.MultiItemCommonAdapter
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.bean.DeviceSettingBean
import com.zaldevel.infowear.ui.device.devicecontrol.UnBindDeviceActivity
import com.zaldevel.infowear.ui.device.setting.more.ApplicationSortActivity
import com.zaldevel.infowear.ui.device.setting.more.DoNotDisturbActivity
import com.zaldevel.infowear.ui.device.setting.more.LightSetActivity
import com.zaldevel.infowear.ui.device.setting.more.ScreenDisplayActivity
import com.zaldevel.infowear.ui.device.setting.more.ShortReplyActivity
import com.zaldevel.infowear.ui.device.setting.sportmode.SportsModeActivity
import com.zaldevel.infowear.ui.device.wristbright.WristBrightActivity
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.GlideApp
import com.zaldevel.infowear.utils.ManageActivity
import com.zaldevel.infowear.utils.SendCmdUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.view.wheelview.NumberPicker
import com.zaldevel.infowear.view.wheelview.OptionPicker
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hilt generates Hilt_DeviceSettingActivity on top of BaseActivity; the binding inflater and the
 * DeviceModel class are handed up so binding and viewModel are usable from initView on.
 */
@AndroidEntryPoint(BaseActivity::class)
class DeviceSettingActivity : Hilt_DeviceSettingActivity<ActivityDeviceSettingBinding, DeviceModel>(
    ActivityDeviceSettingBinding::inflate, DeviceModel::class.java
) {

    private val TAG = DeviceSettingActivity::class.java.simpleName
    /**
     * Shared loading dialog created in initView and passed to every handler in initFlowCollect, so
     * it must exist before initData starts the collectors.
     */
    internal lateinit var loadDialog: Dialog
    /**
     * Current observer of the overlay-screen LiveData, kept so the next bind of that row can
     * remove it before adding a new one, leaving at most one registered at a time.
     */
    private var mOverlayScreenObserver: Observer<Boolean>? = null
    /**
     * Current observer of the power-saving LiveData, replaced on each bind of that row in the same
     * way as the overlay observer.
     */
    private var mPowerSavingObserver: Observer<Boolean>? = null
    /**
     * Last non-null settings summary from the device, read when rows bind and when the vibration
     * picker opens; null until the first summary arrives.
     */
    private var simpleSettingSummaryBean: SimpleSettingSummaryBean? = null
    private var mDeviceName = ""
    private var mDeviceType = ""
    private var mDeviceMac = ""
    /**
     * Capability flags read once when the activity is constructed; when this is null, initData
     * adds no rows, starts no collectors and sends no request.
     */
    private val deviceSettingBean = Global.getDeviceSettingBean()
    /**
     * Enabled state last applied by setUiEnable; it starts true, so an initial call with true
     * changes nothing, while a call with false dims the lists.
     */
    private var lastEnable = true
    /**
     * Backing list handed to the function adapter by reference; rows are added in place during
     * initData, so the adapter has to be notified afterwards.
     */
    private val functionList = mutableListOf<ItemBean>()
    /**
     * Backing list handed to the setting adapter by reference, filled in place during initData
     * like functionList.
     */
    private val settingList = mutableListOf<ItemBean>()

    /**
     * 展示文本Id
     */
    override fun setTitleId(): Int {
        // Light status-bar icons over the title; the returned id tells the base class which view
        // holds the title.
        setDarkFont(false)
        return binding.title.layoutTitle.id
    }

    override fun initView() {
        super.initView()
        setTvTitle(R.string.device_set)
        // Paired with the unregister in onDestroy; because the subscriber is sticky, the most
        // recent connection event is delivered as soon as this registers.
        AppUtils.registerEventBus(this)
        loadDialog = DialogUtils.showLoad(this)
        mDeviceName = intent.getStringExtra("name") ?: ""
        mDeviceType = intent.getStringExtra("type") ?: ""
        mDeviceMac = intent.getStringExtra("mac") ?: ""
        // Applies the current connection state before the adapters exist; the adapter
        // notifications are null-safe, and rows read lastEnable when they bind later.
        setUiEnable(viewModel.isConnected)

        binding.rvFunction.apply {
            // Nested scrolling is off, so this list does not take scroll gestures of its own.
            isNestedScrollingEnabled = false
            adapter = initFunctionAdapter()
            layoutManager = LinearLayoutManager(this@DeviceSettingActivity)
            setHasFixedSize(true)
        }
        binding.rvSetting.apply {
            isNestedScrollingEnabled = false
            adapter = initSettingAdapter()
            layoutManager = LinearLayoutManager(this@DeviceSettingActivity)
            setHasFixedSize(true)
        }

        // Opens the unbind screen with this device's type and MAC, isEnable set to true, and this
        // activity's class under the clazz key.
        val onClickListener = View.OnClickListener {
            startActivity(
                Intent(this, UnBindDeviceActivity::class.java)
                    .putExtra("type", mDeviceType)
                    .putExtra("mac", mDeviceMac)
                    .putExtra("isEnable", true)
                    .putExtra("clazz", javaClass)
            )
        }
        setViewsClickListener(onClickListener, binding.btUnbind)
    }

    override fun initData() {
        super.initData()
        // Function rows come from settingsRelated and reminderRelated flags; a row is added only
        // when its flag is true, and a null group adds nothing.
        deviceSettingBean?.apply {
            settingsRelated?.raise_your_wrist_to_brighten_the_screen?.takeIf { it }?.let {
                functionList.add(
                    ItemBean(
                        R.mipmap.wrist_bright_screen_left, getString(R.string.dev_set_wrist_bright)
                    )
                )
            }
            settingsRelated?.off_screen_display?.takeIf { it }?.let {
                functionList.add(
                    ItemBean(
                        R.mipmap.dev_set_screen_display, getString(R.string.dev_set_screen_display)
                    )
                )
            }
            settingsRelated?.cover_the_screen_off?.takeIf { it }?.let {
                functionList.add(
                    ItemBean(
                        R.mipmap.dev_set_coverage_screen,
                        getString(R.string.dev_set_coverage_screen)
                    )
                )
            }
            reminderRelated?.quick_reply?.takeIf { it }?.let {
                functionList.add(
                    ItemBean(
                        R.mipmap.dev_set_short_reply, getString(R.string.dev_set_short_reply)
                    )
                )
            }
            // Setting rows are added in this order: power saving, brightness, do not disturb,
            // time, vibration, sports, app sort, card sort, reboot.
            functionRelated?.power_saving_mode?.takeIf { it }?.let {
                settingList.add(
                    ItemBean(
                        R.mipmap.dev_set_power_saving, getString(R.string.dev_set_power_saving)
                    )
                )
            }
            // One brightness row covers three flags: it appears when any of bright adjustment,
            // bright screen time or double click to brighten is true.
            settingsRelated?.takeIf {
                it.bright_adjustment || it.bright_screen_time || it.double_click_to_brighten_the_screen
            }?.let {
                settingList.add(ItemBean(R.mipmap.dev_set_lum, getString(R.string.dev_set_lum)))
            }
            settingsRelated?.takeIf { it.do_not_disturb }?.let {
                settingList.add(
                    ItemBean(
                        R.mipmap.dev_set_not_disturb, getString(R.string.dev_set_not_disturb)
                    )
                )
            }
            // The time-format row is added unconditionally, as is reboot below, so settingList has
            // at least two rows whenever deviceSettingBean is non-null.
            settingList.add(ItemBean(R.mipmap.dev_set_time, getString(R.string.dev_set_new_time)))
            settingsRelated?.takeIf { it.vibration_adjustment }?.let {
                settingList.add(ItemBean(R.mipmap.dev_set_shake, getString(R.string.dev_set_shake)))
            }
            settingsRelated?.takeIf { it.multi_sport_sorting }?.let {
                settingList.add(
                    ItemBean(
                        R.mipmap.dev_set_sports_selection,
                        getString(R.string.dev_set_sports_selection)
                    )
                )
            }
            settingsRelated?.takeIf { it.application_list_sorting }?.let {
                settingList.add(
                    ItemBean(
                        R.mipmap.dev_set_app_sort, getString(R.string.dev_set_app_sort)
                    )
                )
            }
            settingsRelated?.takeIf { it.card_sort_list }?.let {
                settingList.add(
                    ItemBean(
                        R.mipmap.dev_set_card_sort, getString(R.string.dev_set_card_sort)
                    )
                )
            }
            settingList.add(ItemBean(R.mipmap.dev_set_reboot, getString(R.string.dev_set_reboot)))

            // The header and the list are made visible only when at least one function row exists;
            // the adapter is notified because the rows were added after it was attached.
            if (functionList.isNotEmpty()) {
                binding.appCompatImageView1.visibility = View.VISIBLE
                binding.rvFunction.visibility = View.VISIBLE
                binding.rvFunction.adapter?.notifyDataSetChanged()
            }
            // Only the header's visibility is switched here; rvSetting keeps whatever visibility
            // its layout gives it.
            if (settingList.isNotEmpty()) {
                binding.appCompatImageView2.visibility = View.VISIBLE
                binding.rvSetting.adapter?.notifyDataSetChanged()
            }

            // 获取简单设置汇总
            viewModel.deviceSettingLiveData.simpleSettingSummary.observe(this@DeviceSettingActivity) {
                // Null summaries are ignored, so the cached value is never cleared.
                if (it == null) return@observe
                LogUtils.d("简单设置汇总 ->" + GsonUtils.toJson(it))
                simpleSettingSummaryBean = it
                // Both lists are re-bound so the switch rows read the new summary.
                binding.rvFunction.adapter?.notifyDataSetChanged()
                binding.rvSetting.adapter?.notifyDataSetChanged()
            }
            // 特殊流处理
            initFlowCollect()

            // 有设备连接就请求
            if (viewModel.isConnected && Global.IS_DEVICE_VERIFY) viewModel.getSimpleSetting()
        }
    }

    /**
     * Starts one coroutine per command flow through lifecycleScopeLaunchRepeatOnStarted; every
     * result goes to generalSendCmdFlowHandling together with loadDialog.
     */
    private fun initFlowCollect() {
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getSimpleSetting.collect {
                viewModel.generalSendCmdFlowHandling(this@DeviceSettingActivity, loadDialog, it)
            }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getOverlayScreen.collect {
                viewModel.generalSendCmdFlowHandling(this@DeviceSettingActivity, loadDialog, it)
            }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setOverlayScreen.collect {
                // Setter flows pass a lambda that calls the matching get command, whose own flow
                // is collected above, so the value is read back from the device after a set.
                viewModel.generalSendCmdFlowHandling(this@DeviceSettingActivity, loadDialog, it, {
                    viewModel.getOverlayScreen()
                })
            }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getPowerSaving.collect {
                viewModel.generalSendCmdFlowHandling(this@DeviceSettingActivity, loadDialog, it)
            }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setPowerSaving.collect {
                viewModel.generalSendCmdFlowHandling(this@DeviceSettingActivity, loadDialog, it, {
                    viewModel.getPowerSaving()
                })
            }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setTime.collect {
                viewModel.generalSendCmdFlowHandling(this@DeviceSettingActivity, loadDialog, it)
            }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setDeviceVibrationIntensity.collect {
                // After a vibration set, the lambda reads the intensity back with
                // getDeviceVibrationIntensity.
                viewModel.generalSendCmdFlowHandling(this@DeviceSettingActivity, loadDialog, it, {
                    viewModel.getDeviceVibrationIntensity()
                })
            }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.rebootDevice.collect {
                // The reboot lambda removes the device manage screen and this screen through
                // ManageActivity, then disconnects. After 5000 ms it reconnects using the stored
                // device name, MAC and protocol type, so the connect is not attempted right away.
                viewModel.generalSendCmdFlowHandling(this@DeviceSettingActivity, loadDialog, it, {
                    ManageActivity.removeActivity(DeviceManageActivity::class.java)
                    ManageActivity.removeActivity(DeviceSettingActivity::class.java)
                    viewModel.disconnect()
                    ThreadUtils.runOnUiThreadDelayed({
                        com.zaldevel.infowear.utils.LogUtils.d("CONNECT", "调用重启设备")
                        SendCmdUtils.connectDevice(
                            Global.getDeviceName(),
                            Global.getDeviceMac(),
                            SpUtils.getProtocolType()
                        )
                    }, 5000)
                })
            }
        }
    }

    /**
     * Rows are matched by their display text against string resources, so the text stored in each
     * ItemBean and the when branches must come from the same resources.
     */
    private fun initFunctionAdapter() =
        object : MultiItemCommonAdapter<ItemBean, DeviceSetItemBinding>(functionList) {
            override fun convert(v: DeviceSetItemBinding, t: ItemBean, position: Int) {
                // Every bind applies lastEnable; this is how setUiEnable's notifyDataSetChanged
                // reaches each row.
                v.root.isEnabled = lastEnable
                v.mSwitchCompat.isEnabled = lastEnable

                v.icon.visibility = View.GONE
                GlideApp.with(this@DeviceSettingActivity).load(t.img).into(v.icon)
                v.tvName.text = t.text
                // Default row shape is an arrow with no switch; the overlay row below overrides
                // both.
                v.mSwitchCompat.visibility = View.GONE
                v.ivNext.visibility = View.VISIBLE
                if (TextUtils.equals(getString(R.string.dev_set_coverage_screen), t.text)) {
                    v.mSwitchCompat.visibility = View.VISIBLE
                    v.ivNext.visibility = View.GONE
                    // Seeds the switch from the cached summary; with no summary yet, the switch
                    // keeps whatever state it had when bound.
                    simpleSettingSummaryBean?.apply {
                        v.mSwitchCompat.isChecked = this.isOverlayScreen
                    }
                    // Each bind removes the previous observer before adding a new one, so only one
                    // observer updates the switch and it always targets the latest binding of this
                    // row.
                    if (mOverlayScreenObserver != null) viewModel.deviceSettingLiveData.overlayScreen.removeObserver(
                        mOverlayScreenObserver!!
                    )
                    mOverlayScreenObserver = Observer {
                        LogUtils.d("覆盖息屏 ->${it}")
                        v.mSwitchCompat.isChecked = it
                    }
                    viewModel.deviceSettingLiveData.overlayScreen.observe(
                        this@DeviceSettingActivity, mOverlayScreenObserver!!
                    )
                    // Every bind of this row asks the device again when connected and verified, so
                    // each notifyDataSetChanged also triggers a fresh overlay read.
                    if (viewModel.isConnected && Global.IS_DEVICE_VERIFY) viewModel.getOverlayScreen()
                    ClickUtils.applySingleDebouncing(v.mSwitchCompat) {
                        // The click has already toggled the switch; this reverts it so the switch
                        // keeps showing the device state until the LiveData reports. Example: the
                        // switch is off, the click turns it on, this sets it back to off, and
                        // setOverlayScreen(true) is sent.
                        v.mSwitchCompat.isChecked = !v.mSwitchCompat.isChecked
                        // With no connection, the switch stays reverted and nothing is sent.
                        if (!viewModel.isConnected) {
                            ToastUtils.showToast(R.string.device_no_connection)
                            return@applySingleDebouncing
                        }
                        viewModel.setOverlayScreen(!v.mSwitchCompat.isChecked)
                    }
                }

                // Rows without a branch here, such as the overlay row, do nothing when the row
                // itself is clicked.
                ClickUtils.applySingleDebouncing(v.root) {
                    when (t.text) {
                        getString(R.string.dev_set_wrist_bright) -> {
                            startActivity(
                                Intent(
                                    this@DeviceSettingActivity,
                                    WristBrightActivity::class.java
                                )
                            )
                        }

                        getString(R.string.dev_set_screen_display) -> {
                            startActivity(
                                Intent(
                                    this@DeviceSettingActivity,
                                    ScreenDisplayActivity::class.java
                                )
                            )
                        }

                        getString(R.string.dev_set_short_reply) -> {
                            startActivity(
                                Intent(
                                    this@DeviceSettingActivity,
                                    ShortReplyActivity::class.java
                                )
                            )
                        }
                    }
                }
            }

            // A single view type serves every row.
            override fun getItemType(t: ItemBean): Int {
                return 0
            }

            // Each row inflates the same item layout, which holds both the switch and the arrow.
            override fun createBinding(parent: ViewGroup, viewType: Int): DeviceSetItemBinding {
                return DeviceSetItemBinding.inflate(layoutInflater, parent, false)
            }
        }

    private fun initSettingAdapter() =
        object : MultiItemCommonAdapter<ItemBean, DeviceSetItemBinding>(settingList) {
            override fun convert(v: DeviceSetItemBinding, t: ItemBean, position: Int) {
                v.root.isEnabled = lastEnable
                v.mSwitchCompat.isEnabled = lastEnable

                v.icon.visibility = View.GONE
                GlideApp.with(this@DeviceSettingActivity).load(t.img).into(v.icon)
                v.tvName.text = t.text
                v.mSwitchCompat.visibility = View.GONE
                v.ivNext.visibility = View.VISIBLE
                // Power saving is the only switch row in this list; it follows the same
                // revert-then-send pattern as the overlay row.
                if (TextUtils.equals(getString(R.string.dev_set_power_saving), t.text)) {
                    v.mSwitchCompat.visibility = View.VISIBLE
                    v.ivNext.visibility = View.GONE
                    if (mPowerSavingObserver != null) viewModel.deviceSettingLiveData.powerSaving.removeObserver(
                        mPowerSavingObserver!!
                    )
                    mPowerSavingObserver = Observer {
                        LogUtils.d("省电设置 ->${it}")
                        v.mSwitchCompat.isChecked = it
                        // Each reported value is also saved under DEVICE_POWER_SAVING in
                        // preferences.
                        SpUtils.getSPUtilsInstance().put("DEVICE_POWER_SAVING", it)
                    }
                    viewModel.deviceSettingLiveData.powerSaving.observe(
                        this@DeviceSettingActivity, mPowerSavingObserver!!
                    )
                    if (viewModel.isConnected && Global.IS_DEVICE_VERIFY) viewModel.getPowerSaving()
                    // A plain click listener is used here, without the debouncing applied to the
                    // overlay switch.
                    v.mSwitchCompat.setOnClickListener {
                        // Reverts the automatic toggle, so isChecked below is the state before the
                        // click.
                        v.mSwitchCompat.isChecked = !v.mSwitchCompat.isChecked
                        if (!viewModel.isConnected) {
                            ToastUtils.showToast(R.string.device_no_connection)
                            return@setOnClickListener
                        }
                        // Example: if power saving was on, the click turns it off directly; if it
                        // was off, the tips dialog asks first and only its OK turns it on.
                        if (v.mSwitchCompat.isChecked) viewModel.setPowerSaving(false)
                        else showPowerSavingTipsDialog()
                    }
                }

                ClickUtils.applySingleDebouncing(v.root) {
                    when (t.text) {
                        getString(R.string.dev_set_lum) -> {
                            startActivity(
                                Intent(
                                    this@DeviceSettingActivity, LightSetActivity::class.java
                                )
                            )
                        }

                        getString(R.string.dev_set_not_disturb) -> {
                            startActivity(
                                Intent(
                                    this@DeviceSettingActivity, DoNotDisturbActivity::class.java
                                )
                            )
                        }

                        // Time and vibration open pickers within this screen, and reboot goes
                        // through a confirmation dialog; the other rows open separate activities.
                        getString(R.string.dev_set_new_time) -> {
                            timeSet()
                        }

                        getString(R.string.dev_set_shake) -> {
                            setVibrationIntensity()
                        }

                        getString(R.string.dev_set_sports_selection) -> {
                            startActivity(
                                Intent(
                                    this@DeviceSettingActivity, SportsModeActivity::class.java
                                )
                            )
                        }

                        getString(R.string.dev_set_app_sort) -> {
                            startActivity(
                                Intent(
                                    this@DeviceSettingActivity, ApplicationSortActivity::class.java
                                )
                            )
                        }

                        // Card sorting opens the same activity as app sorting and is told apart
                        // only by the type extra set to 1.
                        getString(R.string.dev_set_card_sort) -> {
                            startActivity(
                                Intent(
                                    this@DeviceSettingActivity, ApplicationSortActivity::class.java
                                )
                                    .putExtra("type", 1)
                            )
                        }

                        getString(R.string.dev_set_reboot) -> {
                            rebootDev()
                        }
                    }
                }
            }

            override fun getItemType(t: ItemBean): Int {
                return 0
            }

            override fun createBinding(parent: ViewGroup, viewType: Int): DeviceSetItemBinding {
                return DeviceSetItemBinding.inflate(layoutInflater, parent, false)
            }
        }

    /**
     * Shown only when turning power saving on; OK checks the connection again, since it may drop
     * while the dialog is open, and only then sends the command.
     */
    private fun showPowerSavingTipsDialog() {
        DialogUtils.showDialogTitleAndOneButton(
            ActivityUtils.getTopActivity(),
            null,
            getString(R.string.power_saving_tips),
            getString(R.string.dialog_confirm_btn),
            object : DialogUtils.DialogClickListener {
                override fun OnOK() {
                    if (!viewModel.isConnected) {
                        ToastUtils.showToast(R.string.device_no_connection)
                        return
                    }
                    viewModel.setPowerSaving(true)
                    AppTrackingManager.saveOnlyBehaviorTracking("7", "14")
                }

                override fun OnCancel() {}

            })
    }

    /**
     * Offers 12-hour and 24-hour formats; the pick is saved under DEVICE_TIME_IS12 and sent
     * together with the current time in milliseconds.
     */
    private fun timeSet() {
        val list: MutableList<String> = mutableListOf()
        list.add("12")
        list.add("24")
        val outPicker = OptionPicker(this)
        outPicker.setOnOptionPickedListener { _, item ->
            val timeZoneOffset = System.currentTimeMillis()
            // Any picked item other than "12" means 24-hour.
            val timeIs12 = item.toString() == "12"
            SpUtils.getSPUtilsInstance().put("DEVICE_TIME_IS12", timeIs12)
            viewModel.setTime(timeZoneOffset, timeIs12)
        }
        outPicker.setBackground(ContextCompat.getDrawable(this, R.drawable.dialog_bg))
        outPicker.setData(list)
        var timeIs12 = SpUtils.getSPUtilsInstance().getBoolean("DEVICE_TIME_IS12")
        // The default position follows the list order: index 0 is "12" and index 1 is "24".
        outPicker.setDefaultPosition(if (timeIs12) 0 else 1)
        outPicker.show()
    }

    /**
     * The picker shows 1 to 3 while the device uses 0 to 2: picking 3 sends
     * setDeviceVibrationIntensity(2), and a stored mode of 0 shows as 1.
     */
    private fun setVibrationIntensity() {
        val numberPicker = NumberPicker(this)
        numberPicker.setOnNumberPickedListener { postion, item ->
            viewModel.setDeviceVibrationIntensity(item.toInt() - 1)
        }
        numberPicker.setRangeStep(1, 3, 1)
        simpleSettingSummaryBean?.apply {
            numberPicker.setDefaultValue(vibrationIntensityMode + 1)
        }
        // A vibration value already in the LiveData overrides the summary's default, because it is
        // applied second.
        viewModel.deviceSettingLiveData.vibration.value?.apply { numberPicker.setDefaultValue(this + 1) }
        numberPicker.setBackground(ContextCompat.getDrawable(this, R.drawable.dialog_bg))
        numberPicker.wheelLayout.setCyclicEnabled(true)
        numberPicker.show()
    }

    /**
     * Reboot always goes through the confirmation dialog; only OK sends rebootDevice, and its
     * result is handled by the reboot collector.
     */
    private fun rebootDev() {
        showRebootDialog()
    }

    /**
     * 对话框提示
     */
    private fun showRebootDialog() {
        val dialog = DialogUtils.showDialogTwoBtn(
            ActivityUtils.getTopActivity(),
            getString(R.string.dev_set_reboot),
            getString(R.string.reboot_tips),
            getString(R.string.dialog_cancel_btn),
            getString(R.string.dialog_confirm_btn),
            object : DialogUtils.DialogClickListener {
                override fun OnOK() {
                    viewModel.rebootDevice()
                }

                override fun OnCancel() {}
            }
        )
        dialog?.show()
    }

    private fun showRebootFailedDialog() {
        val dialog = DialogUtils.showDialogTwoBtn(
            ActivityUtils.getTopActivity(),
            null,
            getString(R.string.reset_reboot_tips),
            getString(R.string.dialog_cancel_btn),
            getString(R.string.dialog_confirm_btn),
            object : DialogUtils.DialogClickListener {
                override fun OnOK() {
                    loadDialog.show()
                    ThreadUtils.runOnUiThreadDelayed({
                        DialogUtils.dismissDialog(loadDialog)
                        showRebootFailedDialog()
                    }, 1000)
                }

                override fun OnCancel() {}
            }
        )
        dialog?.show()
    }

    /**
     * Sticky and delivered on the main thread, so views can be changed directly; actions other
     * than these two are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMessage(msg: EventMessage) {
        when (msg.action) {
            "DEVICE_BLE_STATUS_CHANGE" -> {
                // Any BLE status change disables the UI; only a connected event enables it again.
                setUiEnable(false)
            }

            "ACTION_DEVICE_CONNECTED" -> {
                setUiEnable(true)
            }
        }
    }

    /**
     * 设置ui是否可以使用
     *
     * @param isEnable true表示可以使用、false反之
     */
    fun setUiEnable(isEnable: Boolean) {
        // Returns early when the state is unchanged, so repeated events do not re-bind both lists.
        if (isEnable == lastEnable) return
        lastEnable = isEnable
        // The disabled state dims the headers and lists to half opacity; the rows themselves are
        // disabled when they re-bind and read lastEnable.
        binding.appCompatImageView1.alpha = if (lastEnable) 1.0f else 0.5f
        binding.appCompatImageView2.alpha = if (lastEnable) 1.0f else 0.5f
        binding.rvFunction.alpha = if (lastEnable) 1.0f else 0.5f
        binding.rvSetting.alpha = if (lastEnable) 1.0f else 0.5f
        binding.rvFunction.adapter?.notifyDataSetChanged()
        binding.rvSetting.adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration made in initView.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Row model holding an icon resource id and the display text; the text also decides which
     * action a click triggers.
     */
    data class ItemBean(
        var img: Int = 0,
        var text: String = "",
    )
}
