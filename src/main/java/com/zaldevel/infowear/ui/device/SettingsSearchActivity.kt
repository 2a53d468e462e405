/*
 * Lets the user search the watch's setting titles by keyword. From each search result it opens the
 * matching setting screen or sends a command to the watch. initData builds settingsList once from
 * the capability flags in the global device setting bean. Each edit of the search field calls
 * emitData, which copies matching titles into displayList; the adapter built in initView shares
 * that same list. A tapped row is routed by comparing its text with the same localized strings
 * used to build the list. The photo and find-device commands report back through two view-model
 * flows, which initShareFlowCollectCallBack collects and passes through the shared loading dialog.
 */
package com.zaldevel.infowear.ui.device

import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.mycamera.CameraActivity
import com.android.mycamera.util.CameraUtil
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivitySettingsSearchBinding
import com.zaldevel.infowear.databinding.DeviceSetItemBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.closeNow
import com.zaldevel.infowear.expansion.getStyleColor
import com.zaldevel.infowear.expansion.hide
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.expansion.show
import com.zaldevel.infowear.ui.adapter.CommonAdapter
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.backgroundpermission.BackgroundPermissionMainActivity
import com.zaldevel.infowear.ui.device.bean.DeviceSettingBean
import com.zaldevel.infowear.ui.device.setting.contacts.ContactsActivity
import com.zaldevel.infowear.ui.device.setting.contacts.SosContactsActivity
import com.zaldevel.infowear.ui.device.setting.heartrate.HeartRateSettingActivity
import com.zaldevel.infowear.ui.device.setting.more.AgpsUpdateActivity
import com.zaldevel.infowear.ui.device.setting.more.ApplicationSortActivity
import com.zaldevel.infowear.ui.device.setting.more.DoNotDisturbActivity
import com.zaldevel.infowear.ui.device.setting.more.LanguageSetActivity
import com.zaldevel.infowear.ui.device.setting.more.LightSetActivity
import com.zaldevel.infowear.ui.device.setting.more.ScreenDisplayActivity
import com.zaldevel.infowear.ui.device.setting.more.ShortReplyActivity
import com.zaldevel.infowear.ui.device.setting.notify.MsgNotifySetActivity
import com.zaldevel.infowear.ui.device.setting.remind.CallSettingActivity
import com.zaldevel.infowear.ui.device.setting.remind.ClockEventReminderActivity
import com.zaldevel.infowear.ui.device.setting.remind.ReminderActivity
import com.zaldevel.infowear.ui.device.setting.sleep.SleepSettingActivity
import com.zaldevel.infowear.ui.device.setting.sportmode.SportsModeActivity
import com.zaldevel.infowear.ui.device.setting.stress.StressSetActivity
import com.zaldevel.infowear.ui.device.setting.worldclock.WorldClockActivity
import com.zaldevel.infowear.ui.device.theme.DialCenterActivity
import com.zaldevel.infowear.ui.device.weather.WeatherActivity
import com.zaldevel.infowear.ui.device.wristbright.WristBrightActivity
import com.zaldevel.infowear.ui.user.QuestionFeedbackActivity
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.PermissionUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt-generated base class, given the binding inflater and the DeviceModel class. The activity is
 * also the click listener for the cancel and feedback views registered in initView.
 */
