/*
 * Shows a screen with one switch for an enhanced keep-alive mode and keeps it in step with stored
 * preferences and the device settings. On start, and whenever an EVENT_REF_DEVICE_SETTING message
 * arrives on the event bus, refSwitch picks the switch state. A choice the user has confirmed
 * wins. Otherwise the device setting's stay_active flag is copied into KEEP_LIVE_SWITCH and passed
 * to the view model. Tapping the switch opens a confirm dialog, and only confirming saves the new
 * state, marks it as user-made and records a tracking event. Event registration happens in
 * initView and is undone in onDestroy.
 */
package com.zaldevel.infowear.ui.device.backgroundpermission

import com.blankj.utilcode.util.ActivityUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.base.MVVMBaseActivity
import com.zaldevel.infowear.databinding.ActivityKeepaliveBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.bean.DeviceSettingBean
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.viewmodel.DeviceModel

import dagger.hilt.android.AndroidEntryPoint

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint(MVVMBaseActivity::class)
class KeepaliveActivity :
    Hilt_KeepaliveActivity<ActivityKeepaliveBinding, DeviceModel>(
        ActivityKeepaliveBinding::inflate,
        DeviceModel::class.java
    ) {
    /**
     * Cached device settings from Global; when null, refSwitch treats keep-alive as off.
     */
    private var deviceSettingBean: DeviceSettingBean? = null


    override fun setTitleId(): Int {
        return binding.title.layoutTitle.id
    }

    override fun initView() {
        super.initView()
        AppUtils.registerEventBus(this)
        setTvTitle(R.string.enhance_keepalive)
        // Must be loaded before refSwitch, which reads it.
        deviceSettingBean = Global.getDeviceSettingBean()
        refSwitch()
    }


    fun refSwitch() {
        // Becomes true once the user confirms either dialog. From then on the saved
        // KEEP_LIVE_SWITCH value (default true) is shown and the device setting is ignored.
        val userKB = SpUtils.getSPUtilsInstance().getBoolean("USER_KEEP_LIVE_SWITCH", false)
        if (userKB) {
            binding.mSwitch.isChecked =
                SpUtils.getSPUtilsInstance()
                    .getBoolean("KEEP_LIVE_SWITCH", true)
        } else {
            // The return inside run leaves refSwitch, so the lines after this block run only when
            // deviceSettingBean is null.
            deviceSettingBean?.run {
                if (settingsRelated != null && settingsRelated!!.stay_active) {
                    binding.mSwitch.isChecked = true
                    SpUtils.getSPUtilsInstance().put("KEEP_LIVE_SWITCH", true)
                    // The view model gets the same state that was just stored, so the switch, the
                    // preference and the view model agree.
                    viewModel.enableUseSilenceMusic(true, 5000)
                } else {
                    binding.mSwitch.isChecked = false
                    SpUtils.getSPUtilsInstance().put("KEEP_LIVE_SWITCH", false)
                    viewModel.enableUseSilenceMusic(false, 5000)
                }
                return
            }
            binding.mSwitch.isChecked = false
            SpUtils.getSPUtilsInstance().put("KEEP_LIVE_SWITCH", false)
            viewModel.enableUseSilenceMusic(false, 5000)
        }
    }

    override fun initData() {
        super.initData()
        setViewsClickListener({
            // The switch's current state picks the open or close dialog. The next line flips the
            // switch back, so its visible state changes only if OnOK flips it again.
            showKeepaliveTipsDialog(binding.mSwitch.isChecked)
            binding.mSwitch.isChecked = !binding.mSwitch.isChecked
        }, binding.mSwitch)
    }

    /**
     * 弹窗提示
     */
    private fun showKeepaliveTipsDialog(isCheck: Boolean) {
        if (isCheck) {
            showOpenDialog()
        } else {
            showCloseDialog()
        }
    }

    private fun showOpenDialog() {
        val dialogContent = getString(R.string.enhance_keepalive_open)
        val cancelText: String = BaseApplication.mContext.getString(R.string.dialog_cancel_btn)
        val confirmText: String =
            BaseApplication.mContext.getString(R.string.dialog_confirm_btn)
        DialogUtils.showDialogTwoBtn(ActivityUtils.getTopActivity(),
            null,
            dialogContent,
            cancelText,
            confirmText,
            object : DialogUtils.DialogClickListener {
                // Sets USER_KEEP_LIVE_SWITCH so later refreshes keep this manual choice instead of
                // the device setting.
                override fun OnOK() {
                    SpUtils.getSPUtilsInstance().put("USER_KEEP_LIVE_SWITCH", true)
                    SpUtils.getSPUtilsInstance().put("KEEP_LIVE_SWITCH", true) //手动打开保活状态
                    viewModel.enableUseSilenceMusic(true, 5000)
                    // This flip is what finally applies the tap that the click handler reverted.
                    binding.mSwitch.isChecked = !binding.mSwitch.isChecked
                    AppTrackingManager.getNewBehaviorTracking(
                        "12",
                        "42"
                    ).apply {
                        functionStatus = "1"
                        // "1" records that the switch was turned on; the close dialog records "0".
                        functionSwitchStatus = "1"
                        AppTrackingManager.saveBehaviorTracking(this)
                    }
                }

                // Cancel leaves the switch and all stored values unchanged.
                override fun OnCancel() {
                }
            })?.show()
    }

    private fun showCloseDialog() {
        val dialogContent = getString(R.string.enhance_keepalive_close)
        val cancelText: String = BaseApplication.mContext.getString(R.string.dialog_cancel_btn)
        val confirmText: String =
            BaseApplication.mContext.getString(R.string.dialog_confirm_btn)
        DialogUtils.showDialogTwoBtn(ActivityUtils.getTopActivity(),
            null,
            dialogContent,
            cancelText,
            confirmText,
            object : DialogUtils.DialogClickListener {
                override fun OnOK() {
                    SpUtils.getSPUtilsInstance().put("USER_KEEP_LIVE_SWITCH", true)
                    SpUtils.getSPUtilsInstance().put("KEEP_LIVE_SWITCH", false) //手动关闭保活状态
                    viewModel.enableUseSilenceMusic(false, 5000)
                    // As in the open dialog, this restores the tapped state only after
                    // confirmation.
                    binding.mSwitch.isChecked = !binding.mSwitch.isChecked
                    AppTrackingManager.getNewBehaviorTracking(
                        "12",
                        "42"
                    ).apply {
                        functionStatus = "1"
                        functionSwitchStatus = "0"
                        AppTrackingManager.saveBehaviorTracking(this)
                    }
                }

                override fun OnCancel() {
                }
            })?.show()
    }

    /**
     * Runs on the main thread because refSwitch updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMsg(event: EventMessage) {
        when (event.action) {
            "EVENT_REF_DEVICE_SETTING" -> {
                deviceSettingBean = Global.getDeviceSettingBean()
                refSwitch()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerEventBus in initView, so a destroyed activity stops getting refresh
        // events.
        EventBus.getDefault().unregister(this)
    }
}
