/*
 * Declares the listener for settings read back from the watch. Each setting kind has its own
 * method, which takes a bean, a list, a raw int or boolean flags. No method has a default, so an
 * implementation must define all of them. Five reminder kinds share CommonReminderBean, so only
 * the method that was called tells them apart.
 */
package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.BodyTemperatureSettingBean;
import com.zaldevel.ble.bean.BreathingLightSettingsBean;
import com.zaldevel.ble.bean.ClassicBluetoothStateBean;
import com.zaldevel.ble.bean.ClockInfoBean;
import com.zaldevel.ble.bean.CommonReminderBean;
import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean;
import com.zaldevel.ble.bean.DoNotDisturbModeBean;
import com.zaldevel.ble.bean.EvDataInfoBean;
import com.zaldevel.ble.bean.EventInfoBean;
import com.zaldevel.ble.bean.FindWearSettingsBean;
import com.zaldevel.ble.bean.HeartRateMonitorBean;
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
import com.zaldevel.ble.bean.WorldClockBean;
import com.zaldevel.ble.bean.WristScreenBean;
import java.util.ArrayList;

/**
 * Settings read from the watch, one method per setting.
 */
public interface SettingMenuCallBack {

    /**
     * World clocks come as a bare list, without the supportMax value that clocks and events carry.
     */
    void onWorldClockResult(ArrayList<WorldClockBean> list);

    /**
     * supportMax arrives next to the list, so the listener can compare the number of entries held
     * with the number the watch reports.
     */
    void onClockInfoResult(ArrayList<ClockInfoBean> list, int supportMax);

    void onEventInfoResult(ArrayList<EventInfoBean> list, int supportMax);

    void onWristScreenResult(WristScreenBean bean);

    void onDoNotDisturbModeResult(DoNotDisturbModeBean bean);

    void onScreenDisplayResult(ScreenDisplayBean bean);

    void onScreenSettingResult(ScreenSettingBean bean);

    void onHeartRateMonitorResult(HeartRateMonitorBean bean);

    /**
     * This is the first of five reminders that all carry CommonReminderBean, so their handlers can
     * share one parser of that bean.
     */
    void onSedentaryReminderResult(CommonReminderBean bean);

    void onMedicationReminderResult(CommonReminderBean bean);

    void onDrinkWaterReminderResult(CommonReminderBean bean);

    void onHaveMealsReminderResult(CommonReminderBean bean);

    void onWashHandReminderResult(CommonReminderBean bean);

    /**
     * The vibration mode and its duration arrive in separate calls as raw ints; no constants for
     * them are declared here.
     */
    void onVibrationResult(int mode);

    void onVibrationDurationResult(int duration);

    /**
     * Power saving, overlay screen and rapid eye movement are each a single on/off flag.
     */
    void onPowerSavingResult(boolean isOn);

    void onOverlayScreenResult(boolean isOn);

    void onRapidEyeMovementResult(boolean isOn);

    /**
     * Both motion flags arrive together in one call.
     */
    void onMotionRecognitionResult(boolean isAutoRecognition, boolean isAutoPause);

    void onSimpleSettingResult(SimpleSettingSummaryBean bean);

    void onBodyTemperatureSettingResult(BodyTemperatureSettingBean bean);

    void onClassicBleStateSetting(ClassicBluetoothStateBean bean);

    void onSchoolModeResult(SchoolBean bean);

    void onSchedulerResult(SchedulerBean bean);

    void onSleepModeResult(SleepModeBean bean);

    void onPressureModeResult(PressureModeBean bean);

    void onNotificationSetting(NotificationSettingsBean bean);

    void onContinuousBloodOxygenSetting(ContinuousBloodOxygenSettingsBean bean);

    void onFindWearSettings(FindWearSettingsBean bean);

    void onSleepReminder(SleepReminder bean);

    /**
     * A raw int, with no constants for its values declared in this interface.
     */
    void onCustomizeLeftClickSettings(int value);

    void onBreathingLightSettings(BreathingLightSettingsBean bean);

    void onEvDataInfo(EvDataInfoBean bean);

    /**
     * A raw int, like the left-click setting, with no constants declared here.
     */
    void onEvRemindType(int type);

    void onLowPowerReminderConfig(LowPowerReminderConfigBean bean);

    /**
     * Each of the four SW monitors has its own bean type, unlike the shared reminder bean.
     */
    void onSWSPO2Monitor(SWSPO2MonitorBean bean);

    void onSWHRVMonitor(SWHRVMonitorBean bean);

    void onSWBRMonitor(SWBRMonitorBean bean);

    void onSWHRMonitor(SWHRMonitorBean bean);
}