@AndroidEntryPoint(BaseActivity::class)
class SettingsSearchActivity :
    Hilt_SettingsSearchActivity<ActivitySettingsSearchBinding, DeviceModel>(
        ActivitySettingsSearchBinding::inflate,
        DeviceModel::class.java
    ), View.OnClickListener {
    /**
     * Created in initView and handed to generalSendCmdFlowHandling by both command collectors.
     * Because it is lateinit, any collector that reads it before initView has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadDialog: Dialog
    /**
     * Read from Global in initData. If it is null, every flag check compares null with true and
     * fails. Only the five unconditional titles are then searchable: theme, background permission,
     * new time, reboot and update.
     */
    var settings: DeviceSettingBean? = null
    /**
     * Every searchable title, in the order initData adds it. Matches keep this order in the
     * results, because emitData scans it from front to back.
     */
    private val settingsList = mutableListOf<String>()
    /**
     * This is the same list instance given to initAdapter. emitData clears and refills it in place
     * and then notifies the adapter. Reassigning the field would leave the adapter showing the old
     * list.
     */
    private val displayList = mutableListOf<String>()

    /**
     * Cancel closes the screen. Feedback opens QuestionFeedbackActivity, which is reached from the
     * no-results state that emitData shows. Clicks from any other view are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.tvCancel.id -> {
                closeNow()
            }
            binding.tvGotoFeedback.id -> {
                startActivity(Intent(this, QuestionFeedbackActivity::class.java))
            }
        }
    }

    /**
     * Gives the base class the id of this layout's title view.
     */
    override fun setTitleId(): Int {
        return binding.layoutTitle.id
    }

    /**
     * Wires the views and listeners. It also assigns loadDialog, which the command collectors rely
     * on.
     */
    override fun initView() {
        super.initView()
        // The dialog is created once here and reused for every command sent from this screen.
        loadDialog = DialogUtils.showLoad(this)
        setViewsClickListener(this, binding.tvCancel, binding.tvGotoFeedback)
        // Vertical list of matching titles, backed directly by displayList.
        binding.rvSettingsSearch.layoutManager = LinearLayoutManager(this)
        binding.rvSettingsSearch.setHasFixedSize(true)
        binding.rvSettingsSearch.adapter = initAdapter(displayList)
        // The hint uses the theme's secondary text color at half alpha, so it reads fainter than
        // typed text.
        binding.etSearch.setHintTextColor(
            ColorUtils.setAlphaComponent(
                getStyleColor(
                    this,
                    R.attr.textSecondaryColor
                ), 0.5f
            )
        )
        // Only afterTextChanged does any work, so the results refresh once per edit.
        binding.etSearch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Reads the field itself rather than the Editable argument, then trims it. Input
                // of only spaces becomes empty, so emitData hides the whole results area instead
                // of matching titles that contain spaces.
                val value = binding.etSearch.text.toString().trim()
                emitData(value)
            }
        })
        // A reported keyboard height of 0 means the keyboard was dismissed. Clearing focus then
        // keeps the field from staying active while no keyboard is shown.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height == 0) {
                binding.etSearch.clearFocus()
            }
        }
    }

    /**
     * Rebuilds displayList for the keyword and chooses one of three states: nothing shown (empty
     * keyword), the no-results text with a feedback link, or the result list.
     */
    private fun emitData(keyword:String) {
        // The list is cleared first, so results never carry over from the previous keyword.
        displayList.clear()
        if (keyword.isEmpty()) {
            binding.rvSettingsSearch.hide()
            binding.tvSearchNoData.hide()
            binding.tvGotoFeedback.hide()
            // Notifying the adapter here drops the stale rows, so an old list does not flash up
            // when the next search makes the view visible again.
            binding.rvSettingsSearch.adapter?.notifyDataSetChanged()
        } else {
            settingsList.forEach {
                // Case-insensitive substring match. For example, the keyword "HEART" matches any
                // title that contains "heart" in any case.
                if (it.contains(keyword, true)) {
                    displayList.add(it)
                }
            }
            // No title matched, so the empty-state text and the feedback link replace the list.
            if (displayList.isEmpty()) {
                binding.tvSearchNoData.show()
                binding.tvGotoFeedback.show()
                binding.rvSettingsSearch.hide()
            } else {
                // Visibility is switched before notifying, so the list is shown with the new
                // matches.
                binding.rvSettingsSearch.show()
                binding.tvSearchNoData.hide()
                binding.tvGotoFeedback.hide()
                binding.rvSettingsSearch.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Builds settingsList from the device's capability flags and then starts the command
     * collectors. Which titles get added depends on the bean read here, so a device reporting
     * fewer features gets a shorter search list.
     */
    override fun initData() {
        super.initData()
        settings = Global.getDeviceSettingBean()
        // Only entries the connected device supports are searchable
        settingsList.add(getString(R.string.device_set_theme))
        // Comparing with true treats both false and a null group or flag as unsupported.
        if (settings?.settingsRelated?.sleep_rapid_eye_movement_switch == true)
            settingsList.add(getString(R.string.device_fragment_set_sleep))
        // The else-if adds the heart-rate title once when either flag is true. Two matching rows
        // with the same text are therefore never created.
        if (settings?.settingsRelated?.continuous_heart_rate_switch == true)
            settingsList.add(getString(R.string.device_set_heart))
        else if (settings?.reminderRelated?.heart_rate_warning == true)
            settingsList.add(getString(R.string.device_set_heart))
        if (settings?.dataRelated?.continuous_pressure == true)
            settingsList.add(getString(R.string.device_set_pressure))
        if (settings?.reminderRelated?.notification == true)
            settingsList.add(getString(R.string.device_fragment_set_message))
        // Contacts is listed when either contacts flag is set. The tap handler checks
        // favorite_contacts_v2 again to decide which contacts mode to open.
        if (settings?.functionRelated?.contacts == true)
            settingsList.add(getString(R.string.device_set_contacts))
        else if (settings?.functionRelated?.favorite_contacts_v2 == true)
            settingsList.add(getString(R.string.device_set_contacts))
        if (settings?.reminderRelated?.alarm_clock == true)
            settingsList.add(getString(R.string.device_remind_alarm_clock))
        if (settings?.reminderRelated?.event_reminder == true)
            settingsList.add(getString(R.string.device_remind_event))
        if (settings?.reminderRelated?.sedentary == true)
            settingsList.add(getString(R.string.device_remind_sedentary))
        if (settings?.reminderRelated?.drink_water == true)
            settingsList.add(getString(R.string.device_remind_drink_water))
        if (settings?.reminderRelated?.reminder_to_take_medicine == true)
            settingsList.add(getString(R.string.device_remind_take_pills))
        if (settings?.reminderRelated?.hand_washing_reminder == true)
            settingsList.add(getString(R.string.device_remind_hand_washing))
        // Background permission is phone-side, so it is always listed.
        settingsList.add(getString(R.string.running_permission_title))
        if (settings?.functionRelated?.weather == true)
            settingsList.add(getString(R.string.device_set_weather))
        if (settings?.settingsRelated?.sos == true)
            settingsList.add(getString(R.string.sos_contact))
        if (settings?.reminderRelated?.bt_reminder == true)
            settingsList.add(getString(R.string.call_settings))
        if (settings?.functionRelated?.shake_and_shake_to_take_pictures == true)
            settingsList.add(getString(R.string.device_set_take_picture))
        if (settings?.functionRelated?.find_device == true)
            settingsList.add(getString(R.string.device_set_find_device))
        if (settings?.settingsRelated?.language == true)
            settingsList.add(getString(R.string.dev_set_language_sel))
        if (settings?.functionRelated?.aGPS == true)
            settingsList.add(getString(R.string.agps_update_title))
        if (settings?.settingsRelated?.world_clock == true)
            settingsList.add(getString(R.string.dev_set_world_clock))
        if (settings?.functionRelated?.power_saving_mode == true)
            settingsList.add(getString(R.string.dev_set_power_saving))
        if (settings?.settingsRelated?.raise_your_wrist_to_brighten_the_screen == true)
            settingsList.add(getString(R.string.dev_set_wrist_bright))
        if (settings?.settingsRelated?.do_not_disturb == true)
            settingsList.add(getString(R.string.dev_set_not_disturb))
        if (settings?.settingsRelated?.application_list_sorting == true)
            settingsList.add(getString(R.string.dev_set_app_sort))
        if (settings?.settingsRelated?.card_sort_list == true)
            settingsList.add(getString(R.string.dev_set_card_sort))
        if (settings?.settingsRelated?.off_screen_display == true)
            settingsList.add(getString(R.string.dev_set_screen_display))
        if (settings?.reminderRelated?.quick_reply == true)
            settingsList.add(getString(R.string.dev_set_short_reply))
        if (settings?.settingsRelated?.multi_sport_sorting == true)
            settingsList.add(getString(R.string.dev_set_sports_selection))
        if (settings?.settingsRelated?.cover_the_screen_off == true)
            settingsList.add(getString(R.string.dev_set_coverage_screen))
        // New time, reboot and update are always listed, whatever the device reports.
        settingsList.add(getString(R.string.dev_set_new_time))
        // Any of the three brightness-related flags lists the brightness title once. The chain
        // stops at the first true flag.
        if (settings?.settingsRelated?.bright_adjustment == true)
            settingsList.add(getString(R.string.dev_set_lum))
        else if (settings?.settingsRelated?.bright_screen_time == true)
            settingsList.add(getString(R.string.dev_set_lum))
        else if (settings?.settingsRelated?.double_click_to_brighten_the_screen == true)
            settingsList.add(getString(R.string.dev_set_lum))
        if (settings?.settingsRelated?.vibration_adjustment == true)
            settingsList.add(getString(R.string.dev_set_shake))
        settingsList.add(getString(R.string.dev_set_reboot))
        settingsList.add(getString(R.string.dev_set_update))
        // The collectors start only after the list is built. Their dialog comes from initView.
        initShareFlowCollectCallBack()
    }

    /**
     * The adapter binds the list it is given by reference, so later changes to displayList show
     * after a notify call.
     */
    private fun initAdapter(list: List<String>): CommonAdapter<String, DeviceSetItemBinding> {
        return object : CommonAdapter<String, DeviceSetItemBinding>(list) {
            override fun createBinding(parent: ViewGroup, viewType: Int): DeviceSetItemBinding {
                return DeviceSetItemBinding.inflate(layoutInflater, parent, false)
            }

            /**
             * Shows the title, hides the row icon, and sets a tap handler that sends the user to
             * the screen or command for that title.
             */
            override fun convert(v: DeviceSetItemBinding, t: String, position: Int) {
                v.icon.hide()
                v.tvName.text = t
                v.root.setOnClickListener {
                    // Every action, including opening phone-side screens, is blocked with a toast
                    // while the watch is disconnected.
                    if (!viewModel.isConnected()) {
                        ToastUtils.showToast(R.string.device_no_connection)
                        return@setOnClickListener
                    }
                    // Routing compares the row text with each string resource in turn, and the
                    // first equal branch wins. A title added in initData works only if it also has
                    // a branch here with the same string resource. Otherwise the tap does nothing.
                    when (t) {
                        getString(R.string.device_set_theme) -> {
                            startActivity(Intent(this@SettingsSearchActivity, DialCenterActivity::class.java))
                        }
                        getString(R.string.device_fragment_set_sleep) -> {
                            startActivity(Intent(this@SettingsSearchActivity, SleepSettingActivity::class.java))
                        }
                        getString(R.string.device_set_heart) -> {
                            startActivity(Intent(this@SettingsSearchActivity, HeartRateSettingActivity::class.java))
                        }
                        getString(R.string.device_set_pressure) -> {
                            startActivity(Intent(this@SettingsSearchActivity, StressSetActivity::class.java))
                        }
                        getString(R.string.device_fragment_set_message) -> {
                            startActivity(Intent(this@SettingsSearchActivity, MsgNotifySetActivity::class.java))
                        }
                        getString(R.string.device_set_contacts) -> {
                            // When the device supports favorite_contacts_v2, the contacts screen
                            // is opened with isLot=true. Otherwise it opens with no extra.
                            if(settings?.functionRelated?.favorite_contacts_v2==true){
                                startActivity(Intent(this@SettingsSearchActivity, ContactsActivity::class.java).putExtra("isLot",true))
                            }else{
                                startActivity(Intent(this@SettingsSearchActivity, ContactsActivity::class.java))
                            }
                        }
                        // Alarm clock and event reminder open one screen. The type extra chooses
                        // which list it manages.
                        getString(R.string.device_remind_alarm_clock) -> {
                            startActivity(
                                Intent(
                                    this@SettingsSearchActivity,
                                    ClockEventReminderActivity::class.java
                                ).putExtra("type", ClockEventReminderActivity.TYPE_CLOCK)
                            )
                        }
                        getString(R.string.device_remind_event) -> {
                            startActivity(
                                Intent(
                                    this@SettingsSearchActivity,
                                    ClockEventReminderActivity::class.java
                                ).putExtra("type", ClockEventReminderActivity.TYPE_EVENT)
                            )
                        }
                        // The sedentary, drink water, take pills and hand washing titles all open
                        // ReminderActivity. Each passes its own type constant.
                        getString(R.string.device_remind_sedentary) -> {
                            startActivity(
                                Intent(
                                    this@SettingsSearchActivity,
                                    ReminderActivity::class.java
                                ).putExtra("type", ReminderActivity.TYPE_SEDENTARY)
                            )
                        }
                        getString(R.string.device_remind_drink_water) -> {
                            startActivity(
                                Intent(
                                    this@SettingsSearchActivity,
                                    ReminderActivity::class.java
                                ).putExtra("type", ReminderActivity.TYPE_DRINK_WATER)
                            )
                        }
                        getString(R.string.device_remind_take_pills) -> {
                            startActivity(
                                Intent(
                                    this@SettingsSearchActivity,
                                    ReminderActivity::class.java
                                ).putExtra("type", ReminderActivity.TYPE_TAKE_PILLS)
                            )
                        }
                        getString(R.string.device_remind_hand_washing) -> {
                            startActivity(
                                Intent(
                                    this@SettingsSearchActivity,
                                    ReminderActivity::class.java
                                ).putExtra("type", ReminderActivity.TYPE_HAND_WASHING)
                            )
                        }
                        getString(R.string.running_permission_title) -> {
                            startActivity(
                                Intent(
                                    this@SettingsSearchActivity,
                                    BackgroundPermissionMainActivity::class.java
                                )
                            )
                        }
                        getString(R.string.device_set_weather) -> {
                            startActivity(Intent(this@SettingsSearchActivity, WeatherActivity::class.java))
                        }
                        getString(R.string.sos_contact) -> {
                            startActivity(Intent(this@SettingsSearchActivity, SosContactsActivity::class.java))
                        }
                        getString(R.string.call_settings) -> {
                            startActivity(Intent(this@SettingsSearchActivity, CallSettingActivity::class.java))
                        }
                        // The camera permission is requested first. Only after it is granted is
                        // the camera helper initialized and the photo command sent with argument
                        // 0. The reply arrives through the sendPhonePhotogragh collector, which
                        // opens CameraActivity on success.
                        getString(R.string.device_set_take_picture) -> {
                            PermissionUtils.checkRequestPermissions(
                                lifecycle,
                                getString(R.string.permission_camera),
                                PermissionUtils.PERMISSION_GROUP_CAMERA
                            ) {
                                CameraUtil.initialize(this@SettingsSearchActivity)
                                viewModel.sendPhonePhotogragh(0)
                            }
                        }
                        getString(R.string.device_set_find_device) -> {
                            // Sends the find-device command. Its reply is handled by the
                            // sendFindWear collector, which records a tracking event on success.
                            viewModel.sendFindWear()
                        }
                        getString(R.string.dev_set_language_sel) -> {
                            startActivity(Intent(this@SettingsSearchActivity, LanguageSetActivity::class.java))
                        }
                        getString(R.string.agps_update_title) -> {
                            startActivity(Intent(this@SettingsSearchActivity, AgpsUpdateActivity::class.java))
                        }
                        getString(R.string.dev_set_world_clock) -> {
                            startActivity(Intent(this@SettingsSearchActivity, WorldClockActivity::class.java))
                        }
                        // Power saving is set on the device settings screen, not on a screen of
                        // its own. The enabled device's name, its type as a string and its MAC
                        // address are passed with request code 3. If no device is enabled, nothing
                        // happens.
                        getString(R.string.dev_set_power_saving) -> {
                            DeviceManager.getEnableDevice()
                                ?.run {
                                    val jump = Intent(this@SettingsSearchActivity, DeviceSettingActivity::class.java)
                                    jump.putExtra("name", this.deviceName)
                                    jump.putExtra("type", this.deviceType.toString())
                                    jump.putExtra("mac", this.deviceMac)
                                    startActivityForResult(jump,3)
                                }
                        }
                        getString(R.string.dev_set_wrist_bright) -> {
                            startActivity(Intent(this@SettingsSearchActivity, WristBrightActivity::class.java))
                        }
                        getString(R.string.dev_set_screen_display) -> {
                            startActivity(Intent(this@SettingsSearchActivity, ScreenDisplayActivity::class.java))
                        }
                        getString(R.string.dev_set_not_disturb) -> {
                            startActivity(Intent(this@SettingsSearchActivity, DoNotDisturbActivity::class.java))
                        }
                        getString(R.string.dev_set_short_reply) -> {
                            startActivity(Intent(this@SettingsSearchActivity, ShortReplyActivity::class.java))
                        }
                        getString(R.string.dev_set_app_sort) -> {
                            startActivity(Intent(this@SettingsSearchActivity, ApplicationSortActivity::class.java))
                        }
                        // Card sorting reuses the application sort screen with type 1. App sorting
                        // above passes no type extra.
                        getString(R.string.dev_set_card_sort) -> {
                            startActivity(
                                Intent(
                                    this@SettingsSearchActivity,
                                    ApplicationSortActivity::class.java
                                ).putExtra("type",1)
                            )
                        }
                        getString(R.string.dev_set_sports_selection) -> {
                            startActivity(Intent(this@SettingsSearchActivity, SportsModeActivity::class.java))
                        }
                        getString(R.string.dev_set_lum) -> {
                            startActivity(Intent(this@SettingsSearchActivity, LightSetActivity::class.java))
                        }
                        // Cover-to-turn-off, new time, vibration and reboot open
                        // DeviceSettingActivity in the same way as power saving: same extras,
                        // request code 3, and no action when getEnableDevice returns null.
                        getString(R.string.dev_set_coverage_screen) -> {
                            DeviceManager.getEnableDevice()?.run {
                                val jump = Intent(this@SettingsSearchActivity, DeviceSettingActivity::class.java)
                                jump.putExtra("name", this.deviceName)
                                jump.putExtra("type", this.deviceType.toString())
                                jump.putExtra("mac", this.deviceMac)
                                startActivityForResult(jump,3)
                            }
                        }
                        getString(R.string.dev_set_new_time) -> {
                            DeviceManager.getEnableDevice()?.run {
                                val jump = Intent(this@SettingsSearchActivity, DeviceSettingActivity::class.java)
                                jump.putExtra("name", this.deviceName)
                                jump.putExtra("type", this.deviceType.toString())
                                jump.putExtra("mac", this.deviceMac)
                                startActivityForResult(jump,3)
                            }
                        }
                        getString(R.string.dev_set_shake) -> {
                            DeviceManager.getEnableDevice()?.run {
                                val jump = Intent(this@SettingsSearchActivity, DeviceSettingActivity::class.java)
                                jump.putExtra("name", this.deviceName)
                                jump.putExtra("type", this.deviceType.toString())
                                jump.putExtra("mac", this.deviceMac)
                                startActivityForResult(jump,3)
                            }
                        }
                        getString(R.string.dev_set_reboot) -> {
                            DeviceManager.getEnableDevice()?.run {
                                val jump = Intent(this@SettingsSearchActivity, DeviceSettingActivity::class.java)
                                jump.putExtra("name", this.deviceName)
                                jump.putExtra("type", this.deviceType.toString())
                                jump.putExtra("mac", this.deviceMac)
                                startActivityForResult(jump,3)
                            }
                        }
                        // The update entry opens the device's about screen.
                        getString(R.string.dev_set_update) -> {
                            startActivity(Intent(this@SettingsSearchActivity, AboutDeviceActivity::class.java))
                        }
                    }
                }
            }
        }
    }

    /**
     * Connects the two command reply flows of the view model to their success actions. Each
     * collector passes every emission, with this activity and loadDialog, to
     * generalSendCmdFlowHandling.
     */
    private fun initShareFlowCollectCallBack() {
        // A successful photo command opens the phone camera screen.
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.sendPhonePhotogragh.collect {
                viewModel.generalSendCmdFlowHandling(
                    this@SettingsSearchActivity,
                    loadDialog,
                    it,
                    successBlock = {
                        startActivity(Intent(this@SettingsSearchActivity, CameraActivity::class.java))
                    })
            }
        }
        // A successful find-device command records a behavior tracking event with codes "7" and
        // "17". Nothing else is shown here.
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.sendFindWear.collect {
                viewModel.generalSendCmdFlowHandling(
                    this@SettingsSearchActivity,
                    loadDialog,
                    it,
                    successBlock = {
                        AppTrackingManager.saveOnlyBehaviorTracking("7", "17")
                    })
            }
        }
    }
}
