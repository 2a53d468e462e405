/*
 * Shows the message-notification settings screen and keeps each switch row in step with a cached
 * list of notification items and with the connected device. The view model's sysInfos flow
 * replaces the shared list mDatas, and refNotifyUi then rebinds every row from that list. The two
 * device-side switches (types 3 and 4) are sent to the device and only written to the list once
 * the set-result flow succeeds, or when the device's reported settings arrive through
 * DeviceModel's LiveData. Other switches change the list directly, persist it, broadcast an
 * EventBus message after a one-second delay and, under the Berry protocol, push call switches to
 * the device. Turning one of them on goes through a permission dialog and requestPermissions,
 * which finish the change using selectedPosition.
 */
package com.zaldevel.infowear.ui.device.setting.notify

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.ble.bean.NotificationSettingsBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.ActivityMsgNotifyBinding
import com.zaldevel.infowear.databinding.ItemMsgNotifyBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.isLightTheme
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.service.MyNotificationsService
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.bean.DeviceSettingBean
import com.zaldevel.infowear.ui.device.bean.NotifyItem
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.PermissionUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import com.zaldevel.infowear.viewmodel.MsgNotifyModel
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

/**
 * Hilt builds the base class; the binding inflater and the MsgNotifyModel class passed here supply
 * binding and viewModel to the code below.
 */
