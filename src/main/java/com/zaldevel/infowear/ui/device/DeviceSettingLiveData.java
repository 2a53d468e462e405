/*
 * Keeps the last reported value of each watch setting in its own LiveData, so settings screens can
 * observe it. The SDK delivers results through the callback methods below. Each implemented
 * callback posts its argument into the matching LiveData, and the callbacks with empty bodies drop
 * what they receive. The constructor installs this object into CallBackUtils, so no result reaches
 * these LiveData until getInstance has been called once. Nothing here clears the instance or its
 * values, so a screen that starts observing first sees whatever was posted last, possibly during
 * an earlier visit, before the watch answers again.
 */
package com.zaldevel.infowear.ui.device;

import androidx.lifecycle.MutableLiveData;

import com.zaldevel.ble.bean.BodyTemperatureSettingBean;
import com.zaldevel.ble.bean.BreathingLightSettingsBean;
import com.zaldevel.ble.bean.ClassicBluetoothStateBean;
import com.zaldevel.ble.bean.ClockInfoBean;
import com.zaldevel.ble.bean.CommonReminderBean;
import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean;
import com.zaldevel.ble.bean.DoNotDisturbModeBean;
import com.zaldevel.ble.bean.EmergencyContactBean;
import com.zaldevel.ble.bean.EvDataInfoBean;
import com.zaldevel.ble.bean.EventInfoBean;
import com.zaldevel.ble.bean.FindWearSettingsBean;
import com.zaldevel.ble.bean.HeartRateMonitorBean;
import com.zaldevel.ble.bean.LanguageListBean;
import com.zaldevel.ble.bean.LowPowerReminderConfigBean;
import com.zaldevel.ble.bean.NotificationSettingsBean;
import com.zaldevel.ble.bean.PressureModeBean;
import com.zaldevel.ble.bean.SWBRMonitorBean;
import com.zaldevel.ble.bean.SWHRMonitorBean;
import com.zaldevel.ble.bean.SWHRVMonitorBean;
import com.zaldevel.ble.bean.SWSPO2MonitorBean;
import com.zaldevel.ble.bean.SchedulerBean;
import com.zaldevel.ble.bean.SchoolBean;
import com.zaldevel.ble.bean.ScreenDisplayBean;
import com.zaldevel.ble.bean.ScreenSettingBean;
import com.zaldevel.ble.bean.SimpleSettingSummaryBean;
import com.zaldevel.ble.bean.SleepModeBean;
import com.zaldevel.ble.bean.SleepReminder;
import com.zaldevel.ble.bean.WidgetBean;
import com.zaldevel.ble.bean.WorldClockBean;
import com.zaldevel.ble.bean.WristScreenBean;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.EmergencyContactsCallBack;
import com.zaldevel.ble.callback.LanguageCallBack;
import com.zaldevel.ble.callback.QuickReplyCallBack;
import com.zaldevel.ble.callback.SettingMenuCallBack;
import java.util.ArrayList;

/**
 * The watch's settings as the SDK reports them, one LiveData per setting the screens show. The one
 * instance registers itself as the SDK's settings, language and emergency-contact callback, so a
 * screen observes the value and then asks the watch for it.
 */
public class DeviceSettingLiveData implements SettingMenuCallBack, LanguageCallBack, EmergencyContactsCallBack, QuickReplyCallBack {

    /**
     * Set on the first getInstance call and never set back to null here, so every screen shares
     * the same LiveData objects.
     */
    private static DeviceSettingLiveData instance;

    /**
     * synchronized so that two threads calling at once cannot both see null. Otherwise two
     * instances would be built, and the second would take over the CallBackUtils fields while
     * screens may still observe the first one's LiveData.
     */
    public static synchronized DeviceSettingLiveData getInstance() {
        if (instance == null) {
            instance = new DeviceSettingLiveData();
        }
        return instance;
    }