@AndroidEntryPoint(BaseActivity::class)
class MsgNotifySetActivity :
    Hilt_MsgNotifySetActivity<ActivityMsgNotifyBinding, MsgNotifyModel>(
        ActivityMsgNotifyBinding::inflate,
        MsgNotifyModel::class.java
    ) {

    /**
     * Sets light status-bar text as a side effect, then names topView as the title area.
     */
    override fun setTitleId(): Int {
        setDarkFont(false)
        return binding.topView.id
    }

    /**
     * Every row is read from this one list, and its items are changed in place; sysInfos clears
     * and refills it, so list positions are only valid until the next load.
     */
    var mDatas: MutableList<NotifyItem> = mutableListOf()

    private var deviceSettingBean: DeviceSettingBean? = null
    /**
     * Kept apart from viewModel; initData reads it, so it relies on initView having run first.
     */
    private lateinit var deviceModel: DeviceModel

    var loadDialog: Dialog? = null

    /**
     * The index in mDatas of the last tapped local switch, read by the permission callback; -1
     * means none was tapped.
     */
    private var selectedPosition = -1

    // 3: 亮屏通知开关, 4: 仅锁屏通知开关
    var setNotificationType = 3

    override fun initView() {
        super.initView()
        setTvTitle(R.string.device_fragment_set_message)

        // Created once and reused by every save, which shows it and dismisses it one second later.
        loadDialog = DialogUtils.showLoad(this, false)

        // The result is discarded here; the same check gates the app entry row and the permission
        // callback.
        MyNotificationsService.checkNotificationIsEnable(this)

        deviceModel = ViewModelProvider(this)[DeviceModel::class.java]
    }

    override fun initData() {
        super.initData()

        // A null snapshot skips the device query below, so rows 3 and 4 keep their cached values.
        deviceSettingBean = Global.deviceSettingBean

        initFlowCollect()

        // 获取APP 通知信息
        viewModel.getNotifyItem()

        deviceSettingBean?.let { deviceSettingBean ->
            if (deviceSettingBean.settingsRelated != null) {
                // The device is asked only if it reports support for either feature and is
                // connected; otherwise the cached values stay shown.
                if (deviceSettingBean.settingsRelated.familiar_with_not_turning_on_the_screen == true ||
                    deviceSettingBean.settingsRelated.only_lock_screen_notification == true
                ) {
                    if (viewModel.isConnected()) {
                        // 查询 是否亮屏通知设置
                        viewModel.getNotificationSettings()
                    }
                }
            }
        }

        // 获取设置通知 设置结果
        deviceModel.deviceSettingLiveData.notificationSettingsBean.observe(
            this@MsgNotifySetActivity
        ) { notificationSettingsBean: NotificationSettingsBean? ->
            notificationSettingsBean?.let {
                // 查询设备是否亮屏开关
                var isSet = false
                // For example, a bean with noticeNotLightUp true and isOnlyLockedNotify false sets
                // the type 3 item on and the type 4 item off.
                mDatas.forEach { notifyItem ->
                    if (notifyItem.type == 3) {
                        notifyItem.isOpen = notificationSettingsBean.noticeNotLightUp
                        isSet = true
                    }
                    if (notifyItem.type == 4) {
                        notifyItem.isOpen = notificationSettingsBean.isOnlyLockedNotify
                        isSet = true
                    }
                }

                // If the list has no type 3 or 4 item, for instance because the list has not
                // loaded yet, nothing is saved or redrawn.
                if (isSet) {
                    viewModel.saveSysNotifyItemCacheJson(mDatas)
                    refNotifyUi()
                }
            }
        }
    }

    private fun initFlowCollect() {

        // 获取APP 通知信息 结果
        lifecycleScopeLaunchRepeatOnStarted {
            // Only Success replaces the list; loading or error states leave the previous rows in
            // place.
            viewModel.sysInfos.collect { result ->
                if (result is UiStateResult.Success) {
                    mDatas.clear()
                    result.result?.let { mDatas.addAll(it) }
                    refNotifyUi()
                }
            }
        }

        // 查询亮屏通知设置 结果
        lifecycleScopeLaunchRepeatOnStarted {
            // A failed or pending query redraws from the cached list; a successful reply is
            // applied by the LiveData observer in initData.
            viewModel.getNotificationSettings.collect { result ->
                if (result !is UiStateResult.Success) {
                    refNotifyUi()
                }
            }
        }

        // 设置通知 结果
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setNotificationSettings.collect { result ->
                if (result is UiStateResult.Success) {
                    // The item itself is not updated when tapped, so the switch state is read back
                    // here; setNotificationType picks the row, e.g. 4 copies the lock-screen
                    // switch into the last type 4 item.
                    val isOpen = if (setNotificationType == 3) binding.mDevNotify.mSwitch.isChecked
                    else binding.mDevOnlyLockNotify.mSwitch.isChecked
                    mDatas.lastOrNull { it.type == setNotificationType }?.isOpen = isOpen
                    viewModel.saveSysNotifyItemCacheJson(mDatas)
                }
                // Redrawing on every result puts a switch back to its stored value when the
                // request failed.
                refNotifyUi()
            }
        }
    }

    /**
     * Rebinds every row from mDatas and hides a row when it has no matching item; if several items
     * match, lastOrNull binds the last one. It also rebinds each switch's click handling, so it
     * must run after any change to the list.
     */
    fun refNotifyUi() {
        // 更新UI
        val mainSwitch = mDatas.lastOrNull { it.type == 1 && it.isTypeHeader }
        if (mainSwitch == null) {
            binding.mMainSwitch.root.visibility = View.GONE
        } else {
            binding.mMainSwitch.root.visibility = View.VISIBLE
            binding.mMainSwitch.icon.visibility = View.GONE
            binding.mMainSwitch.tvName.text = mainSwitch.title
            binding.mMainSwitch.mSwitch.isChecked = mainSwitch.isOpen

            binding.mMainSwitch.tvTips.visibility = View.VISIBLE
            binding.mMainSwitch.tvTips.text = getString(R.string.master_switch_tips)

            binding.mMainSwitch.tvHelp.visibility = View.VISIBLE
            binding.mMainSwitch.tvHelp.text = getString(R.string.view_solutions)

            val position = mDatas.indexOf(mainSwitch)
            switchChangeClick(mainSwitch, position, binding.mMainSwitch)

            // 查看解决方法
            setViewsClickListener({
                // The skin parameter is 1 for a dark theme and 0 for a light one.
                gotoWeb(
                    getString(R.string.help_notification_title),
                    Global.helpBaseUrl + "notification/androidTurnOn.html" +
                            "?language=" + Global.helpLanguage +
                            "&skin=" + (if (!isLightTheme()) 1 else 0) +
                            "&appName=" + getString(R.string.main_app_name),
                    61
                )
            }, binding.mMainSwitch.tvHelp)
        }

        // Berry 协议，查询是否有来电类消息开关
        if (SpUtils.getProtocolType() == "Berry") {

            // 只有APP 总开关开的时候，才能设置来电、未接来电开关
            if (mainSwitch == null || mainSwitch.isOpen == true) {

                // A missing item is sent as off.
                val switchCall = mDatas.firstOrNull { it.packageName == "com.android.zhkj.call" }?.isOpen ?: false
                val missCall = mDatas.firstOrNull { it.packageName == "com.android.zhkj.miss_call" }?.isOpen ?: false

                viewModel.setBerryCallNotificationSwitch(switchCall, missCall)
            } else {
                // APP 总开关关闭，则关掉所有
                viewModel.setBerryCallNotificationSwitch(false, false)
            }
        }

        val devLightNotify = mDatas.lastOrNull { it.type == 3 }
        if (devLightNotify == null) {
            binding.mDevNotify.root.visibility = View.GONE
        } else {
            binding.mDevNotify.root.visibility = View.VISIBLE

            // The row is dimmed and its switch disabled unless a header exists and is open, so
            // with no header the row cannot be toggled.
            binding.mDevNotify.root.alpha = if (mainSwitch != null && mainSwitch.isOpen) 1.0f else 0.5f
            binding.mDevNotify.mSwitch.isEnabled = mainSwitch != null && mainSwitch.isOpen

            binding.mDevNotify.icon.visibility = View.GONE
            binding.mDevNotify.tvName.text = devLightNotify.title
            binding.mDevNotify.mSwitch.isChecked = devLightNotify.isOpen
            binding.mDevNotify.tvTips.visibility = View.VISIBLE
            binding.mDevNotify.tvTips.text = getString(R.string.notify_not_light_tips)

            val position = mDatas.indexOf(devLightNotify)
            switchChangeClick(devLightNotify, position, binding.mDevNotify)
        }

        // 仅在锁屏时接收通知
        val onlyLockScreenNotify = mDatas.lastOrNull { it.type == 4 }
        if (onlyLockScreenNotify == null) {
            binding.mDevOnlyLockNotify.root.visibility = View.GONE
        } else {
            binding.mDevOnlyLockNotify.root.visibility = View.VISIBLE

            binding.mDevOnlyLockNotify.root.alpha = if (mainSwitch != null && mainSwitch.isOpen) 1.0f else 0.5f
            binding.mDevOnlyLockNotify.mSwitch.isEnabled = mainSwitch != null && mainSwitch.isOpen

            binding.mDevOnlyLockNotify.icon.visibility = View.GONE
            binding.mDevOnlyLockNotify.tvName.text = onlyLockScreenNotify.title
            binding.mDevOnlyLockNotify.mSwitch.isChecked = onlyLockScreenNotify.isOpen
            binding.mDevOnlyLockNotify.tvTips.visibility = View.VISIBLE
            binding.mDevOnlyLockNotify.tvTips.text = getString(R.string.only_lock_notice_tips)

            val position = mDatas.indexOf(onlyLockScreenNotify)
            switchChangeClick(onlyLockScreenNotify, position, binding.mDevOnlyLockNotify)
        }


        // The type 1 section title is told apart from switch items by having isShowLine false.
        val sysTitle = mDatas.lastOrNull { it.type == 1 && !it.isShowLine }
        if (sysTitle == null) {
            binding.tvSys.root.visibility = View.GONE
        } else {
            binding.tvSys.root.visibility = View.VISIBLE
            binding.tvSys.icon.visibility = View.GONE
            binding.tvSys.mSwitch.visibility = View.GONE
            binding.tvSys.tvTitle.visibility = View.VISIBLE
            binding.tvSys.tvTitle.text = sysTitle.title

        }
        val sysCall = mDatas.lastOrNull { it.type == 1 && it.packageName == "com.android.zhkj.call" }
        if (sysCall == null) {
            binding.sysCall.root.visibility = View.GONE
        } else {
            binding.sysCall.root.visibility = View.VISIBLE

            binding.sysCall.root.alpha = if (mainSwitch != null && mainSwitch.isOpen) 1.0f else 0.5f
            binding.sysCall.mSwitch.isEnabled = mainSwitch != null && mainSwitch.isOpen

            // The icon is looked up by resource name; an unknown name yields id 0, getDrawable
            // then throws, and tryBlock keeps the row without an icon.
            AppUtils.tryBlock(block = {
                binding.sysCall.icon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@MsgNotifySetActivity,
                        MsgNotifySetActivity@ this.resources.getIdentifier(
                            sysCall.imgName, "mipmap", this@MsgNotifySetActivity.packageName
                        )
                    )
                )
            })
            binding.sysCall.tvName.text = sysCall.title
            binding.sysCall.mSwitch.isChecked = sysCall.isOpen
            val position = mDatas.indexOf(sysCall)
            switchChangeClick(sysCall, position, binding.sysCall)
        }
        val sysSms = mDatas.lastOrNull { it.type == 1 && it.packageName == "com.android.zhkj.mms" }
        if (sysSms == null) {
            binding.sysSms.root.visibility = View.GONE
        } else {
            binding.sysSms.root.visibility = View.VISIBLE

            binding.sysSms.root.alpha = if (mainSwitch != null && mainSwitch.isOpen) 1.0f else 0.5f
            binding.sysSms.mSwitch.isEnabled = mainSwitch != null && mainSwitch.isOpen
            AppUtils.tryBlock(block = {
                binding.sysSms.icon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@MsgNotifySetActivity,
                        MsgNotifySetActivity@ this.resources.getIdentifier(
                            sysSms.imgName, "mipmap", this@MsgNotifySetActivity.packageName
                        )
                    )
                )
            })

            binding.sysSms.tvName.text = sysSms.title
            binding.sysSms.mSwitch.isChecked = sysSms.isOpen
            val position = mDatas.indexOf(sysSms)
            switchChangeClick(sysSms, position, binding.sysSms)
        }
        val sysMiss = mDatas.lastOrNull { it.type == 1 && it.packageName == "com.android.zhkj.miss_call" }
        if (sysMiss == null) {
            binding.sysMiss.root.visibility = View.GONE
        } else {
            binding.sysMiss.root.visibility = View.VISIBLE

            binding.sysMiss.root.alpha = if (mainSwitch != null && mainSwitch.isOpen) 1.0f else 0.5f
            binding.sysMiss.mSwitch.isEnabled = mainSwitch != null && mainSwitch.isOpen

            AppUtils.tryBlock(block = {
                binding.sysMiss.icon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@MsgNotifySetActivity,
                        MsgNotifySetActivity@ this.resources.getIdentifier(
                            sysMiss.imgName, "mipmap", this@MsgNotifySetActivity.packageName
                        )
                    )
                )
            })
            binding.sysMiss.tvName.text = sysMiss.title
            binding.sysMiss.mSwitch.isChecked = sysMiss.isOpen
            val position = mDatas.indexOf(sysMiss)
            switchChangeClick(sysMiss, position, binding.sysMiss)
        }

        // APP 列表
        val appTitle = mDatas.lastOrNull { it.type == 2 && !it.isShowLine }
        if (appTitle == null) {
            binding.tvApp.root.visibility = View.GONE
        } else {
            binding.tvApp.root.visibility = View.VISIBLE

            binding.tvApp.icon.visibility = View.GONE
            binding.tvApp.mSwitch.visibility = View.GONE
            binding.tvApp.tvTitle.visibility = View.VISIBLE
            binding.tvApp.tvTitle.text = appTitle.title

        }
        // This entry only opens another screen, so its switch is hidden and only its alpha follows
        // the header.
        val app = mDatas.lastOrNull { it.type == 2 && it.isCanNext }
        if (app == null) {
            binding.app.root.visibility = View.GONE
        } else {
            binding.app.root.visibility = View.VISIBLE

            binding.app.root.alpha = if (mainSwitch != null && mainSwitch.isOpen) 1.0f else 0.5f

            binding.app.icon.visibility = View.GONE
            binding.app.mSwitch.visibility = View.GONE
            binding.app.ivNext.visibility = if (app.isCanNext) View.VISIBLE else View.GONE
            binding.app.tvName.text = app.title
            setViewsClickListener({
                // Dimming does not disable this row, so a closed header is checked again at click
                // time and then the tap is ignored.
                if (MyNotificationsService.checkNotificationIsEnable(this)) {

                    // 判断判断APP总开关是否打开
                    val mainSwitch = mDatas.lastOrNull { it.type == 1 && it.isTypeHeader }
                    if (mainSwitch != null && !mainSwitch.isOpen) {
                        return@setViewsClickListener
                    }

                    startActivity(
                        Intent(
                            this, NotifyOtherSetActivity::class.java
                        )
                    )
                }
            }, binding.app.root)
        }
    }

    /**
     * 绑定开关的切换和点击
     */
    private fun switchChangeClick(t: NotifyItem?, position: Int, v: ItemMsgNotifyBinding) {
        // With no item, no listener is bound.
        if (t == null) return
        setViewsClickListener({
            // Types 3 and 4 are device settings: they are sent to the device and never saved
            // locally here.
            if (t.type == 3 ||
                t.type == 4
            ) {
                if (t.type == 3) {

                    if (!viewModel.isConnected()) {
                        // Undoes the user's toggle, because nothing will be sent.
                        v.mSwitch.isChecked = !v.mSwitch.isChecked
                        ToastUtils.showToast(getString(R.string.device_no_connection))
                        return@setViewsClickListener
                    }

                    if (viewModel.isConnected()) {
                        // Set before the request so the set-result collector knows which row to
                        // update.
                        setNotificationType = 3
                        // 关闭亮屏通知
                        viewModel.setNotificationSettings(
                            NotificationSettingsBean().apply {
                                noticeNotLightUp = v.mSwitch.isChecked
                                // The other device setting is taken from the cached list, so both
                                // values are always sent together; both remind modes are sent as
                                // 1.
                                isOnlyLockedNotify = mDatas.lastOrNull { it.type == 4 }?.isOpen
                                    ?: false
                                phoneRemindRingMode = 1
                                phoneRemindVibrationMode = 1
                            },
                        )
                    }
                } else {

                    if (!viewModel.isConnected()) {
                        v.mSwitch.isChecked = !v.mSwitch.isChecked
                        ToastUtils.showToast(getString(R.string.device_no_connection))
                        return@setViewsClickListener
                    }

                    if (viewModel.isConnected()) {
                        setNotificationType = 4
                        // 仅在锁屏时接收通知
                        viewModel.setNotificationSettings(
                            NotificationSettingsBean().apply {
                                noticeNotLightUp = mDatas.lastOrNull { it.type == 3 }?.isOpen
                                    ?: false
                                isOnlyLockedNotify = v.mSwitch.isChecked
                                phoneRemindRingMode = 1
                                phoneRemindVibrationMode = 1
                            },
                        )
                    }
                }

                return@setViewsClickListener
            }

            // Stored so requestPermissions can find this item after the dialog.
            selectedPosition = position
            // Turning on: checkPhonePermission shows the dialog and returns false, so the switch
            // is forced back off, the item stays off and the method returns; the change is
            // finished in requestPermissions. Turning off is saved at once.
            if (v.mSwitch.isChecked) {
                // 检查电话权限
                v.mSwitch.isChecked = checkPhonePermission() && MyNotificationsService.checkNotificationIsEnable(this) &&
                        MyNotificationsService.checkNotificationPolicyAccessGranted(this)
                t.isOpen = v.mSwitch.isChecked
                if (!t.isOpen) {
                    return@setViewsClickListener
                }
            } else {
                t.isOpen = v.mSwitch.isChecked
            }

            // This save sequence is the same one that requestPermissions runs after permissions
            // are granted.
            if (loadDialog != null && !loadDialog!!.isShowing) {
                loadDialog?.show()
            }
            viewModel.postMessageTraceSave()
            viewModel.saveSysNotifyItemCacheJson(mDatas)
            // Listeners of EVENT_SYS_NOTIFY_PERMISSION_CHANGE are told one second after the save,
            // together with the dialog closing.
            ThreadUtils.runOnUiThreadDelayed({
                DialogUtils.dismissDialog(loadDialog)
                EventBus.getDefault().post(EventMessage("EVENT_SYS_NOTIFY_PERMISSION_CHANGE"))
            }, 1000)
            refNotifyUi()

            // Berry 协议，设置来电通知开关
            if (SpUtils.getProtocolType() == "Berry") {
                // Only the incoming-call and missed-call items are sent to a Berry device; the SMS
                // item stays local.
                if (t.packageName == "com.android.zhkj.call") {
                    viewModel.setBerryIncomingCallNotificationSwitch(t.isOpen)
                } else if (t.packageName == "com.android.zhkj.miss_call") {
                    viewModel.setBerryMissCallNotificationSwitch(t.isOpen)
                }
            }
        }, v.mSwitch)
    }

    // 检测相关权限
    private fun checkPhonePermission(): Boolean {
        // The dialog is attached to the top activity; OK starts requestPermissions and Cancel
        // leaves the switch off.
        DialogUtils.showPermissionExplainDialog(
            ActivityUtils.getTopActivity(),
            getString(R.string.title_request_permission_notify),
            getString(R.string.notify_per_explain),
            getString(R.string.tip_permission_notify_note),
            getString(R.string.score_reject),
            getString(R.string.allow),
            object : DialogUtils.DialogClickListener {
                override fun OnOK() {
                    requestPermissions()
                }

                override fun OnCancel() {}
            },
        ).show()
        // Always false, so the caller never enables a switch directly.
        return false
    }

    private fun requestPermissions() {
        PermissionUtils.requestPermissions(
            lifecycle,
            getString(R.string.permission_notifcation),
            PermissionUtils.PERMISSIONS_MAIL_AND_PHONE_LIST,
        ) {
            // Both the notification-listener check and policy access must pass; otherwise nothing
            // changes and the tapped switch stays off.
            if (MyNotificationsService.checkNotificationIsEnable(this) && MyNotificationsService.checkNotificationPolicyAccessGranted(this)) {
                if (selectedPosition != -1) {
                    // A type 1 item is switched on and saved like a local toggle; any other type
                    // opens NotifyOtherSetActivity instead.
                    if (mDatas.get(selectedPosition).type == 1) {
                        mDatas.get(selectedPosition).isOpen = true
                        if (loadDialog != null && !loadDialog!!.isShowing) {
                            loadDialog?.show()
                        }
                        viewModel.postMessageTraceSave()
                        viewModel.saveSysNotifyItemCacheJson(mDatas)
                        ThreadUtils.runOnUiThreadDelayed({
                            DialogUtils.dismissDialog(loadDialog)
                            EventBus.getDefault().post(EventMessage("EVENT_SYS_NOTIFY_PERMISSION_CHANGE"))
                        }, 1000)
                        // Redraws so the switch shows the item now being open.
                        refNotifyUi()

                        // Berry 协议，设置来电通知开关
                        if (SpUtils.getProtocolType() == "Berry") {
                            if (mDatas[selectedPosition].packageName == "com.android.zhkj.call") {
                                viewModel.setBerryIncomingCallNotificationSwitch(mDatas[selectedPosition].isOpen)
                            } else if (mDatas[selectedPosition].packageName == "com.android.zhkj.miss_call") {
                                viewModel.setBerryMissCallNotificationSwitch(mDatas[selectedPosition].isOpen)
                            }
                        }
                    } else {
                        startActivity(
                            Intent(
                                this, NotifyOtherSetActivity::class.java
                            )
                        )
                    }
                }
            }
        }
    }

}