    /**
     * The vibration mode stays the int the watch reports, boxed, and no mapping of its values is
     * done here.
     */
    private final MutableLiveData<Integer> vibration = new MutableLiveData<>();
    private final MutableLiveData<Boolean> powerSaving = new MutableLiveData<>();
    private final MutableLiveData<Boolean> overlayScreen = new MutableLiveData<>();
    private final MutableLiveData<Boolean> rapidEyeMovement = new MutableLiveData<>();
    private final MutableLiveData<SimpleSettingSummaryBean> simpleSettingSummary = new MutableLiveData<>();
    private final MutableLiveData<ClassicBluetoothStateBean> classicBluetoothStateBean = new MutableLiveData<>();
    private final MutableLiveData<NotificationSettingsBean> notificationSettingsBean = new MutableLiveData<>();
    private final MutableLiveData<ContinuousBloodOxygenSettingsBean> continuousBloodOxygenSetting = new MutableLiveData<>();
    /**
     * Filled only by onResult, the LanguageCallBack method.
     */
    private final MutableLiveData<LanguageListBean> languageList = new MutableLiveData<>();
    /**
     * Filled only by onEmergencyContacts.
     */
    private final MutableLiveData<EmergencyContactBean> eContact = new MutableLiveData<>();
    // the device setting screens (wrist raise, screen display, brightness, do not disturb, quick
    // replies, app / card / sport lists)
    private final MutableLiveData<WristScreenBean> wristScreen = new MutableLiveData<>();
    private final MutableLiveData<ScreenDisplayBean> screenDisplay = new MutableLiveData<>();
    private final MutableLiveData<ScreenSettingBean> screenSetting = new MutableLiveData<>();
    private final MutableLiveData<DoNotDisturbModeBean> doNotDisturbMode = new MutableLiveData<>();
    /**
     * Filled only by onQuickReplyResult.
     */
    private final MutableLiveData<ArrayList<String>> shortReplyList = new MutableLiveData<>();
    /**
     * No method of this class posts to this field or the next two, so their values come only from
     * code that calls their getters.
     */
    private final MutableLiveData<ArrayList<WidgetBean>> widgetList = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<WidgetBean>> applicationList = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<WidgetBean>> sportWidgetSortList = new MutableLiveData<>();
    // health-monitoring, reminder, alarm, event and world-clock settings
    private final MutableLiveData<HeartRateMonitorBean> heartRateMonitor = new MutableLiveData<>();
    /**
     * Fed by onPressureModeResult, which is further down among the otherwise empty callbacks.
     */
    private final MutableLiveData<PressureModeBean> pressureMode = new MutableLiveData<>();
    /**
     * All four reminders share CommonReminderBean, but each has its own callback and LiveData, so
     * their values never mix. The meal reminder has no LiveData here.
     */
    private final MutableLiveData<CommonReminderBean> sedentaryReminder = new MutableLiveData<>();
    private final MutableLiveData<CommonReminderBean> drinkWaterReminder = new MutableLiveData<>();
    private final MutableLiveData<CommonReminderBean> medicationReminder = new MutableLiveData<>();
    private final MutableLiveData<CommonReminderBean> washHandReminder = new MutableLiveData<>();
    /** The alarms and the watch's most, as the watch reports them. */
    private final MutableLiveData<kotlin.Pair<ArrayList<ClockInfoBean>, Integer>> clockInfo = new MutableLiveData<>();
    /**
     * Pairs the events with the watch's supportMax in the same way that clockInfo pairs the
     * alarms.
     */
    private final MutableLiveData<kotlin.Pair<ArrayList<EventInfoBean>, Integer>> eventInfo = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<WorldClockBean>> worldClock = new MutableLiveData<>();

    /**
     * Private, so getInstance is the only way in. Java runs the field initializers above before
     * this body, so every LiveData already exists when the SDK can first call back.
     */
    private DeviceSettingLiveData() {
        // These are plain static assignments. If other code later assigns any one of these fields,
        // only that group of callbacks stops reaching this instance.
        CallBackUtils.settingMenuCallBack = this;
        CallBackUtils.languageCallback = this;
        CallBackUtils.emergencyContactsCallBack = this;
        CallBackUtils.quickReplyCallBack = this;
    }

    /**
     * The getters hand out the MutableLiveData itself, not a read-only LiveData, so any caller can
     * also set a value, and every observer of that setting sees it as if the watch had reported
     * it.
     */
    public MutableLiveData<WristScreenBean> getWristScreen() {
        return wristScreen;
    }

    public MutableLiveData<ScreenDisplayBean> getScreenDisplay() {
        return screenDisplay;
    }

    public MutableLiveData<ScreenSettingBean> getScreenSetting() {
        return screenSetting;
    }

    public MutableLiveData<DoNotDisturbModeBean> getDoNotDisturbMode() {
        return doNotDisturbMode;
    }

    public MutableLiveData<ArrayList<String>> getShortReplyList() {
        return shortReplyList;
    }

    /** The watch's cards (widgets), as GlobalEventManager's micro-function callback receives them. */
    public MutableLiveData<ArrayList<WidgetBean>> getWidgetList() {
        return widgetList;
    }

    /** The watch's applications, as GlobalEventManager's micro-function callback receives them. */
    public MutableLiveData<ArrayList<WidgetBean>> getApplicationList() {
        return applicationList;
    }

    /** The watch's sports, as GlobalEventManager's micro-function callback receives them. */
    public MutableLiveData<ArrayList<WidgetBean>> getSportWidgetSortList() {
        return sportWidgetSortList;
    }

    @Override
    public void onQuickReplyResult(ArrayList<String> list) {
        // postValue hands the value to the main thread, so this and every other callback may run
        // on any thread. If two results for one setting arrive before the main thread runs,
        // observers see only the later one. The list is posted as received, null included.
        shortReplyList.postValue(list);
    }

    // A reply the wearer sent from the watch: no screen here handles it.
    @Override
    public void onMessage(String phoneNumber, String text) {
    }

    public MutableLiveData<Integer> getVibration() {
        return vibration;
    }

    public MutableLiveData<Boolean> getPowerSaving() {
        return powerSaving;
    }

    public MutableLiveData<Boolean> getOverlayScreen() {
        return overlayScreen;
    }

    public MutableLiveData<Boolean> getRapidEyeMovement() {
        return rapidEyeMovement;
    }

    public MutableLiveData<SimpleSettingSummaryBean> getSimpleSettingSummary() {
        return simpleSettingSummary;
    }

    public MutableLiveData<ClassicBluetoothStateBean> getClassicBluetoothStateBean() {
        return classicBluetoothStateBean;
    }

    public MutableLiveData<NotificationSettingsBean> getNotificationSettingsBean() {
        return notificationSettingsBean;
    }

    public MutableLiveData<ContinuousBloodOxygenSettingsBean> getContinuousBloodOxygenSetting() {
        return continuousBloodOxygenSetting;
    }

    public MutableLiveData<LanguageListBean> getLanguageList() {
        return languageList;
    }

    public MutableLiveData<HeartRateMonitorBean> getHeartRateMonitor() {
        return heartRateMonitor;
    }

    public MutableLiveData<PressureModeBean> getPressureMode() {
        return pressureMode;
    }

    public MutableLiveData<CommonReminderBean> getSedentaryReminder() {
        return sedentaryReminder;
    }

    public MutableLiveData<CommonReminderBean> getDrinkWaterReminder() {
        return drinkWaterReminder;
    }

    public MutableLiveData<CommonReminderBean> getMedicationReminder() {
        return medicationReminder;
    }

    public MutableLiveData<CommonReminderBean> getWashHandReminder() {
        return washHandReminder;
    }

    public MutableLiveData<kotlin.Pair<ArrayList<ClockInfoBean>, Integer>> getClockInfo() {
        return clockInfo;
    }

    public MutableLiveData<kotlin.Pair<ArrayList<EventInfoBean>, Integer>> getEventInfo() {
        return eventInfo;
    }

    public MutableLiveData<ArrayList<WorldClockBean>> getWorldClock() {
        return worldClock;
    }

    public MutableLiveData<EmergencyContactBean> getEContact() {
        return eContact;
    }

    @Override
    public void onResult(LanguageListBean bean) {
        // The language list arrives through LanguageCallBack rather than SettingMenuCallBack, but
        // it is stored the same way.
        languageList.postValue(bean);
    }

    @Override
    public void onEmergencyContacts(EmergencyContactBean bean) {
        eContact.postValue(bean);
    }

    @Override
    public void onVibrationResult(int mode) {
        // The int is boxed into the Integer LiveData, so the mode number reaches observers
        // unchanged.
        vibration.postValue(mode);
    }

    @Override
    public void onPowerSavingResult(boolean isOn) {
        // The switch-style settings, power saving, overlay screen and rapid eye movement, each
        // keep just the boolean that the watch reports.
        powerSaving.postValue(isOn);
    }

    @Override
    public void onOverlayScreenResult(boolean isOn) {
        overlayScreen.postValue(isOn);
    }

    @Override
    public void onRapidEyeMovementResult(boolean isOn) {
        rapidEyeMovement.postValue(isOn);
    }

    @Override
    public void onSimpleSettingResult(SimpleSettingSummaryBean bean) {
        simpleSettingSummary.postValue(bean);
    }

    @Override
    public void onClassicBleStateSetting(ClassicBluetoothStateBean bean) {
        classicBluetoothStateBean.postValue(bean);
    }

    @Override
    public void onNotificationSetting(NotificationSettingsBean bean) {
        notificationSettingsBean.postValue(bean);
    }

    @Override
    public void onContinuousBloodOxygenSetting(ContinuousBloodOxygenSettingsBean bean) {
        continuousBloodOxygenSetting.postValue(bean);
    }

    // The settings screens observe what the watch reports; settings no screen shows stay empty.
    @Override
    public void onWorldClockResult(ArrayList<WorldClockBean> list) {
        // The world clocks are posted as the list that the SDK passes in, with no sorting or
        // filtering.
        worldClock.postValue(list);
    }

    @Override
    public void onClockInfoResult(ArrayList<ClockInfoBean> list, int supportMax) {
        // A new kotlin.Pair is built for each result. For example, a watch reporting 3 alarms with
        // room for 10 posts (list of 3, 10), and observers read the list with first and the limit
        // with second.
        clockInfo.postValue(new kotlin.Pair<>(list, supportMax));
    }

    @Override
    public void onEventInfoResult(ArrayList<EventInfoBean> list, int supportMax) {
        // Same shape as clockInfo: a watch reporting 2 events out of an allowed 5 posts (list of
        // 2, 5).
        eventInfo.postValue(new kotlin.Pair<>(list, supportMax));
    }

    @Override
    public void onWristScreenResult(WristScreenBean bean) {
        wristScreen.postValue(bean);
    }

    @Override
    public void onDoNotDisturbModeResult(DoNotDisturbModeBean bean) {
        doNotDisturbMode.postValue(bean);
    }

    @Override
    public void onScreenDisplayResult(ScreenDisplayBean bean) {
        screenDisplay.postValue(bean);
    }

    @Override
    public void onScreenSettingResult(ScreenSettingBean bean) {
        screenSetting.postValue(bean);
    }

    @Override
    public void onHeartRateMonitorResult(HeartRateMonitorBean bean) {
        heartRateMonitor.postValue(bean);
    }

    @Override
    public void onSedentaryReminderResult(CommonReminderBean bean) {
        sedentaryReminder.postValue(bean);
    }

    @Override
    public void onMedicationReminderResult(CommonReminderBean bean) {
        medicationReminder.postValue(bean);
    }

    @Override
    public void onDrinkWaterReminderResult(CommonReminderBean bean) {
        drinkWaterReminder.postValue(bean);
    }

    /**
     * There is no field or getter for meal reminders, so this result is dropped, and a screen
     * observing the shared CommonReminderBean fields never sees it.
     */
    @Override
    public void onHaveMealsReminderResult(CommonReminderBean bean) {
    }

    @Override
    public void onWashHandReminderResult(CommonReminderBean bean) {
        washHandReminder.postValue(bean);
    }

    @Override
    public void onVibrationDurationResult(int duration) {
    }

    @Override
    public void onMotionRecognitionResult(boolean isAutoRecognition, boolean isAutoPause) {
    }

    @Override
    public void onBodyTemperatureSettingResult(BodyTemperatureSettingBean bean) {
    }

    @Override
    public void onSchoolModeResult(SchoolBean bean) {
    }

    @Override
    public void onSchedulerResult(SchedulerBean bean) {
    }

    @Override
    public void onSleepModeResult(SleepModeBean bean) {
    }

    @Override
    public void onPressureModeResult(PressureModeBean bean) {
        // Among the callbacks from here to the end of the class, this is the only one that stores
        // its value. All the others have empty bodies.
        pressureMode.postValue(bean);
    }

    @Override
    public void onFindWearSettings(FindWearSettingsBean bean) {
    }

    @Override
    public void onSleepReminder(SleepReminder bean) {
    }

    @Override
    public void onCustomizeLeftClickSettings(int value) {
    }

    @Override
    public void onBreathingLightSettings(BreathingLightSettingsBean bean) {
    }

    @Override
    public void onEvDataInfo(EvDataInfoBean bean) {
    }

    @Override
    public void onEvRemindType(int type) {
    }

    @Override
    public void onLowPowerReminderConfig(LowPowerReminderConfigBean bean) {
    }

    @Override
    public void onSWSPO2Monitor(SWSPO2MonitorBean bean) {
    }

    @Override
    public void onSWHRVMonitor(SWHRVMonitorBean bean) {
    }

    @Override
    public void onSWBRMonitor(SWBRMonitorBean bean) {
    }

    /**
     * Like the other empty bodies, the four SW monitor results are ignored. A screen that needs
     * one would need a new LiveData field, a getter, and a postValue here.
     */
    @Override
    public void onSWHRMonitor(SWHRMonitorBean bean) {
    }

}
