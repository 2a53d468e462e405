/*
 * Decodes each byte frame from the wearable as a WearProtos.SEWear message and routes its payload,
 * by function id, to the matching listener in CallBackUtils, building bean objects from the
 * protobuf parts on the way. All decoding runs on the main looper. ParsingStateManager gets each
 * frame's error code before any payload is read, and frames with an error stop there. Some ids
 * only close a BleLogModeUtils logging mode, and others hand the frame to SportParsing,
 * FitnessParsing or EcgParsing. A group of device notices goes through deviceRefSetting, which
 * allows one outstanding settings query per id and re-queries once after a quiet period.
 */
package com.zaldevel.ble.parsing;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.zaldevel.ble.BleCommonAttributes;
import com.zaldevel.ble.ControlBleTools;
import com.zaldevel.ble.bean.ActiveMeasureResultBean;
import com.zaldevel.ble.bean.ActiveMeasureStatusBean;
import com.zaldevel.ble.bean.ActiveMeasuringBean;
import com.zaldevel.ble.bean.AgpsInfoBean;
import com.zaldevel.ble.bean.AutoSportDataBean;
import com.zaldevel.ble.bean.BindDeviceBean;
import com.zaldevel.ble.bean.BluetoothNameSettingBean;
import com.zaldevel.ble.bean.BodyTemperatureSettingBean;
import com.zaldevel.ble.bean.BreathingLightSettingsBean;
import com.zaldevel.ble.bean.ClassicBleStatusBean;
import com.zaldevel.ble.bean.ClassicBluetoothStateBean;
import com.zaldevel.ble.bean.ClockInfoBean;
import com.zaldevel.ble.bean.CommonReminderBean;
import com.zaldevel.ble.bean.ContactBean;
import com.zaldevel.ble.bean.ContactLotBean;
import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean;
import com.zaldevel.ble.bean.DevDataBean;
import com.zaldevel.ble.bean.DeviceBatteryValueBean;
import com.zaldevel.ble.bean.DeviceInfoBean;
import com.zaldevel.ble.bean.DeviceReminderEventBean;
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean;
import com.zaldevel.ble.bean.DoNotDisturbModeBean;
import com.zaldevel.ble.bean.ESIMHttpdataBean;
import com.zaldevel.ble.bean.EmergencyContactBean;
import com.zaldevel.ble.bean.EsimCommonDataBean;
import com.zaldevel.ble.bean.EvDataInfoBean;
import com.zaldevel.ble.bean.EventInfoBean;
import com.zaldevel.ble.bean.ExamSettingsBean;
import com.zaldevel.ble.bean.FamilyContactListBean;
import com.zaldevel.ble.bean.FindWearSettingsBean;
import com.zaldevel.ble.bean.GlodFriendContactsBean;
import com.zaldevel.ble.bean.GlodFriendEmojiBean;
import com.zaldevel.ble.bean.HeartRateLeakageRawBean;
import com.zaldevel.ble.bean.HeartRateMonitorBean;
import com.zaldevel.ble.bean.LanguageListBean;
import com.zaldevel.ble.bean.LowPowerReminderConfigBean;
import com.zaldevel.ble.bean.MptPowerLogBean;
import com.zaldevel.ble.bean.NotificationSettingsBean;
import com.zaldevel.ble.bean.PhysiologicalCycleBean;
import com.zaldevel.ble.bean.PressureModeBean;
import com.zaldevel.ble.bean.RealTimeBean;
import com.zaldevel.ble.bean.RealTimeHeartRateConfigBean;
import com.zaldevel.ble.bean.ReportAutoSportStateBean;
import com.zaldevel.ble.bean.RingAutoActiveSportConfigBean;
import com.zaldevel.ble.bean.RingChargingCaseInfoBean;
import com.zaldevel.ble.bean.RingSarCalibrationResultBean;
import com.zaldevel.ble.bean.RingSleepConfigBean;
import com.zaldevel.ble.bean.RingSleepInvalidReasonBean;
import com.zaldevel.ble.bean.RingSportDataBean;
import com.zaldevel.ble.bean.RingSportStatusBean;
import com.zaldevel.ble.bean.SWBRMonitorBean;
import com.zaldevel.ble.bean.SWHRMonitorBean;
import com.zaldevel.ble.bean.SWHRVMonitorBean;
import com.zaldevel.ble.bean.SWSPO2MonitorBean;
import com.zaldevel.ble.bean.SchedulerBean;
import com.zaldevel.ble.bean.SchoolBean;
import com.zaldevel.ble.bean.ScreenDisplayBean;
import com.zaldevel.ble.bean.ScreenSettingBean;
import com.zaldevel.ble.bean.SecondaryScreenWearDataBean;
import com.zaldevel.ble.bean.SimpleSettingSummaryBean;
import com.zaldevel.ble.bean.SleepModeBean;
import com.zaldevel.ble.bean.SleepReminder;
import com.zaldevel.ble.bean.SportRequestBean;
import com.zaldevel.ble.bean.SportResponseBean;
import com.zaldevel.ble.bean.SportStatusBean;
import com.zaldevel.ble.bean.StockSymbolBean;
import com.zaldevel.ble.bean.UserInfo;
import com.zaldevel.ble.bean.WatchFaceInstallResultBean;
import com.zaldevel.ble.bean.WatchFaceListBean;
import com.zaldevel.ble.bean.WidgetBean;
import com.zaldevel.ble.bean.WorldClockBean;
import com.zaldevel.ble.bean.WristScreenBean;
import com.zaldevel.ble.callback.ActiveMeasureCallBack;
import com.zaldevel.ble.callback.AutoSportDataCallBack;
import com.zaldevel.ble.callback.BandReportAutoSportCallBack;
import com.zaldevel.ble.callback.BluetoothNameSettingCallBack;
import com.zaldevel.ble.callback.BreathingRelaxationReminderCallBack;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.CallReminderModeCallback;
import com.zaldevel.ble.callback.CallStateCallBack;
import com.zaldevel.ble.callback.ConnectTrackingCallBack;
import com.zaldevel.ble.callback.ContactCallBack;
import com.zaldevel.ble.callback.DevDataCallBack;
import com.zaldevel.ble.callback.DeviceBatteryReportingCallBack;
import com.zaldevel.ble.callback.DeviceInfoCallBack;
import com.zaldevel.ble.callback.DeviceLargeFileStatusListener;
import com.zaldevel.ble.callback.DeviceMptPowerLogCallBack;
import com.zaldevel.ble.callback.DeviceReminderEventCallBack;
import com.zaldevel.ble.callback.DeviceWatchFaceFileStatusListener;
import com.zaldevel.ble.callback.DiyWatchFaceCallBack;
import com.zaldevel.ble.callback.EVCarReqCallBack;
import com.zaldevel.ble.callback.EmergencyContactSosCallBack;
import com.zaldevel.ble.callback.EmergencyContactsCallBack;
import com.zaldevel.ble.callback.ErrorLogCallBack;
import com.zaldevel.ble.callback.EsimEidSettingsCallBack;
import com.zaldevel.ble.callback.EsimHttpDataCallBack;
import com.zaldevel.ble.callback.ExamModeDetailCallback;
import com.zaldevel.ble.callback.FamilyContactListCallback;
import com.zaldevel.ble.callback.FirmwareLogStateCallBack;
import com.zaldevel.ble.callback.GlodFriendContactsCallBack;
import com.zaldevel.ble.callback.GlodFriendEmojiCallBack;
import com.zaldevel.ble.callback.HeartRateLeakageRawCallBack;
import com.zaldevel.ble.callback.LanguageCallBack;
import com.zaldevel.ble.callback.MicroCallBack;
import com.zaldevel.ble.callback.MusicCallBack;
import com.zaldevel.ble.callback.PhysiologicalCycleCallBack;
import com.zaldevel.ble.callback.QuickReplyCallBack;
import com.zaldevel.ble.callback.RealTimeDataCallBack;
import com.zaldevel.ble.callback.RealTimeHeartRateCallback;
import com.zaldevel.ble.callback.RequestClassicBleConnectStatusCallBack;
import com.zaldevel.ble.callback.RequestDeviceBindStateCallBack;
import com.zaldevel.ble.callback.RingAllDaySleepConfigCallBack;
import com.zaldevel.ble.callback.RingAutoActiveSportConfigCallBack;
import com.zaldevel.ble.callback.RingChargingCaseInfoCallBack;
import com.zaldevel.ble.callback.RingSarCalibrationResultCallBack;
import com.zaldevel.ble.callback.RingSleepInvalidReasonCallBack;
import com.zaldevel.ble.callback.RingSportCallBack;
import com.zaldevel.ble.callback.SecondaryScreenSportCallBack;
import com.zaldevel.ble.callback.SettingMenuCallBack;
import com.zaldevel.ble.callback.SportCallBack;
import com.zaldevel.ble.callback.StockCallBack;
import com.zaldevel.ble.callback.UserInfoCallBack;
import com.zaldevel.ble.callback.VerifyUserIdCallBack;
import com.zaldevel.ble.callback.WatchFaceCallBack;
import com.zaldevel.ble.callback.WatchFaceInstallCallBack;
import com.zaldevel.ble.callback.WatchFaceListCallBack;
import com.zaldevel.ble.callback.WearActiveMeasureCallBack;
import com.zaldevel.ble.callback.WeatherCallBack;
import com.zaldevel.ble.utils.BehaviorLogger;
import com.zaldevel.ble.utils.BleLogModeUtils;
import com.zaldevel.ble.utils.BleLogger;
import com.zaldevel.ble.utils.BleUtils;
import com.zaldevel.ble.utils.DeviceLog;
import com.zaldevel.ble.utils.DisReasonUtils;
import com.zh.ble.wear.protobuf.BindAccountProtos;
import com.zh.ble.wear.protobuf.CommonProtos;
import com.zh.ble.wear.protobuf.DeviceProtos;
import com.zh.ble.wear.protobuf.FactoryProtos;
import com.zh.ble.wear.protobuf.FitnessProtos;
import com.zh.ble.wear.protobuf.LargeFileProtos;
import com.zh.ble.wear.protobuf.MicroFunctionProtos;
import com.zh.ble.wear.protobuf.MusicProtos;
import com.zh.ble.wear.protobuf.NotificationProtos;
import com.zh.ble.wear.protobuf.SettingMenuProtos;
import com.zh.ble.wear.protobuf.SportingProtos;
import com.zh.ble.wear.protobuf.SystemTimeProtos;
import com.zh.ble.wear.protobuf.UserProfilesProtos;
import com.zh.ble.wear.protobuf.WatchFaceProtos;
import com.zh.ble.wear.protobuf.WearProtos;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BleParsing {

    private static final String TAG = "BleParsing";
    /**
     * Created on the first call to parsing and then reused, so every decoded frame is handled on
     * the main thread in the order the frames were posted.
     */
    private static Handler switchMainHandler;
    /**
     * Public static accumulator for the chunked contact-list reply (id 190). It holds the merged
     * chunks until the expected total has arrived, then is reset to null, so it carries state from
     * one frame to the next.
     */
    public static ContactLotBean nativeContactLotBean;

    /**
     * Main-looper handler that runs the delayed MyRequestRunnable timers. Every post and removal
     * for the settings refresh goes through this one handler, which lets removeCallbacks cancel a
     * pending timer before it is restarted.
     */
    private static final Handler mRefDeviceSettingHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a setting id to the runnable of the query that is currently in flight. While an id is
     * present, deviceRefSetting only counts new notices for it and sends no query. The runnable's
     * run method removes the entry again.
     */
    private static final ConcurrentHashMap<Integer, MyRequestRunnable> requestMap = new ConcurrentHashMap<>();

    /**
     * One timer object per setting id. deviceRefSetting counts how many device notices arrived for
     * the id. When the timer fires after the quiet delay, run either ends the window or issues one
     * follow-up query. The same instance is reused for the id's whole lifetime, so
     * Handler.removeCallbacks can find and cancel it.
     */
    private static class MyRequestRunnable implements Runnable {

        /**
         * Number of deviceRefSetting calls for this id since the last run. The first call already
         * sends a query, so a value above 1 means later notices came in while that query was
         * pending.
         */
        private int runCount = 0;
        /**
         * Setting id passed back to deviceRefSetting when a follow-up query is needed. It is
         * always the same number as this runnable's key in requestMap.
         */
        private final int deviceRequestRefId;

        public MyRequestRunnable(int deviceRequestRefId) {
            this.deviceRequestRefId = deviceRequestRefId;
        }

        /**
         * Called once per deviceRefSetting call for this id, before deciding whether to send. This
         * means the first notice also counts, bringing the value to 1.
         */
        public void executionCount() {
            this.runCount++;
        }

        // Drops this runnable from the pending requests; if it was counted more than once,
        // a device setting refresh is triggered.
        @Override
        public void run() {
            // Removes by value rather than by key. In the shown code each runnable is stored only
            // under its own id, so this clears at most that one entry. Once it is gone, the next
            // deviceRefSetting call for the id will send a fresh query.
            final Iterator<Integer> iterator = requestMap.keySet().iterator();
            while (iterator.hasNext()) {
                Integer requestRefId = iterator.next();
                if (requestMap.get(requestRefId) == this) {
                    iterator.remove();
                }
            }
            BleLogger.d(BleParsing.TAG, "runCount:" + runCount);
            // Example: three notices in quick succession raise runCount to 3. The first one sent a
            // query, and after the quiet delay the count above 1 causes one more deviceRefSetting
            // call, so the final state is read again. A single notice leaves runCount at 1, and
            // the window just ends.
            if (runCount > 1) {
                runCount = 0;
                deviceRefSetting(deviceRequestRefId);
            }
            runCount = 0;
        }
    }

    /**
     * Lazily created cache of timer objects, one per setting id. Keeping the same instance per id
     * lets removeCallbacks cancel the earlier post for that id and lets requestMap compare entries
     * by identity.
     */
    private static MyRequestRunnable getSpo2MonitorRunnable = null;
    private static MyRequestRunnable getHrvMonitorRunnable = null;
    private static MyRequestRunnable getHeartRateMonitorRunnable = null;
    private static MyRequestRunnable getBreathingRelaxationMonitorRunnable = null;
    private static MyRequestRunnable getPressureModeRunnable = null;
    private static MyRequestRunnable getSedentaryReminderRunnable = null;
    private static MyRequestRunnable getHeartRateReminderRunnable = null;
    private static MyRequestRunnable getHaveMealsReminderRunnable = null;
    private static MyRequestRunnable getWashHandReminderRunnable = null;
    private static MyRequestRunnable getDrinkWaterReminderRunnable = null;
    private static MyRequestRunnable getMotionRecognitionRunnable = null;
    private static MyRequestRunnable getMedicationReminderRunnable = null;
    private static MyRequestRunnable getWristScreenRunnable = null;
    private static MyRequestRunnable getFindWearSettingsRunnable = null;
    private static MyRequestRunnable getClassicBluetoothStateRunnable = null;
    private static MyRequestRunnable getBreathingLightSettingsRunnable = null;
    private static MyRequestRunnable getScreenDisplayRunnable = null;
    private static MyRequestRunnable getSleepModeRunnable = null;
    private static MyRequestRunnable getNotificationSettingsRunnable = null;
    private static MyRequestRunnable getMusicInfoRunnable = null;
    private static MyRequestRunnable getSchoolModeRunnable = null;
    private static MyRequestRunnable getScreenSettingRunnable = null;
    private static MyRequestRunnable getCustomizeSetRunnable = null;
    private static MyRequestRunnable getPowerSavingRunnable = null;
    private static MyRequestRunnable getDoNotDisturbModeRunnable = null;
    private static MyRequestRunnable getScheduleRunnable = null;
    private static MyRequestRunnable getEventInfoListRunnable = null;
    private static MyRequestRunnable getClockInfoListRunnable = null;
    private static MyRequestRunnable getWorldClockListRunnable = null;
    private static MyRequestRunnable getRingSportStatusRunnable = null;
    private static MyRequestRunnable getRingAutoSportDataListRunnable = null;
    private static MyRequestRunnable getRealTimeHeartRateConfigRunnable = null;
    private static MyRequestRunnable getDeviceVibrationIntensityRunnable = null;
    private static MyRequestRunnable getContinuousTemperatureRunnable = null;
    private static MyRequestRunnable getContinuousBloodOxyGenSettingsRunnable = null;
    private static MyRequestRunnable getPhysiologicalCycleRunnable = null;
    private static MyRequestRunnable getRapidEyeMovementRunnable = null;
    private static MyRequestRunnable getOverlayScreenRunnable = null;

    /**
     * Debounces setting-change notices from the device. The first notice for an id counts 1,
     * records the id in requestMap, sends the matching get request at once and starts the timer.
     * Later notices within the delay only raise the count and restart the timer. When the id has
     * been quiet for DELAYED_DEVICE_REF_SETTING, the runnable clears the map entry and sends at
     * most one more query.
     */
    private static void deviceRefSetting(int cmdIndex) {
        // Writes a behaviour log entry naming the id through its protobuf enum before any case is
        // chosen, so every call is logged, including ids this switch has no case for.
        BehaviorLogger.log("SDK", "DeviceRequest", WearProtos.SEWear.SEFunctionId.forNumber(cmdIndex).name() + " " + cmdIndex);
        MyRequestRunnable deviceRequestRef = null;
        // Case labels are in hex, while the dispatcher in parsing passes the same numbers in
        // decimal: 0x34 is 52, 0xD8 is 216 and 0x2FC is 764. An id without a case here leaves
        // deviceRequestRef null, so after the log nothing is sent or scheduled.
        switch (cmdIndex) {
            // Pattern shared by every case: create the runnable for the id if absent, count this
            // call, and send the get request only when no entry for the id sits in requestMap.
            // Repeated notices therefore never stack queries for the same id.
            case 0x34://世界时钟
                if (getWorldClockListRunnable == null) getWorldClockListRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getWorldClockListRunnable;
                deviceRequestRef.executionCount();
                // An entry means a query for this id is still inside its debounce window. Skipping
                // the send here is what keeps repeated notices from sending duplicate world-clock
                // requests.
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getWorldClockListRunnable);
                    ControlBleTools.getInstance().getWorldClockList(null);
                }
                break;
            // 0x6F is 111 in the dispatcher. It asks for the ring's auto-exercise data list, whose
            // reply is parsed under id 110 into AutoSportDataBean objects.
            case 0x6F://获取指环自动锻炼
                if (getRingAutoSportDataListRunnable == null)
                    getRingAutoSportDataListRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getRingAutoSportDataListRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getRingAutoSportDataListRunnable);
                    ControlBleTools.getInstance().getAutoSportData(null);
                }
                break;
            // 0xC0 is 192. Unlike the other cases, this one sends nothing to the device. It asks
            // the app, through MusicCallBack.onRequestMusic, to provide the current music state.
            // With no music listener, the map entry and timer are still set up.
            case 0xC0://音乐控制
                if (getMusicInfoRunnable == null)
                    getMusicInfoRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getMusicInfoRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getMusicInfoRunnable);
                    MusicCallBack musicCallBack = CallBackUtils.musicCallBack;
                    if (musicCallBack != null) {
                        musicCallBack.onRequestMusic();
                    }
                }
                break;
            // 0xD5 is 213. It re-reads the schedule event list, which comes back under id 211
            // together with the device's maximum event count.
            case 0xD5://日程信息
                if (getEventInfoListRunnable == null)
                    getEventInfoListRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getEventInfoListRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getEventInfoListRunnable);
                    ControlBleTools.getInstance().getEventInfoList(null);
                }
                break;
            // 0xD2 is 210. It re-reads the wrist-raise screen setting, which is delivered as a
            // WristScreenBean under id 208.
            case 0xD2://亮屏方式设置
                if (getWristScreenRunnable == null)
                    getWristScreenRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getWristScreenRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getWristScreenRunnable);
                    ControlBleTools.getInstance().getWristScreen(null);
                }
                break;
            // 0xE4 is 228. It re-reads the drink-water reminder, whose reply (id 226) is wrapped
            // in the shared CommonReminderBean.
            case 0xE4://喝水提醒
                if (getDrinkWaterReminderRunnable == null)
                    getDrinkWaterReminderRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getDrinkWaterReminderRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getDrinkWaterReminderRunnable);
                    ControlBleTools.getInstance().getDrinkWaterReminder(null);
                }
                break;
            // 0xD8 is 216. It re-reads heart rate monitoring, answered under id 214 as a
            // HeartRateMonitorBean.
            case 0xD8://心率检测设置
                if (getHeartRateMonitorRunnable == null)
                    getHeartRateMonitorRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getHeartRateMonitorRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getHeartRateMonitorRunnable);
                    ControlBleTools.getInstance().getHeartRateMonitor(null);
                }
                break;
            // 0xDB is 219. It re-reads the sedentary reminder, answered under id 217.
            case 0xDB://久坐提醒
                if (getSedentaryReminderRunnable == null)
                    getSedentaryReminderRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getSedentaryReminderRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getSedentaryReminderRunnable);
                    ControlBleTools.getInstance().getSedentaryReminder(null);
                }
                break;
            // 0xDE is 222. It re-reads the alarm list, answered under id 220 with the maximum
            // number of clocks the device supports.
            case 0xDE://闹钟信息
                if (getClockInfoListRunnable == null)
                    getClockInfoListRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getClockInfoListRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getClockInfoListRunnable);
                    ControlBleTools.getInstance().getClockInfoList(null);
                }
                break;
            // 0xE1 is 225. It re-reads the medication reminder, answered under id 223.
            case 0xE1://吃药提醒
                if (getMedicationReminderRunnable == null)
                    getMedicationReminderRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getMedicationReminderRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getMedicationReminderRunnable);
                    ControlBleTools.getInstance().getMedicationReminder(null);
                }
                break;
            // 0xE7 is 231. It re-reads do-not-disturb mode, answered under id 229.
            case 0xE7://勿扰模式
                if (getDoNotDisturbModeRunnable == null)
                    getDoNotDisturbModeRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getDoNotDisturbModeRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getDoNotDisturbModeRunnable);
                    ControlBleTools.getInstance().getDoNotDisturbMode(null);
                }
                break;
            // 0xEA is 234. It re-reads vibration intensity, which the reply (id 232) reports as a
            // plain enum number.
            case 0xEA://震动强度
                if (getDeviceVibrationIntensityRunnable == null)
                    getDeviceVibrationIntensityRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getDeviceVibrationIntensityRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getDeviceVibrationIntensityRunnable);
                    ControlBleTools.getInstance().getDeviceVibrationIntensity(null);
                }
                break;
            // 0xED is 237. It re-reads power saving, which the reply (id 235) reports as an on
            // flag.
            case 0xED://省电设置
                if (getPowerSavingRunnable == null)
                    getPowerSavingRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getPowerSavingRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getPowerSavingRunnable);
                    ControlBleTools.getInstance().getPowerSaving(null);
                }
                break;
            // 0xF0 is 240. It re-reads the overlay screen switch, answered under id 238.
            case 0xF0://覆盖屏幕设置
                if (getOverlayScreenRunnable == null)
                    getOverlayScreenRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getOverlayScreenRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getOverlayScreenRunnable);
                    ControlBleTools.getInstance().getOverlayScreen(null);
                }
                break;
            // 0xF3 is 243. It re-reads the information screen display setting, answered under id
            // 241.
            case 0xF3://屏幕显示设置
                if (getScreenDisplayRunnable == null)
                    getScreenDisplayRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getScreenDisplayRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getScreenDisplayRunnable);
                    ControlBleTools.getInstance().getScreenDisplay(null);
                }
                break;
            // 0xF6 is 246. It re-reads the physiological cycle, answered under id 244 to its own
            // callback rather than the settings menu listener.
            case 0xF6://生理周期
                if (getPhysiologicalCycleRunnable == null)
                    getPhysiologicalCycleRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getPhysiologicalCycleRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getPhysiologicalCycleRunnable);
                    ControlBleTools.getInstance().getPhysiologicalCycle(null);
                }
                break;
            // 0xF9 is 249. It re-reads the screen setting, answered under id 247.
            case 0xF9://屏幕设置
                if (getScreenSettingRunnable == null)
                    getScreenSettingRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getScreenSettingRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getScreenSettingRunnable);
                    ControlBleTools.getInstance().getScreenSetting(null);
                }
                break;
            // 0xFD is 253. It re-reads rapid eye movement monitoring, answered under id 251 as an
            // on flag.
            case 0xFD://快速眼动监测
                if (getRapidEyeMovementRunnable == null)
                    getRapidEyeMovementRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getRapidEyeMovementRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getRapidEyeMovementRunnable);
                    ControlBleTools.getInstance().getRapidEyeMovement(null);
                }
                break;
            // 0x165 is 357. It re-reads the ring's sport status, answered under id 356.
            case 0x165://指环运动状态
                if (getRingSportStatusRunnable == null)
                    getRingSportStatusRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getRingSportStatusRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getRingSportStatusRunnable);
                    ControlBleTools.getInstance().getRingSportStatus(null);
                }
                break;
            // 0x1D0 is 464. It re-reads automatic motion recognition, answered under id 254 with
            // separate start and stop switches.
            case 0x1D0://动作识别
                if (getMotionRecognitionRunnable == null)
                    getMotionRecognitionRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getMotionRecognitionRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getMotionRecognitionRunnable);
                    ControlBleTools.getInstance().getMotionRecognition(null);
                }
                break;
            // 0x1D9 is 473. It re-reads the meal reminder, answered under id 471.
            case 0x1D9: //吃饭提醒
                if (getHaveMealsReminderRunnable == null)
                    getHaveMealsReminderRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getHaveMealsReminderRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getHaveMealsReminderRunnable);
                    ControlBleTools.getInstance().getHaveMealsReminder(null);
                }
                break;
            // 0x1DC is 476. It re-reads the hand-washing reminder, answered under id 474.
            case 0x1DC: //洗手提醒
                if (getWashHandReminderRunnable == null)
                    getWashHandReminderRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getWashHandReminderRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getWashHandReminderRunnable);
                    ControlBleTools.getInstance().getWashHandReminder(null);
                }
                 break;
            // 0x1DF is 479. It re-reads continuous body temperature, answered under id 477.
            case 0x1DF://连续测温设置
                if (getContinuousTemperatureRunnable == null)
                    getContinuousTemperatureRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getContinuousTemperatureRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getContinuousTemperatureRunnable);
                    ControlBleTools.getInstance().getContinuousTemperature(null);
                }
                break;
            // 0x1E2 is 482 decimal. It re-reads the classic Bluetooth state setting, answered
            // under id 480.
            case 0x1E2://经典蓝牙状态
                if (getClassicBluetoothStateRunnable == null)
                    getClassicBluetoothStateRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getClassicBluetoothStateRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getClassicBluetoothStateRunnable);
                    ControlBleTools.getInstance().getClassicBluetoothState(null);
                }
                break;
            // 0x1E5 is 485. It re-reads school mode, answered under id 483.
            case 0x1E5: //学校模式
                if (getSchoolModeRunnable == null)
                    getSchoolModeRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getSchoolModeRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getSchoolModeRunnable);
                    ControlBleTools.getInstance().getSchoolMode(null);
                }
                break;
            // 0x1E8 is 488. It re-reads the schedule reminder list, answered under id 486.
            case 0x1E8: //日程提醒事件
                if (getScheduleRunnable == null)
                    getScheduleRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getScheduleRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getScheduleRunnable);
                    ControlBleTools.getInstance().getScheduleReminder(null);
                }
                break;
            // 0x1EB is 491. It re-reads sleep mode, answered under id 489.
            case 0x1EB: //睡眠模式设置
                if (getSleepModeRunnable == null)
                    getSleepModeRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getSleepModeRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getSleepModeRunnable);
                    ControlBleTools.getInstance().getSleepMode(null);
                }
                break;
            // 0x1EE is 494. It re-reads pressure mode, answered under id 492.
            case 0x1EE: //压力模式
                if (getPressureModeRunnable == null)
                    getPressureModeRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getPressureModeRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getPressureModeRunnable);
                    ControlBleTools.getInstance().getPressureMode(null);
                }
                break;
            // 0x1F1 is 497. It re-reads notification settings, answered under id 495.
            case 0x1F1://通知设置
                if (getNotificationSettingsRunnable == null)
                    getNotificationSettingsRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getNotificationSettingsRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getNotificationSettingsRunnable);
                    ControlBleTools.getInstance().getNotificationSettings(null);
                }
                break;
            // 0x1F4 is 500. It re-reads continuous blood oxygen settings, answered under id 498.
            case 0x1F4://连续血氧监测设定
                if (getContinuousBloodOxyGenSettingsRunnable == null)
                    getContinuousBloodOxyGenSettingsRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getContinuousBloodOxyGenSettingsRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getContinuousBloodOxyGenSettingsRunnable);
                    ControlBleTools.getInstance().getContinuousBloodOxygenSettings(null);
                }
                break;
            // 0x1F7 is 503. It re-reads the find-wearable settings, answered under id 501.
            case 0x1F7: //查找手环
                if (getFindWearSettingsRunnable == null)
                    getFindWearSettingsRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getFindWearSettingsRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getFindWearSettingsRunnable);
                    ControlBleTools.getInstance().getFindWearSettings(null);
                }
                break;
            // 0x2D6 is 726. It re-reads the customize setting, whose reply under id 724 carries
            // the left-click option.
            case 0x2D6: //自定义设置
                if (getCustomizeSetRunnable == null)
                    getCustomizeSetRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getCustomizeSetRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getCustomizeSetRunnable);
                    ControlBleTools.getInstance().getCustomizeSet(null);
                }
                break;
            // 0x2DC is 732. It re-reads the real-time heart rate configuration, answered under id
            // 730 to the real-time heart rate callback.
            case 0x2DC: // 实时心率配置
                if (getRealTimeHeartRateConfigRunnable == null)
                    getRealTimeHeartRateConfigRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getRealTimeHeartRateConfigRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getRealTimeHeartRateConfigRunnable);
                    ControlBleTools.getInstance().getRealTimeHeartRateConfig(null);
                }
                break;
            // 0x2E0 is 736. It re-reads the breathing light settings, answered under id 734.
            case 0x2E0: // 呼吸灯配置
                if (getBreathingLightSettingsRunnable == null)
                    getBreathingLightSettingsRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getBreathingLightSettingsRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getBreathingLightSettingsRunnable);
                    ControlBleTools.getInstance().getBreathingLightSettings(null);
                }
                break;
            // 0x2F2 is 754. It re-reads the SpO2 monitor setting, answered under id 752.
            case 0x2F2: // 血氧配置
                if (getSpo2MonitorRunnable == null)
                    getSpo2MonitorRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getSpo2MonitorRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getSpo2MonitorRunnable);
                    ControlBleTools.getInstance().getSWSPO2Monitor(null);
                }
                break;
            // 0x2F5 is 757. It re-reads the HRV monitor setting, answered under id 755.
            case 0x2F5: // HRV配置
                if (getHrvMonitorRunnable == null)
                    getHrvMonitorRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getHrvMonitorRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getHrvMonitorRunnable);
                    ControlBleTools.getInstance().getSWHRVMonitor(null);
                }
                break;
            // 0x2F8 is 760. It re-reads the breathing relaxation monitor, answered under id 758.
            case 0x2F8: // 呼吸率配置
                if (getBreathingRelaxationMonitorRunnable == null)
                    getBreathingRelaxationMonitorRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getBreathingRelaxationMonitorRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getBreathingRelaxationMonitorRunnable);
                    ControlBleTools.getInstance().getSWBRMonitor(null);
                }
                break;
            // 0x2FC is 764. It re-reads the heart rate reminder, answered under id 762 as an
            // SWHRMonitorBean.
            case 0x2FC: // 心率提醒配置
                if (getHeartRateReminderRunnable == null)
                    getHeartRateReminderRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getHeartRateReminderRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getHeartRateReminderRunnable);
                    ControlBleTools.getInstance().getSWHRMonitor(null);
                }
                break;

        }
        // Removing the earlier post before posting again restarts the quiet period on every call.
        // The timer only fires once no notice for this id has come in for
        // DELAYED_DEVICE_REF_SETTING milliseconds. Without the removal, each notice would queue
        // its own run.
        if (deviceRequestRef != null) {
            mRefDeviceSettingHandler.removeCallbacks(deviceRequestRef);
            mRefDeviceSettingHandler.postDelayed(deviceRequestRef, BleCommonAttributes.DELAYED_DEVICE_REF_SETTING);
        }

    }

    /**
     * Turns a protobuf error code into a SendCmdState by its wire number: 1 becomes NOT_SUPPORT, 2
     * DEPENDENCY_NOT_READY, 3 FAILED and 4 PARAM_ERROR. Every other number, including 0, falls to
     * the default and yields UNKNOWN, so the SUCCEED starting value is always overwritten.
     */
    private static SendCmdState onResponseState(CommonProtos.SEErrorCode seErrorCode) {
        SendCmdState sendCmdState = SendCmdState.SUCCEED;
        switch (seErrorCode.getNumber()) {
            case 1:
                sendCmdState = SendCmdState.NOT_SUPPORT;
                break;
            case 2:
                sendCmdState = SendCmdState.DEPENDENCY_NOT_READY;
                break;
            case 3:
                sendCmdState = SendCmdState.FAILED;
                break;
            case 4:
                sendCmdState = SendCmdState.PARAM_ERROR;
                break;
            default:
                sendCmdState = SendCmdState.UNKNOWN;
                break;
        }
        return sendCmdState;
    }

    /**
     * Reduces a device-supplied file name to its last path segment through java.io.File, so
     * "logs/a/x.log" becomes "x.log". The special names "." and ".." return an empty string, which
     * the log-file case treats as "write nothing".
     */
    private static String logFileName(String fileName) {
        String name = new File(fileName).getName();
        if (".".equals(name) || "..".equals(name)) {
            return "";
        }
        return name;
    }

    /**
     * Entry point for raw frames from the BLE layer. It only queues the work on the main looper
     * and returns, so callers on a Bluetooth thread never block, and every listener call below
     * happens on the main thread. The byte array is decoded later, when the posted runnable runs.
     */
    public static void parsing(final byte[] result) {
        // Lazy creation with no lock. It relies on parsing being called in a way that does not
        // race on this first check.
        if (switchMainHandler == null) {
            switchMainHandler = new Handler(Looper.getMainLooper());
        }
        switchMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stays 0 if parseFrom fails. The catch block then reports UNKNOWN under id 0, the
                // same id the switch uses for the MTU reply.
                int mId = 0;
                try {
                    // A malformed frame throws here, and control goes straight to the catch block,
                    // which reports an UNKNOWN state. No listener sees partial data.
                    WearProtos.SEWear seWear = WearProtos.SEWear.parseFrom(result);
                    mId = seWear.getId();
                    int errorCodeNumber = seWear.getErrorCode().getNumber();
                    // Separate try so that a failure while building the diagnostic line, for
                    // example for an id the enum does not know, cannot stop the state report or
                    // the dispatch that follows.
                    try {
                        BleLogger.i(TAG, "parsing id = " + BleUtils.printHexString(BleUtils.int2Bytes(mId, 2, true)) + " = " + mId + " --> " + WearProtos.SEWear.SEFunctionId.forNumber(mId) + " errorCode = " + errorCodeNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The state manager hears about every frame, including error replies, before
                    // any payload is read. The result of a command therefore reaches it even when
                    // no payload listener runs.
                    ParsingStateManager.callbackState(mId, seWear.getErrorCode());
                    // Error replies end here. Inside the switch, errorCodeNumber therefore always
                    // holds the NO_ERROR number, which the tests against it in later cases depend
                    // on.
                    if (seWear.getErrorCode() != CommonProtos.SEErrorCode.NO_ERROR) {
                        return;
                    }
                    // error == SEErrorCode.NO_ERROR
                    switch (mId) {
                        case 0: { // MTU_REQUEST_CHANGE_VALUE
                            // Default payload size when the reported MTU is out of range. The same
                            // 3-byte deduction is applied to in-range values below.
                            int mtu = 20;
                            BleLogger.w(TAG, "MTU_REQUEST_CHANGE_VALUE = " + seWear.getChangeMtu());
                            // Only values from 23 to 512 are trusted, and 3 bytes are taken off
                            // for the ATT header. A reported MTU of 247 gives a payload size of
                            // 244, while 20 or 600 leave the default of 20.
                            if (seWear.getChangeMtu() >= 23 && seWear.getChangeMtu() <= 512) {
                                mtu = seWear.getChangeMtu() - 3;
                            }
                            BleLogger.e(TAG, "mtu = " + mtu);
                            // Hands the payload size to ControlBleTools so that later outgoing
                            // data can be cut to fit this limit.
                            ControlBleTools.getInstance().nativeMethodAssignMTU(mtu);
                            // Any payload size other than 244 is reported to the error log
                            // listener as an MTU event, with the value in the message. The
                            // connection tracker below is told of success in every case.
                            if (mtu != 244) {
                                ErrorLogCallBack errorLogCallBack = CallBackUtils.errorLogCallBack;
                                if (errorLogCallBack != null) {
                                    errorLogCallBack.onResult("mtu --- " + mtu);
                                    CallBackUtils.errorLogCallBack.onError("MTU数据");
                                }
                            }
                            ConnectTrackingCallBack connectTrackingCallBack = CallBackUtils.connectTrackingCallBack;
                            if (connectTrackingCallBack != null) {
                                connectTrackingCallBack.onMTUState(ConnectTrackingCallBack.ConnectTrackingState.SUCCESS, "MTU获取成功：mtu ：" + mtu);
                            }
                            break;
                        }
                        case 16: {
                            // Device reply to a binding status query. The boolean from the bind
                            // account message is passed on unchanged.
                            BindAccountProtos.SEBindAccount seBindAccount = seWear.getBindAccount();
                            BleLogger.w(TAG, "INQUIRY_BINDING_STATUS_VALUE = " + seBindAccount);
                            boolean state = seBindAccount.getRequestBindingStatus();
                            RequestDeviceBindStateCallBack requestDeviceBindStateCallBack = CallBackUtils.requestDeviceBindStateCallBack;
                            if (requestDeviceBindStateCallBack != null) {
                                requestDeviceBindStateCallBack.onBindState(state);
                            }
                            break;
                        }
                        case 19: {
                            // Device reply to a user id verification. The device flag is inverted
                            // before it is reported: a false verifyResultType reports 1, and true
                            // reports 0.
                            BindAccountProtos.SEBindAccount seBindAccount = seWear.getBindAccount();
                            BleLogger.w(TAG, "VERIFY_USER_NUMBER_VALUE = " + seBindAccount);
                            VerifyUserIdCallBack verifyUserIdCallBack = CallBackUtils.verifyUserIdCallBack;
                            if (verifyUserIdCallBack != null) {
                                boolean result = seBindAccount.getVerifyResult().getVerifyResultType() ? false : true;
                                verifyUserIdCallBack.onVerifyState(result ? 1 : 0);
                            }
                            break;
                        }
                        case 23: { // 解绑成功，延时断开连接后回调
                            // Nothing happens unless an unbind listener is set when the reply
                            // arrives. In that case the link is dropped after 1000 ms, and the
                            // listener is called if it is still set at that point, since it may
                            // have been cleared during the delay.
                            if (CallBackUtils.unbindDeviceCallBack != null) {
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    ControlBleTools.getInstance().disconnect();
                                    if (CallBackUtils.unbindDeviceCallBack != null) {
                                        CallBackUtils.unbindDeviceCallBack.unbindDeviceSuccess();
                                    }
                                }, 1000L);
                            }
                            break;
                        }
                        case 25: {
                            BindAccountProtos.SEBindAccount seBindAccount = seWear.getBindAccount();
                            BleLogger.w(TAG, "INQUIRY_CLASSIC_BLUETOOTH_CONNECT_STATUS_VALUE = " + seBindAccount);
                            // Wraps the classic Bluetooth connection status from the bind account
                            // message for the connect-status listener.
                            BindAccountProtos.SEClassicBluetoothStatus seClassicBluetoothStatus = seBindAccount.getClassicBluetoothStatus();
                            ClassicBleStatusBean classicBleStatusBean = new ClassicBleStatusBean(seClassicBluetoothStatus);
                            RequestClassicBleConnectStatusCallBack classicBleConnectStatusCallBack = CallBackUtils.classicBleConnectStatusCallBack;
                            if (classicBleConnectStatusCallBack != null) {
                                classicBleConnectStatusCallBack.onConnectState(classicBleStatusBean);
                            }
                            break;
                        }
                        case 32: {
                            // Device info and battery status come from one reply, and each part is
                            // checked separately, so a frame may report either one, both or
                            // neither.
                            DeviceProtos.SEDeviceInfo deviceInfo = seWear.getDevice().getDeviceInfo();
                            DeviceProtos.SEDeviceBatteryStatus deviceBatteryStatus = seWear.getDevice().getDeviceInfo().getDeviceBatteryStatus();
                            BleLogger.w(TAG, "GET_DEVICE_INFO_VALUE device = " + deviceInfo);
                            BleLogger.w(TAG, "GET_DEVICE_INFO_VALUE deviceBattery = " + deviceBatteryStatus);
                            // A protobuf message with no fields set prints as an empty string, so
                            // this length test skips device info that was not filled in.
                            if (deviceInfo.toString().length() > 0) {
                                if (CallBackUtils.deviceInfoCallBack != null) {
                                    DeviceInfoBean infoBean = new DeviceInfoBean(deviceInfo);
                                    CallBackUtils.deviceInfoCallBack.onDeviceInfo(infoBean);
                                }
                            }
                            // The battery part goes to the same device info listener through
                            // onBatteryInfo. It is also written to the behaviour log whether or
                            // not a listener is set.
                            if (deviceBatteryStatus.toString().length() > 0) {
                                DeviceInfoCallBack deviceInfoCallBack = CallBackUtils.deviceInfoCallBack;
                                if (deviceInfoCallBack != null) {
                                    deviceInfoCallBack.onBatteryInfo(deviceBatteryStatus.getCapacity(), deviceBatteryStatus.getChargeStatus().getNumber());
                                }
                                BehaviorLogger.log("SDK", "PowerState", "battery:" + deviceBatteryStatus.getCapacity() +
                                        "，Status:" + deviceBatteryStatus.getChargeStatus().getNumber());
                            }
                            break;
                        }
                        case 33: {
                            // Battery-only reply. It uses the same empty-message test and logging
                            // as the battery part of the device info reply.
                            DeviceProtos.SEDeviceBatteryStatus deviceBatteryStatus = seWear.getDevice().getDeviceBatteryStatus();
                            BleLogger.w(TAG, "GET_DEVICE_BATTERY_STATUS_VALUE = " + deviceBatteryStatus);
                            if (deviceBatteryStatus.toString().length() > 0) {
                                DeviceInfoCallBack deviceInfoCallBack = CallBackUtils.deviceInfoCallBack;
                                if (deviceInfoCallBack != null) {
                                    deviceInfoCallBack.onBatteryInfo(deviceBatteryStatus.getCapacity(), deviceBatteryStatus.getChargeStatus().getNumber());
                                }
                                BehaviorLogger.log("SDK", "PowerState", "battery:" + deviceBatteryStatus.getCapacity() +
                                        "，Status:" + deviceBatteryStatus.getChargeStatus().getNumber());
                            }
                            break;
                        }
                        case 34: {
                            // Disconnect reason from the device, merged with the last reason that
                            // DisReasonUtils recorded on the phone side, so the listener gets both
                            // views in one bean.
                            DeviceProtos.SEDeviceInfo seDeviceInfo = seWear.getDevice().getDeviceInfo();
                            BleLogger.w(TAG, "GET_DEVICE_DISCONNECT_REASON_VALUE = " + seDeviceInfo);
                            if (CallBackUtils.disconnectReasonCallBack != null) {
                                DeviceInfoBean infoBean = new DeviceInfoBean(seDeviceInfo);
                                infoBean.setSdkLastDisconnectLog(DisReasonUtils.getInstance().getLastReasonLog());
                                CallBackUtils.disconnectReasonCallBack.onReason(infoBean);
                            }
                            break;
                        }
                        case 36: {
                            // Power log list from the device. Only entries whose timestamp is
                            // above 1_000_000_000 are kept.
                            DeviceProtos.SEMptPowerLog.List mptPowerLogList = seWear.getDevice().getMptPowerLogList();
                            BleLogger.w(TAG, "GET_MPT_POWER_LOG_LIST_VALUE = " + mptPowerLogList);

                            // With an empty list the listener is not called at all. With a
                            // non-empty list where every entry is filtered out, it gets an empty
                            // list.
                            if (mptPowerLogList.getListList().size() > 0) {
                                ArrayList<MptPowerLogBean> mptPowerLogBeanArrayList = new ArrayList<>();
                                for (DeviceProtos.SEMptPowerLog seMptPowerLog : mptPowerLogList.getListList()) {
                                    // Example: entries with timestamps 500 and 1_700_000_000
                                    // produce a single MptPowerLogBean, for the second entry.
                                    if (seMptPowerLog.getTimestamp() > 1_000_000_000L) {
                                        mptPowerLogBeanArrayList.add(new MptPowerLogBean(seMptPowerLog));
                                    }
                                }
                                DeviceMptPowerLogCallBack deviceMptPowerLogCallBack = CallBackUtils.deviceMptPowerLogCallBack;
                                if (deviceMptPowerLogCallBack != null) {
                                    deviceMptPowerLogCallBack.onMptPowerLogList(mptPowerLogBeanArrayList);
                                }
                            }

                            break;
                        }
                        case 37: {
                            // Battery value sent by the device unprompted. The raw protobuf
                            // message, not the bean, is what goes into the behaviour log.
                            DeviceProtos.SEDeviceBatteryValue deviceBatteryValue = seWear.getDevice().getDeviceBatteryValueRequest();
                            BleLogger.w(TAG, "DEVICE_BATTERY_VALUE_REQUEST_VALUE = " + deviceBatteryValue);
                            DeviceBatteryValueBean deviceBatteryValueBean = new DeviceBatteryValueBean(deviceBatteryValue);
                            DeviceBatteryReportingCallBack deviceBatteryReportingCallBack = CallBackUtils.deviceBatteryReportingCallBack;
                            if (deviceBatteryReportingCallBack != null) {
                                deviceBatteryReportingCallBack.onBatteryReporting(deviceBatteryValueBean);
                            }
                            BehaviorLogger.log("SDK", "PowerState", "battery:" + deviceBatteryValue);
                            break;
                        }
                        case 38: {
                            // Charging case status for ring devices, wrapped in
                            // RingChargingCaseInfoBean before logging so that the bean's text form
                            // appears in the log.
                            RingChargingCaseInfoBean ringChargingCaseInfoBean = new RingChargingCaseInfoBean(seWear.getDevice().getDeviceChargingCaseStatus());
                            BleLogger.w(TAG, "GET_CHARGING_CASE_STATUS_VALUE = " + ringChargingCaseInfoBean);
                            RingChargingCaseInfoCallBack ringChargingCaseInfoCallBack = CallBackUtils.ringChargingCaseInfoCallBack;
                            if (ringChargingCaseInfoCallBack != null) {
                                ringChargingCaseInfoCallBack.onRingChargingCaseInfo(ringChargingCaseInfoBean);
                            }
                            break;
                        }
                        case 761: {
                            // 设备请求舒缓呼吸测量
                            BleLogger.w(TAG, "DEVICE_REQUEST_BREATHING_RELAXATION_REMINDER_VALUE");
                            // The device asks the app to start a breathing relaxation measurement.
                            // No payload is read, and only the listener is notified.
                            BreathingRelaxationReminderCallBack breathingRelaxationReminderCallBack = CallBackUtils.breathingRelaxationReminderCallBack;
                            if (breathingRelaxationReminderCallBack != null) {
                                breathingRelaxationReminderCallBack.onBreathingRelaxationReminder();
                            }
                            break;
                        }
                        case 50: {
                            // World clock list. Each entry becomes one WorldClockBean in device
                            // order, and the settings menu listener gets the whole list, which may
                            // be empty.
                            SystemTimeProtos.SEWorldClockInfo.SEList list = seWear.getSystemTime().getWorldClockInfoList();
                            BleLogger.w(TAG, "GET_WORLD_CLOCK_INFO_VALUE = " + list);
                            ArrayList<WorldClockBean> worldClockBeanArrayList = new ArrayList<>();
                            for (int index = 0; index < list.getListCount(); index++) {
                                worldClockBeanArrayList.add(new WorldClockBean(list.getList(index)));
                            }
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onWorldClockResult(worldClockBeanArrayList);
                            }
                            break;
                        }
                        case 436: {
                            // Family contacts whose avatars the device lacks. Each entry becomes a
                            // FamilyContactBean for onLostAvatarFamilyContactResult.
                            NotificationProtos.SEContactsAvatar.SEList list = seWear.getNotification().getContactsAvatarList();
                            BleLogger.w(TAG, "GET_DONT_HAVE_AVATAR_LIST_VALUE = " + list);
                            List<FamilyContactListBean.FamilyContactBean> contactBeans = new ArrayList<>();
                            for (NotificationProtos.SEContactsAvatar seContactsAvatar : list.getListList()) {
                                contactBeans.add(new FamilyContactListBean.FamilyContactBean(seContactsAvatar));
                            }
                            FamilyContactListCallback familyContactListCallback = CallBackUtils.familyContactListCallback;
                            if (familyContactListCallback != null) {
                                familyContactListCallback.onLostAvatarFamilyContactResult(contactBeans);
                            }
                            break;
                        }
                        case 434: {
                            // Avatar data for one family contact, wrapped in a
                            // FamilyContactListBean for onFamilyContactResult.
                            NotificationProtos.SEContactsAvatarData seContactsAvatarData = seWear.getNotification().getContactAvatarData();
                            BleLogger.w(TAG, "GET_CONTACTS_AVATAR_DATA_VALUE = " + seContactsAvatarData);
                            FamilyContactListCallback familyContactListCallback = CallBackUtils.familyContactListCallback;
                            if (familyContactListCallback != null) {
                                familyContactListCallback.onFamilyContactResult(new FamilyContactListBean(seContactsAvatarData));
                            }
                            break;
                        }
                        case 190: {
                            // One chunk of a contact list that the device sends across several
                            // frames. Chunks are only collected while a contact lot listener is
                            // set. Without one, chunks are dropped and the accumulator is left as
                            // it was.
                            NotificationProtos.SEContactsCY_2 contactsCY_2 = seWear.getNotification().getContactsCy2();
                            BleLogger.w(TAG, "GET_CONTACTS_CY_2_LIST_VALUE = " + contactsCY_2);
                            if (CallBackUtils.contactLotCallBack != null) {
                                // The first chunk creates the accumulator and supplies maxCount
                                // and allCount. Later chunks only append their data entries.
                                if (nativeContactLotBean == null) {
                                    nativeContactLotBean = new ContactLotBean(contactsCY_2);
                                } else {
                                    ContactLotBean contactLotBean = new ContactLotBean(contactsCY_2);
                                    nativeContactLotBean.data.addAll(contactLotBean.data);
                                }
                                // The list is complete once the number of collected entries equals
                                // the announced total. Example: with allCount 250, chunks of 100,
                                // 100 and 50 trigger the callback on the third frame.
                                if (nativeContactLotBean.allCount == nativeContactLotBean.data.size()) {
                                    // A fresh bean is handed out and the static one is cleared, so
                                    // the next transfer starts from nothing rather than appending
                                    // to a finished list.
                                    ContactLotBean contactLotBean = new ContactLotBean();
                                    contactLotBean.maxCount = nativeContactLotBean.maxCount;
                                    contactLotBean.data = nativeContactLotBean.data;
                                    contactLotBean.allCount = nativeContactLotBean.allCount;
                                    CallBackUtils.contactLotCallBack.onContactLot(contactLotBean);
                                    nativeContactLotBean = null; // 清除联系人
                                }
                            }
                            break;
                        }
                        case 433: {
                            // The device asks the app to send the SOS message for its emergency
                            // contacts, which the listener receives as an EmergencyContactBean.
                            NotificationProtos.SESOSContacts seSOSContacts = seWear.getNotification().getSosContacts();
                            BleLogger.w(TAG, "REQUEST_SOS_CONTACTS_MESSAGE_SEND_VALUE = " + seSOSContacts);
                            EmergencyContactSosCallBack emergencyContactSosCallBack = CallBackUtils.emergencyContactSosCallBack;
                            if (emergencyContactSosCallBack != null) {
                                emergencyContactSosCallBack.onSosMessageNeedSent(new EmergencyContactBean(seSOSContacts));
                            }
                            break;
                        }
                        case 70: {
                            // User profile from the device. The same UserInfo feeds three calls:
                            // the profile, the weather switch and a derived daytime-sleep flag.
                            UserInfo userInfo = new UserInfo(seWear.getUserSettings().getUserProfile());
                            BleLogger.w(TAG, "GET_USER_PROFILE_VALUE = " + userInfo);
                            UserInfoCallBack userInfoCallBack = CallBackUtils.userInfoCallBack;
                            if (userInfoCallBack != null) {
                                userInfoCallBack.onUserInfo(userInfo);
                                userInfoCallBack.onAppWeatherSwitch(userInfo.appWeatherSwitch);
                                boolean daytime = false;
                                // Daytime sleep is reported only when both sleep times are present
                                // and run from hour 8 to hour 20. Start 8 and end 20 gives true,
                                // while start 22 and end 7, or a missing time, gives false.
                                if (userInfo.userSleepStartTime != null && userInfo.userSleepEndTime != null) {
                                    daytime = userInfo.userSleepStartTime.hour == 8 && userInfo.userSleepEndTime.hour == 20;
                                }
                                userInfoCallBack.onDayTimeSleep(daytime);
                            }
                            break;
                        }
                        case 65: {
                            // Language detail. The default and selected languages and every
                            // supported language are reduced to their enum wire numbers in a
                            // LanguageListBean.
                            UserProfilesProtos.SELanguageDetailed seLanguageDetailed = seWear.getUserSettings().getLanguageDetailed();
                            BleLogger.w(TAG, "GET_LANGUAGE_DETAILED_VALUE = " + seLanguageDetailed);
                            LanguageListBean languageListBean = new LanguageListBean();
                            languageListBean.defaultLanguageId = seLanguageDetailed.getDefaultLanguageId().getNumber();
                            languageListBean.selectLanguageId = seLanguageDetailed.getSelectLanguageId().getNumber();
                            for (int index = 0; index < seLanguageDetailed.getLanguageList().getListCount(); index++) {
                                languageListBean.languageList.add(seLanguageDetailed.getLanguageList().getList(index).getNumber());
                            }
                            LanguageCallBack languageCallBack = CallBackUtils.languageCallback;
                            if (languageCallBack != null) {
                                languageCallBack.onResult(languageListBean);
                            }
                            break;
                        }
                        case 320: {
                            // Auto-detected active sport configuration for the ring, passed as a
                            // RingAutoActiveSportConfigBean.
                            RingAutoActiveSportConfigBean ringAutoActiveSportConfigBean = new RingAutoActiveSportConfigBean(seWear.getUserSettings().getUserGomoreAutoActiveSport());
                            BleLogger.w(TAG, "GET_GOMORE_AUTO_ACTIVE_SPORT_CONFIG_VALUE = " + ringAutoActiveSportConfigBean.toString());
                            RingAutoActiveSportConfigCallBack ringAutoActiveSportConfigCallBack = CallBackUtils.ringAutoActiveSportConfigCallBack;
                            if (ringAutoActiveSportConfigCallBack != null) {
                                ringAutoActiveSportConfigCallBack.onConfig(ringAutoActiveSportConfigBean);
                            }
                            break;
                        }
                        case 72: {
                            // All-day sleep configuration for the ring, passed as a
                            // RingSleepConfigBean.
                            RingSleepConfigBean ringSleepConfigBean = new RingSleepConfigBean(seWear.getUserSettings().getUserGomoreAlldaySleep());
                            BleLogger.w(TAG, "GET_GOMORE_ALLDAY_SLEEP_CONFIG_VALUE = " + ringSleepConfigBean.toString());
                            RingAllDaySleepConfigCallBack ringAllDaySleepConfigCallBack = CallBackUtils.ringAllDaySleepConfigCallBack;
                            if (ringAllDaySleepConfigCallBack != null) {
                                ringAllDaySleepConfigCallBack.onSleepConfig(ringSleepConfigBean);
                            }
                            break;
                        }
                        case 510: {
                            // Sleep reminder setting, wrapped in SleepReminder for the settings
                            // menu listener.
                            SettingMenuProtos.SESleepReminder sleepReminderSettings = seWear.getSettingMenu().getSleepReminderSetting();
                            BleLogger.w(TAG, "GET_SLEEP_REMINDER_SETTINGS_VALUE = " + sleepReminderSettings);
                            SleepReminder sleepReminder = new SleepReminder(sleepReminderSettings);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onSleepReminder(sleepReminder);
                            }
                            break;
                        }
                        case 247: {
                            // Most settings replies below follow one shape: read one sub-message
                            // from the settings menu part, wrap it in a bean, log it and pass it
                            // to settingMenuCallBack if one is set. If no listener is set, the
                            // reply is dropped.
                            SettingMenuProtos.SEScreenSetting seScreenSetting = seWear.getSettingMenu().getScreenSetting();
                            BleLogger.w(TAG, "GET_SCREEN_SETTING_VALUE = " + seScreenSetting);
                            ScreenSettingBean screenSettingBean = new ScreenSettingBean(seScreenSetting);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onScreenSettingResult(screenSettingBean);
                            }
                            break;
                        }
                        case 208: {
                            // Reply to the wrist screen query, including the re-read that
                            // deviceRefSetting sends for id 210.
                            SettingMenuProtos.SEWristScreen seWristScreen = seWear.getSettingMenu().getWristScreen();
                            BleLogger.w(TAG, "GET_WRIST_SCREEN_VALUE = " + seWristScreen);
                            WristScreenBean wristScreenBean = new WristScreenBean(seWristScreen);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onWristScreenResult(wristScreenBean);
                            }
                            break;
                        }
                        case 229: {
                            // Do-not-disturb reply, also the answer to the re-read sent for id
                            // 231.
                            SettingMenuProtos.SEDoNotDisturbMode seDoNotDisturbMode = seWear.getSettingMenu().getDoNotDisturbMode();
                            BleLogger.w(TAG, "GET_DO_NOT_DISTURB_MODE_VALUE = " + seDoNotDisturbMode);
                            DoNotDisturbModeBean doNotDisturbModeBean = new DoNotDisturbModeBean(seDoNotDisturbMode);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onDoNotDisturbModeResult(doNotDisturbModeBean);
                            }
                            break;
                        }
                        case 241: {
                            // Information screen display reply, also the answer to the re-read
                            // sent for id 243.
                            SettingMenuProtos.SEInformationScreenDisplay informationScreenDisplay = seWear.getSettingMenu().getInformationScreenDisplay();
                            BleLogger.w(TAG, "GET_INFORMATION_SCREEN_DISPLAY_VALUE = " + informationScreenDisplay);
                            ScreenDisplayBean screenDisplayBean = new ScreenDisplayBean(informationScreenDisplay);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onScreenDisplayResult(screenDisplayBean);
                            }
                            break;
                        }
                        case 220: {
                            // Alarm list. The device's maximum clock count is passed with the
                            // beans, so the app can tell how many more alarms fit.
                            SettingMenuProtos.SEClockInfo.SEList list = seWear.getSettingMenu().getClockInfoList();
                            BleLogger.w(TAG, "GET_CLOCK_LIST_VALUE = " + list);
                            ArrayList<ClockInfoBean> infoBeans = new ArrayList<>();
                            for (int index = 0; index < list.getListCount(); index++) {
                                infoBeans.add(new ClockInfoBean(list.getList(index)));
                            }
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onClockInfoResult(infoBeans, list.getSupportMaxClocks());
                            }
                            break;
                        }
                        case 211: {
                            // Schedule event list, passed with the maximum number of events the
                            // device accepts.
                            SettingMenuProtos.SEEventInfo.SEList list = seWear.getSettingMenu().getEventInfoList();
                            BleLogger.w(TAG, "GET_EVENT_INFO_LIST_VALUE = " + list);
                            ArrayList<EventInfoBean> eventInfoBeans = new ArrayList<>();
                            for (int index = 0; index < list.getListCount(); index++) {
                                eventInfoBeans.add(new EventInfoBean((list.getList(index))));
                            }
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onEventInfoResult(eventInfoBeans, list.getSupportMaxEvents());
                            }
                            break;
                        }
                        case 214: {
                            // Heart rate monitoring settings, wrapped in HeartRateMonitorBean.
                            SettingMenuProtos.SEHeartRateMonitor heartRateMonitor = seWear.getSettingMenu().getHeartRateMonitor();
                            BleLogger.w(TAG, "GET_HEART_RATE_MONITOR_VALUE = " + heartRateMonitor);
                            HeartRateMonitorBean monitorBean = new HeartRateMonitorBean(heartRateMonitor);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onHeartRateMonitorResult(monitorBean);
                            }
                            break;
                        }
                        case 217: {
                            // Sedentary, medication, drink-water, meal and hand-washing reminders
                            // all share CommonReminderBean and differ only in the sub-message read
                            // and the listener method called.
                            SettingMenuProtos.SESedentaryReminder sedentaryReminder = seWear.getSettingMenu().getSedentaryReminder();
                            BleLogger.w(TAG, "GET_SEDENTARY_REMINDER_VALUE = " + sedentaryReminder);
                            CommonReminderBean bean = new CommonReminderBean(sedentaryReminder);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onSedentaryReminderResult(bean);
                            }
                            break;
                        }
                        case 223: {
                            SettingMenuProtos.SEMedicationReminder medicationReminder = seWear.getSettingMenu().getMedicationReminder();
                            BleLogger.w(TAG, "GET_MEDICATION_REMINDER_VALUE = " + medicationReminder);
                            CommonReminderBean bean = new CommonReminderBean(medicationReminder);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onMedicationReminderResult(bean);
                            }
                            break;
                        }
                        case 226: {
                            SettingMenuProtos.SEDrinkWaterReminder drinkWaterReminder = seWear.getSettingMenu().getDrinkWaterReminder();
                            BleLogger.w(TAG, "GET_DRINK_WATER_REMINDER_VALUE = " + drinkWaterReminder);
                            CommonReminderBean bean = new CommonReminderBean(drinkWaterReminder);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onDrinkWaterReminderResult(bean);
                            }
                            break;
                        }
                        case 232: {
                            // Vibration intensity is passed as its raw enum number, not as a bean.
                            SettingMenuProtos.SEVibrationIntensityMode seVibrationIntensityMode = seWear.getSettingMenu().getVibrationIntensityMode();
                            BleLogger.w(TAG, "GET_VIBRATION_INTENSITY_VALUE = " + seVibrationIntensityMode);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onVibrationResult(seVibrationIntensityMode.getNumber());
                            }
                            break;
                        }
                        case 727: {
                            // Vibration duration arrives as a plain int and is passed on
                            // unchanged.
                            int vibrationTimeValue = seWear.getSettingMenu().getVibrationIntensityTime();
                            BleLogger.w(TAG, "GET_VIBRATION_INTENSITY_TIME_VALUE = " + vibrationTimeValue);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onVibrationDurationResult(vibrationTimeValue);
                            }
                            break;
                        }
                        case 235: {
                            // Only the on flag of the power saving message is passed to the
                            // listener.
                            SettingMenuProtos.SEPowerSaving powerSaving = seWear.getSettingMenu().getPowerSaving();
                            BleLogger.w(TAG, "GET_POWER_SAVING_VALUE = " + powerSaving);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onPowerSavingResult(powerSaving.getOn());
                            }
                            break;
                        }
                        case 238: {
                            // Only the on flag of the overlay screen message is passed to the
                            // listener.
                            SettingMenuProtos.SEOverlayScreen overlayScreen = seWear.getSettingMenu().getOverlayScreen();
                            BleLogger.w(TAG, "GET_OVERLAY_SCREEN_VALUE = " + overlayScreen);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onOverlayScreenResult(overlayScreen.getOn());
                            }
                            break;
                        }
                        case 762: {
                            // Heart rate reminder settings. It is also the answer to the re-read
                            // that deviceRefSetting sends for id 764.
                            SWHRMonitorBean bean = new SWHRMonitorBean(seWear.getSettingMenu().getHearRateReminder());
                            BleLogger.w(TAG, "GET_HEART_RATE_REMINDER_VALUE = " + bean);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onSWHRMonitor(bean);
                            }
                            break;
                        }
                        case 244: {
                            // Physiological cycle settings go to their own listener instead of the
                            // settings menu listener.
                            SettingMenuProtos.SEPhysiologicalCycle physiologicalCycle = seWear.getSettingMenu().getPhysiologicalCycle();
                            BleLogger.w(TAG, "GET_PHYSIOLOGICAL_CYCLE_VALUE = " + physiologicalCycle);
                            PhysiologicalCycleBean physiologicalCycleBean = new PhysiologicalCycleBean(physiologicalCycle);
                            PhysiologicalCycleCallBack physiologicalCycleCallBack = CallBackUtils.physiologicalCycleCallBack;
                            if (physiologicalCycleCallBack != null) {
                                physiologicalCycleCallBack.onPhysiologicalCycleResult(physiologicalCycleBean);
                            }
                            break;
                        }
                        case 495: {
                            // Notification settings, wrapped before logging so that the bean's
                            // text form is what appears in the log.
                            NotificationSettingsBean notificationSettingsBean = new NotificationSettingsBean(seWear.getSettingMenu().getNotificationSettings());
                            BleLogger.w(TAG, "GET_NOTIFICATION_SETTINGS_VALUE =" + notificationSettingsBean);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onNotificationSetting(notificationSettingsBean);
                            }
                            break;
                        }
                        case 471: {
                            SettingMenuProtos.SEHaveMealsReminder haveMealsReminder = seWear.getSettingMenu().getHaveMealsReminder();
                            BleLogger.w(TAG, "GET_HAVE_MEALS_REMINDER_VALUE = " + haveMealsReminder);
                            CommonReminderBean bean = new CommonReminderBean(haveMealsReminder);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onHaveMealsReminderResult(bean);
                            }
                            break;
                        }
                        case 477: {
                            // Continuous body temperature settings, wrapped in
                            // BodyTemperatureSettingBean.
                            SettingMenuProtos.SEContinuousBodyTemperature seContinuousBodyTemperature = seWear.getSettingMenu().getContinuousBodyTemperature();
                            BleLogger.w(TAG, "GET_CONTINUOUS_BODY_TEMPERATURE_VALUE = " + seContinuousBodyTemperature);
                            BodyTemperatureSettingBean bean = new BodyTemperatureSettingBean(seContinuousBodyTemperature);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onBodyTemperatureSettingResult(bean);
                            }
                            break;
                        }
                        case 474: {
                            SettingMenuProtos.SEWashHandReminder seWashHandReminder = seWear.getSettingMenu().getWashHandReminder();
                            BleLogger.w(TAG, "GET_WASH_HAND_REMINDER_VALUE = " + seWashHandReminder);
                            CommonReminderBean bean = new CommonReminderBean(seWashHandReminder);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onWashHandReminderResult(bean);
                            }
                            break;
                        }
                        case 480: {
                            // Classic Bluetooth state setting, passed through
                            // onClassicBleStateSetting.
                            SettingMenuProtos.SEClassicBluetoothState seClassicBluetoothState = seWear.getSettingMenu().getClassicBluetoothState();
                            BleLogger.w(TAG, "GET_CLASSIC_BLUETOOTH_STATE_VALUE = " + seClassicBluetoothState);
                            ClassicBluetoothStateBean bean = new ClassicBluetoothStateBean(seClassicBluetoothState);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onClassicBleStateSetting(bean);
                            }
                            break;
                        }
                        case 758: {
                            // Breathing relaxation monitor settings, answered to the listener as
                            // an SWBRMonitorBean.
                            SWBRMonitorBean bean = new SWBRMonitorBean(seWear.getSettingMenu().getBreathingRelaxationMonitor());
                            BleLogger.w(TAG, "GET_BREATHING_RELAXATION_MONITOR_VALUE = " + bean);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onSWBRMonitor(bean);
                            }
                            break;
                        }
                        case 483: {
                            // School mode settings, wrapped in SchoolBean.
                            SettingMenuProtos.SESchoolMode seSchoolMode = seWear.getSettingMenu().getSchoolMode();
                            BleLogger.w(TAG, "GET_SCHOOL_MODE_VALUE = " + seSchoolMode);
                            SchoolBean schoolBean = new SchoolBean(seSchoolMode);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onSchoolModeResult(schoolBean);
                            }
                            break;
                        }
                        case 486: {
                            // The schedule reminder list is handed to SchedulerBean as a whole
                            // instead of being converted entry by entry here.
                            SchedulerBean schedulerBean = new SchedulerBean(seWear.getSettingMenu().getScheduleReminderList());
                            BleLogger.w(TAG, "GET_SCHEDULE_REMINDER_VALUE = " + schedulerBean);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onSchedulerResult(schedulerBean);
                            }
                            break;
                        }
                        case 489: {
                            // Sleep mode settings, wrapped in SleepModeBean.
                            SleepModeBean sleepModeBean = new SleepModeBean(seWear.getSettingMenu().getSleepMode());
                            BleLogger.w(TAG, "GET_SLEEP_MODE_VALUE = " + sleepModeBean);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onSleepModeResult(sleepModeBean);
                            }
                            break;
                        }
                        case 492: {
                            // Pressure mode settings, wrapped in PressureModeBean.
                            PressureModeBean pressureModeBean = new PressureModeBean(seWear.getSettingMenu().getPressureMode());
                            BleLogger.w(TAG, "GET_PRESSURE_MODE_VALUE = " + pressureModeBean);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onPressureModeResult(pressureModeBean);
                            }
                            break;
                        }
                        case 498: {
                            // Continuous blood oxygen settings, wrapped in
                            // ContinuousBloodOxygenSettingsBean.
                            ContinuousBloodOxygenSettingsBean continuousBloodOxygenSettingsBean = new ContinuousBloodOxygenSettingsBean(seWear.getSettingMenu().getContinuousBloodOxygenSetting());
                            BleLogger.w(TAG, "GET_CONTINUOUS_BLOOD_OXYGEN_SETTINGS_VALUE = " + continuousBloodOxygenSettingsBean);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onContinuousBloodOxygenSetting(continuousBloodOxygenSettingsBean);
                            }
                            break;
                        }
                        case 501: {
                            // Find-wearable settings, wrapped in FindWearSettingsBean.
                            FindWearSettingsBean findWearSettingsBean = new FindWearSettingsBean(seWear.getSettingMenu().getFindWearSetting());
                            BleLogger.w(TAG, "GET_FIND_WEAR_SETTINGS_VALUE = " + findWearSettingsBean);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onFindWearSettings(findWearSettingsBean);
                            }
                            break;
                        }
                        case 504: {
                            // Exam mode list. Each bean is built from an entry's data field, not
                            // from the whole entry, and the device's maximum exam count goes along
                            // to the exam listener.
                            SettingMenuProtos.SEExamData.SEList examDataList = seWear.getSettingMenu().getExamDataList();
                            BleLogger.w(TAG, "GET_EXAM_DATA_SETTINGS_VALUE = " + examDataList);
                            ArrayList<ExamSettingsBean> list = new ArrayList<>();
                            for (int index = 0; index < examDataList.getListCount(); index++) {
                                list.add(new ExamSettingsBean(examDataList.getList(index).getData()));
                            }
                            ExamModeDetailCallback examModeDetailCallback = CallBackUtils.examModeDetailCallback;
                            if (examModeDetailCallback != null) {
                                examModeDetailCallback.onExamDetail(list, examDataList.getSupportMaxExam());
                            }
                            break;
                        }
                        case 507: {
                            // Call reminder reply. Mode and volume are read separately and passed
                            // as two arguments.
                            SettingMenuProtos.SECallReminderSettings settings = seWear.getSettingMenu().getCallReminderSetting();
                            BleLogger.w(TAG, "GET_CALL_REMINDER_SETTINGS_VALUE = " + settings);
                            CallReminderModeCallback callReminderModeCallback = CallBackUtils.callReminderModeCallback;
                            if (callReminderModeCallback != null) {
                                callReminderModeCallback.onResult(settings.getMode(), settings.getVolume());
                            }
                            break;
                        }
                        case 437: {
                            // Contacts for the friend feature. Only name and id are copied into
                            // each GlodFriendContactsBean, field by field.
                            NotificationProtos.SEGlodFriendContacts.SEList glodFriendContacts = seWear.getNotification().getGlodFriendContacts();
                            BleLogger.w(TAG, "GET_DONT_HAVE_AVATAR_LIST_VALUE = " + glodFriendContacts);
                            List<GlodFriendContactsBean> beans = new ArrayList<>();
                            for (int index = 0; index < glodFriendContacts.getListCount(); index++) {
                                GlodFriendContactsBean bean = new GlodFriendContactsBean();
                                bean.callContactsName = glodFriendContacts.getList(index).getCallContactsName();
                                bean.callContactsId = glodFriendContacts.getList(index).getCallContactsId();
                                beans.add(bean);
                            }
                            GlodFriendContactsCallBack glodFriendContactsCallBack = CallBackUtils.glodFriendContactsCallBack;
                            if (glodFriendContactsCallBack != null) {
                                glodFriendContactsCallBack.onResponse(beans);
                            }
                            break;
                        }
                        // Both ids carry the same emoji message and reach the same listener
                        // method. The listener cannot tell which of the two ids arrived.
                        case 438:
                        case 439: {
                            NotificationProtos.SEGlodFriendEmoji glodFriendEmoji = seWear.getNotification().getGlodFriendEmoji();
                            BleLogger.w(TAG, "REQUEST_GLOD_FRIEND_EMOJI = " + glodFriendEmoji);
                            GlodFriendEmojiBean glodFriendEmojiBean = new GlodFriendEmojiBean(glodFriendEmoji);
                            GlodFriendEmojiCallBack glodFriendEmojiCallBack = CallBackUtils.glodFriendEmojiCallBack;
                            if (glodFriendEmojiCallBack != null) {
                                glodFriendEmojiCallBack.onEmojiData(glodFriendEmojiBean);
                            }
                            break;
                        }
                        case 724: {
                            // Only the left-click option of the customize setting is passed on.
                            SettingMenuProtos.SECustomizeSetting seCustomizeSetting = seWear.getSettingMenu().getCustomizesetting();
                            BleLogger.w(TAG, mId + " GET_CUSTOMIZE_SETTING_VALUE value = " + seCustomizeSetting.getCustomizeLeftClickSettings());
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onCustomizeLeftClickSettings(seCustomizeSetting.getCustomizeLeftClickSettings());
                            }
                            break;
                        }
                        case 740: {
                            // The eSIM EID arrives as a string and is passed on unchanged.
                            String esimEidSettings = seWear.getSettingMenu().getEsimEid();
                            BleLogger.w(TAG, "GET_ESIM_EID_SETTINGS_VALUE = " + esimEidSettings);
                            EsimEidSettingsCallBack esimEidSettingsCallBack = CallBackUtils.esimEidSettingsCallBack;
                            if (esimEidSettingsCallBack != null) {
                                esimEidSettingsCallBack.onEsimEidSettings(esimEidSettings);
                            }
                            break;
                        }
                        case 745: {
                            // eSIM HTTP data from the device, wrapped in ESIMHttpdataBean for the
                            // eSIM HTTP listener.
                            SettingMenuProtos.SEESIMHttpdata seeSIMHttpdata = seWear.getSettingMenu().getEsimHttpData();
                            BleLogger.w(TAG, "SEND_ESIM_HTTP_DATA_VALUE = " + seeSIMHttpdata);
                            ESIMHttpdataBean esimHttpdataBean = new ESIMHttpdataBean(seeSIMHttpdata);
                            EsimHttpDataCallBack esimHttpDataCallBack = CallBackUtils.esimHttpDataCallBack;
                            if (esimHttpDataCallBack != null) {
                                esimHttpDataCallBack.onEsimHttpData(esimHttpdataBean);
                            }
                        }
                        // continues into the shared log below
                        case 440:
                        case 441: {
                            BleLogger.w(TAG, "WEAR_START_MESSAGE_VALUE");
                            break;
                        }
                        case 742: {
                            // eSIM common data reaches the same listener as the EID, through
                            // onEsimCommonDataSetting.
                            EsimCommonDataBean bean = new EsimCommonDataBean(seWear.getSettingMenu().getEsimCommonDataSettings());
                            BleLogger.w(TAG, "GET_ESIM_COMMON_DATA_SETTINGS_VALUE = " + bean);
                            EsimEidSettingsCallBack esimEidSettingsCallBack = CallBackUtils.esimEidSettingsCallBack;
                            if (esimEidSettingsCallBack != null) {
                                esimEidSettingsCallBack.onEsimCommonDataSetting(bean);
                            }
                            break;
                        }
                        case 746: {
                            // The device asks the app for EV data. No payload is read, and the app
                            // is expected to answer through the EV request listener.
                            BleLogger.w(TAG, "REQUEST_GET_BREATHING_LIGHT_SETTINGS_VALUE");
                            EVCarReqCallBack evCarReqCallBack = CallBackUtils.evCarReqCallBack;
                            if (evCarReqCallBack != null) {
                                evCarReqCallBack.onReqEvData();
                            }
                            break;
                        }
                        case 747: {
                            // EV data info, wrapped in EvDataInfoBean for the settings menu
                            // listener.
                            EvDataInfoBean evDataInfoBean = new EvDataInfoBean(seWear.getSettingMenu().getEvDataInfoSt());
                            BleLogger.w(TAG, "GET_EV_DATA_INFO_VALUE = " + evDataInfoBean);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onEvDataInfo(evDataInfoBean);
                            }
                            break;
                        }
                        case 749: {
                            // Only the vehicle remind enum number is taken from the EV remind
                            // status.
                            int remind = seWear.getSettingMenu().getEvRemindStatusSt().getVehicleRemind().getNumber();
                            BleLogger.w(TAG, "GET_EV_REMIND_STATUS_VALUE = " + remind);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onEvRemindType(remind);
                            }
                            break;
                        }
                        case 766: {
                            // Low-power reminder configuration, wrapped in
                            // LowPowerReminderConfigBean.
                            LowPowerReminderConfigBean bean = new LowPowerReminderConfigBean(seWear.getSettingMenu().getConfigLowpowerReminder());
                            BleLogger.w(TAG, "GET_LOWPOWER_REMINDER_VALUE = " + bean);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onLowPowerReminderConfig(bean);
                            }
                            break;
                        }
                        case 765: {
                            // Reminder event raised on the device, passed to the device reminder
                            // event listener.
                            DeviceReminderEventBean bean = new DeviceReminderEventBean(seWear.getSettingMenu().getDeviceAppReminderEvent());
                            BleLogger.w(TAG, "DEVICE_NOTIFY_APP_REMINDER_EVENT_VALUE = " + bean);
                            DeviceReminderEventCallBack deviceReminderEventCallBack = CallBackUtils.deviceReminderEventCallBack;
                            if (deviceReminderEventCallBack != null) {
                                deviceReminderEventCallBack.onDeviceReminderEvent(bean);
                            }
                            break;
                        }
                        case 734: {
                            // Breathing light settings, also the answer to the re-read sent for id
                            // 736.
                            BreathingLightSettingsBean bean = new BreathingLightSettingsBean(seWear.getSettingMenu().getBreathingLightSettings());
                            BleLogger.w(TAG, "GET_BREATHING_LIGHT_SETTINGS_VALUE = " + bean);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onBreathingLightSettings(bean);
                            }
                            break;
                        }
                        case 250: {
                            // Summary of simple settings in one reply, wrapped in
                            // SimpleSettingSummaryBean.
                            SettingMenuProtos.SESimpleSettingSummary simpleSettingSummary = seWear.getSettingMenu().getSimpleSettingSummary();
                            BleLogger.w(TAG, "GET_SIMPLE_SETTING_SUMMARY_VALUE = " + simpleSettingSummary);
                            SimpleSettingSummaryBean summaryBean = new SimpleSettingSummaryBean(simpleSettingSummary);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onSimpleSettingResult(summaryBean);
                            }
                            break;
                        }
                        case 752: {
                            // SpO2 monitor settings, also the answer to the re-read sent for id
                            // 754.
                            SWSPO2MonitorBean swspO2MonitorBean = new SWSPO2MonitorBean(seWear.getSettingMenu().getSpo2Monitor());
                            BleLogger.w(TAG, "GET_SPO2_MONITOR_VALUE = " + swspO2MonitorBean);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onSWSPO2Monitor(swspO2MonitorBean);
                            }
                            break;
                        }
                        case 755: {
                            // HRV monitor settings, also the answer to the re-read sent for id
                            // 757.
                            SWHRVMonitorBean monitorBean = new SWHRVMonitorBean(seWear.getSettingMenu().getHrvMonitor());
                            BleLogger.w(TAG, "GET_HRV_MONITOR_VALUE = " + monitorBean);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onSWHRVMonitor(monitorBean);
                            }
                            break;
                        }
                        case 251: {
                            // Only the on flag of rapid eye movement monitoring is passed.
                            SettingMenuProtos.SERapidEyeMovement rapidEyeMovement = seWear.getSettingMenu().getRapidEyeMovement();
                            BleLogger.w(TAG, "GET_RAPID_EYE_MOVEMENT_SETTING_VALUE = " + rapidEyeMovement);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onRapidEyeMovementResult(rapidEyeMovement.getOn());
                            }
                            break;
                        }
                        case 254: {
                            // Motion recognition has two switches, one for sport start and one for
                            // sport stop, passed as separate arguments.
                            SettingMenuProtos.SEAutomaticMotionRecognition automaticMotionRecognition = seWear.getSettingMenu().getAutomaticMotionRecognition();
                            BleLogger.w(TAG, "GET_AUTOMATIC_MOTION_RECOGNITION_SETTING_VALUE = " + automaticMotionRecognition);
                            SettingMenuCallBack settingMenuCallBack = CallBackUtils.settingMenuCallBack;
                            if (settingMenuCallBack != null) {
                                settingMenuCallBack.onMotionRecognitionResult(automaticMotionRecognition.getSportStartSwitch(),
                                        automaticMotionRecognition.getSportStopSwitch());
                            }
                            break;
                        }
                        case 147: {
                            // The device tells whether it needs AGPS data. A new AgpsInfoBean
                            // carries only that need flag.
                            BleLogger.w(TAG, "REQUEST_AGPS_STATE_VALUE = " + seWear.getLargeFile().getAgpsState());
                            boolean state = seWear.getLargeFile().getAgpsState();
                            if (CallBackUtils.agpsCallBack != null) {
                                AgpsInfoBean agpsInfoBean = new AgpsInfoBean();
                                agpsInfoBean.setNeed(state);
                                CallBackUtils.agpsCallBack.onRequestState(agpsInfoBean);
                            }
                            break;
                        }
                        case 148: {
                            // Resume request for a large-file transfer. The transfer restarts from
                            // the reported piece number only when the device reports both the
                            // resume state and resume support. Otherwise the reply is just logged.
                            LargeFileProtos.SEBreakpointContinuation breakpointContinuation = seWear.getLargeFile().getBreakpointContinuation();
                            BleLogger.w(TAG, "REQUEST_BREAKPOINT_CONTINUATION_STATE_VALUE = " + breakpointContinuation);
                            if (breakpointContinuation.getBreakpointContinuationState() && breakpointContinuation.getBreakpointContinuationSupport()) {
                                // 是否可以断点续传，根据片号进行继续数据
                                ControlBleTools.getInstance().nativeMethodBreakpointFromPiece(breakpointContinuation.getBreakpointContinuationStateSn());
                            }
                            break;
                        }
                        case 469: {
                            // Stock symbol list. With no entries, the listener still gets an empty
                            // list, so a cleared list can be told apart from no reply.
                            SettingMenuProtos.SEStockSymbol.List stockSymbolList = seWear.getSettingMenu().getStockSymbolList();
                            BleLogger.w(TAG, "GET_STOCK_LIST_VALUE = " + stockSymbolList);
                            List<StockSymbolBean> stockSymbolBeans = new ArrayList<>();
                            if (stockSymbolList != null && stockSymbolList.getListCount() > 0) {
                                for (int index = 0; index < stockSymbolList.getListCount(); index++) {
                                    stockSymbolBeans.add(new StockSymbolBean(stockSymbolList.getList(index)));
                                }
                            }
                            StockCallBack stockCallBack = CallBackUtils.stockCallBack;
                            if (stockCallBack != null) {
                                stockCallBack.onStockInfoList(stockSymbolBeans);
                            }
                        }
                        break;

                        case 470: { // 设备请求股票数据
                            // The device asks for stock data. No payload is read, and the listener
                            // is expected to push the data.
                            StockCallBack stockCallBack = CallBackUtils.stockCallBack;
                            if (stockCallBack != null) {
                                stockCallBack.onWearRequestStock();
                            }
                            break;
                        }

                        case 71: {
                            // Acknowledgement of the sleep configuration write, only logged.
                            BleLogger.w(TAG, "SET_GOMORE_ALLDAY_SLEEP_CONFIG_VALUE");
                            break;
                        }

                        case 73: {
                            // Acknowledgement of the auto active sport configuration write, only
                            // logged.
                            BleLogger.w(TAG, "SET_GOMORE_AUTO_ACTIVE_SPORT_CONFIG_VALUE");
                            break;
                        }

                        // 设置类指令的应答
                        case 48:
                        case 49:
                        case 51:
                        case 64:
                        case 66:
                        case 67:
                        case 68:
                        case 69:
                        case 166:
                        case 168:
                        case 171:
                        case 173:
                        case 175:
                        case 182:
                        case 185:
                        case 187:
                        case 209:
                        case 212:
                        case 215:
                        case 218:
                        case 221:
                        case 224:
                        case 227:
                        case 230:
                        case 233:
                        case 236:
                        case 239:
                        case 242:
                        case 245:
                        case 248:
                        case 252:
                        case 255:
                        case 417:
                        case 468:
                        case 472:
                        case 475:
                        case 478:
                        case 481:
                        case 484:
                        case 487:
                        case 490:
                        case 493:
                        case 496:
                        case 499:
                        case 502:
                        case 505:
                        case 508:
                        case 511:
                        case 725:
                        case 728:
                        case 735:
                        case 738:
                        case 748:
                        case 753:
                        case 756:
                        case 759:
                        case 763:
                        case 767:
                            // Acknowledgements of settings writes only close the MODE_SET logging
                            // mode started when the write was sent. No listener is called for
                            // them.
                            BleLogModeUtils.stopModeLog(BleLogModeUtils.MODE_SET);
                            break;

                        case 52:
                        case 111:
                        case 192:
                        case 210:
                        case 213:
                        case 216:
                        case 219:
                        case 222:
                        case 225:
                        case 228:
                        case 231:
                        case 234:
                        case 237:
                        case 240:
                        case 243:
                        case 246:
                        case 249:
                        case 253:
                        case 357:
                        case 464:
                        case 473:
                        case 476:
                        case 479:
                        case 482:
                        case 485:
                        case 488:
                        case 491:
                        case 494:
                        case 497:
                        case 500:
                        case 503:
                        case 739:
                        case 754:
                        case 757:
                        case 760:
                        case 764:
                            // Device notices that a setting changed. Each id goes to
                            // deviceRefSetting, which sends one get request for that setting and
                            // merges quick repeats into at most one follow-up query.
                            BleParsing.deviceRefSetting(mId);
                            break;

                        case 178:
                        case 179:
                            // Replies to notification pushes only close the notification logging
                            // mode.
                            BleLogModeUtils.stopModeLog(BleLogModeUtils.MODE_NOTIFICATION);
                            break;

                        case 160: {
                            // The device asks the phone to ring or stop. The find-phone mode
                            // reaches the listener as its enum number.
                            MicroFunctionProtos.SEFindPhoneMode request = seWear.getMicroFunction().getFindPhoneMode();
                            BleLogger.w(TAG, "WEAR_SEND_FIND_PHONE_VALUE = " + request);
                            MicroCallBack microCallBack = CallBackUtils.microCallBack;
                            if (microCallBack != null) {
                                microCallBack.onWearSendFindPhone(request.getNumber());
                            }
                            break;
                        }

                        case 163: {
                            MicroCallBack microCallBack = CallBackUtils.microCallBack;
                            if (microCallBack != null) {
                                // Camera control from the device. The photograph mode reaches the
                                // listener as its enum number.
                                microCallBack.onPhotograph(seWear.getMicroFunction().getPhotographMode().getNumber());
                            }
                            break;
                        }

                        case 167: {
                            // Widget, application, quick widget and sport icon lists share the
                            // WidgetBean type and differ only in the list read and the listener
                            // method called.
                            MicroFunctionProtos.SEWidget.SEList widgetList = seWear.getMicroFunction().getWidgetList();
                            BleLogger.w(TAG, "GET_WIDGET_LIST_VALUE = " + widgetList);
                            ArrayList<WidgetBean> list = new ArrayList<>();
                            for (int index = 0; index < widgetList.getListCount(); index++) {
                                list.add(new WidgetBean(widgetList.getList(index)));
                            }
                            MicroCallBack microCallBack = CallBackUtils.microCallBack;
                            if (microCallBack != null) {
                                microCallBack.onWidgetList(list);
                            }
                            break;
                        }

                        case 169: {
                            MicroFunctionProtos.SEWidget.SEList applicationList = seWear.getMicroFunction().getApplicationList();
                            BleLogger.w(TAG, "GET_APPLICATION_LIST_VALUE = " + applicationList);
                            ArrayList<WidgetBean> list = new ArrayList<>();
                            for (int index = 0; index < applicationList.getListCount(); index++) {
                                list.add(new WidgetBean(applicationList.getList(index)));
                            }
                            MicroCallBack microCallBack = CallBackUtils.microCallBack;
                            if (microCallBack != null) {
                                microCallBack.onApplicationList(list);
                            }
                            break;
                        }

                        case 172: {
                            MicroFunctionProtos.SEWidget.SEList quickWidgetList = seWear.getMicroFunction().getQuickWidgetList();
                            BleLogger.w(TAG, "GET_QUICK_WIDGET_LIST_VALUE = " + quickWidgetList);
                            ArrayList<WidgetBean> list = new ArrayList<>();
                            for (int index = 0; index < quickWidgetList.getListCount(); index++) {
                                list.add(new WidgetBean(quickWidgetList.getList(index)));
                            }
                            MicroCallBack microCallBack = CallBackUtils.microCallBack;
                            if (microCallBack != null) {
                                microCallBack.onQuickWidgetList(list);
                            }
                            break;
                        }

                        case 174: {
                            MicroFunctionProtos.SEWidget.SEList sportIconList = seWear.getMicroFunction().getSportIconList();
                            BleLogger.w(TAG, "GET_SPORTS_ICON_LIST_VALUE = " + sportIconList);
                            ArrayList<WidgetBean> list = new ArrayList<>();
                            for (int index = 0; index < sportIconList.getListCount(); index++) {
                                list.add(new WidgetBean(sportIconList.getList(index)));
                            }
                            MicroCallBack microCallBack = CallBackUtils.microCallBack;
                            if (microCallBack != null) {
                                microCallBack.onSportTypeIconList(list);
                            }
                            break;
                        }

                        case 180: {
                            // Closes the notification logging mode first, before the call state is
                            // passed to the listener.
                            BleLogModeUtils.stopModeLog(BleLogModeUtils.MODE_NOTIFICATION);
                            NotificationProtos.SECallState callState = seWear.getNotification().getCallState();
                            BleLogger.w(TAG, "SEND_CALL_STATE_VALUE = " + callState.getNumber());
                            CallStateCallBack callStateCallBack = CallBackUtils.callStateCallBack;
                            if (callStateCallBack != null) {
                                callStateCallBack.onState(callState.getNumber());
                            }
                            break;
                        }

                        case 181: {
                            // Only the text of each quick reply entry is kept, in device order.
                            NotificationProtos.SEQuickReply.SEList quickReplyList = seWear.getNotification().getQuickReplyList();
                            BleLogger.w(TAG, "GET_QUICK_REPLY_LIST_VALUE = " + quickReplyList);
                            ArrayList<String> list = new ArrayList<>();
                            for (int index = 0; index < quickReplyList.getListCount(); index++) {
                                list.add(quickReplyList.getList(index).getText());
                            }
                            QuickReplyCallBack quickReplyCallBack = CallBackUtils.quickReplyCallBack;
                            if (quickReplyCallBack != null) {
                                quickReplyCallBack.onQuickReplyResult(list);
                            }
                            break;
                        }

                        case 183: {
                            // The device asks the app to send a quick reply. The phone number and
                            // text are passed as two strings.
                            NotificationProtos.SEQuickReplyMessage quickReplyMessage = seWear.getNotification().getQuickReplyMessage();
                            BleLogger.w(TAG, "SEND_QUICK_REPLY_MESSAGE_VALUE = " + quickReplyMessage);
                            QuickReplyCallBack quickReplyCallBack = CallBackUtils.quickReplyCallBack;
                            if (quickReplyCallBack != null) {
                                quickReplyCallBack.onMessage(quickReplyMessage.getPhoneNumber(), quickReplyMessage.getText());
                            }
                            break;
                        }

                        case 184: {
                            // Plain and favourite contacts use the same ContactBean type but are
                            // sent to two different listeners.
                            NotificationProtos.SEContacts.SEList contactsList = seWear.getNotification().getContactsList();
                            BleLogger.w(TAG, "GET_CONTACTS_LIST_VALUE = " + contactsList);
                            ArrayList<ContactBean> list = new ArrayList<>();
                            for (int index = 0; index < contactsList.getListCount(); index++) {
                                list.add(new ContactBean(contactsList.getList(index)));
                            }
                            ContactCallBack contactCallBack = CallBackUtils.contactCallBack;
                            if (contactCallBack != null) {
                                contactCallBack.onContactResult(list);
                            }
                            break;
                        }

                        case 186: {
                            NotificationProtos.SEContacts.SEList collectionContactsList = seWear.getNotification().getCollectionContactsList();
                            BleLogger.w(TAG, "GET_COLLECTION_CONTACTS_LIST_VALUE = " + collectionContactsList);
                            ArrayList<ContactBean> list = new ArrayList<>();
                            for (int index = 0; index < collectionContactsList.getListCount(); index++) {
                                list.add(new ContactBean(collectionContactsList.getList(index)));
                            }
                            ContactCallBack collectContactCallBack = CallBackUtils.collectContactCallBack;
                            if (collectContactCallBack != null) {
                                collectContactCallBack.onContactResult(list);
                            }
                            break;
                        }

                        case 188: {
                            // Read of the stored SOS contacts, unlike id 433, which asks for a
                            // message to be sent.
                            NotificationProtos.SESOSContacts sosContacts = seWear.getNotification().getSosContacts();
                            BleLogger.w(TAG, "GET_SOS_CONTACTS_VALUE = " + sosContacts);
                            EmergencyContactsCallBack emergencyContactsCallBack = CallBackUtils.emergencyContactsCallBack;
                            if (emergencyContactsCallBack != null) {
                                emergencyContactsCallBack.onEmergencyContacts(new EmergencyContactBean(sosContacts));
                            }
                            break;
                        }

                        case 128:
                        case 129:
                            // Replies to weather pushes only close the weather logging mode.
                            BleLogModeUtils.stopModeLog(BleLogModeUtils.MODE_WEATHER);
                            break;

                        case 130: {
                            // The device asks for fresh weather. The listener is asked first, then
                            // the MODE_SET logging mode is closed.
                            WeatherCallBack weatherCallBack = CallBackUtils.weatherCallBack;
                            if (weatherCallBack != null) {
                                weatherCallBack.onRequestWeather();
                            }
                            BleLogModeUtils.stopModeLog(BleLogModeUtils.MODE_SET);
                            break;
                        }

                        case 131:
                            BleLogModeUtils.stopModeLog(BleLogModeUtils.MODE_SET);
                            break;

                        case 96: {
                            // Sport status is sent to one of two listeners by the bean's
                            // isAppLaunched flag: false goes to the main sport listener, and true
                            // goes to the secondary-screen listener.
                            SportingProtos.SESportStatus sportStatus = seWear.getSporting().getSportStatus();
                            BleLogger.w(TAG, "GET_SPORT_STATUS_VALUE = " + sportStatus);
                            SportStatusBean sportStatusBean = new SportStatusBean(sportStatus);
                            if (!sportStatusBean.isAppLaunched) {
                                SportCallBack sportCallBack = CallBackUtils.sportCallBack;
                                if (sportCallBack != null) {
                                    sportCallBack.onSportStatus(sportStatusBean);
                                }
                            } else {
                                SecondaryScreenSportCallBack secondaryScreenSportCallBack = CallBackUtils.secondaryScreenSportCallBack;
                                if (secondaryScreenSportCallBack != null) {
                                    secondaryScreenSportCallBack.onSportStatus(sportStatusBean);
                                }
                            }
                            break;
                        }

                        case 97: {
                            SportingProtos.SESportRequest sportRequest = seWear.getSporting().getSportRequest();
                            BleLogger.w(TAG, "SPORT_REQUEST_VALUE = " + sportRequest);
                            // Requests with a zero timestamp are ignored entirely, and no listener
                            // or logging change happens.
                            if (sportRequest.getTimestamp() != 0) {
                                SportRequestBean sportRequestBean = new SportRequestBean(sportRequest);
                                SportCallBack sportCallBack = CallBackUtils.sportCallBack;
                                if (sportCallBack != null) {
                                    sportCallBack.onSportRequest(sportRequestBean);
                                }
                                int state = sportRequestBean.state;
                                // States 0 and 1 open the auxiliary logging mode and state 4
                                // closes it. Any other state leaves the mode as it is.
                                if (state == 0 || state == 1) {
                                    BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_AUXILIARY);
                                } else if (state == 4) {
                                    BleLogModeUtils.stopModeLog(BleLogModeUtils.MODE_AUXILIARY);
                                }
                            }
                            break;
                        }

                        case 352: {
                            // A frame carrying a sport request is handled as a request and leaves
                            // here. The response part is looked at only when no request is
                            // present.
                            if (seWear.getSporting().hasSportRequest()) {
                                SportingProtos.SESportRequest sportRequest = seWear.getSporting().getSportRequest();
                                BleLogger.w(TAG, "SECONDARY_SCREEN_SPORT_REQUEST_VALUE sportRequest = " + sportRequest);
                                SportRequestBean sportRequestBean = new SportRequestBean(sportRequest);
                                SecondaryScreenSportCallBack secondaryScreenSportCallBack = CallBackUtils.secondaryScreenSportCallBack;
                                if (secondaryScreenSportCallBack != null) {
                                    secondaryScreenSportCallBack.onSecondaryScreenSportRequestBean(sportRequestBean);
                                }
                                break;
                            }
                            if (seWear.getSporting().hasSportResponse()) {
                                SportingProtos.SESportResponse sportResponse = seWear.getSporting().getSportResponse();
                                BleLogger.w(TAG, "SECONDARY_SCREEN_SPORT_REQUEST_VALUE seSportResponse = " + sportResponse);
                                SportResponseBean sportResponseBean = new SportResponseBean(sportResponse);
                                SecondaryScreenSportCallBack secondaryScreenSportCallBack = CallBackUtils.secondaryScreenSportCallBack;
                                if (secondaryScreenSportCallBack != null) {
                                    secondaryScreenSportCallBack.onSecondaryScreenSportResponseBean(sportResponseBean);
                                }
                            }
                            break;
                        }

                        case 354: {
                            // Sport data from the wearable, passed to the secondary-screen
                            // listener as a SecondaryScreenWearDataBean.
                            SportingProtos.SEWearSportData wearSportData = seWear.getSporting().getWearSportData();
                            BleLogger.w(TAG, "SECONDARY_SCREEN_WEAR_SPORT_DATA_VALUE = " + wearSportData);
                            SecondaryScreenWearDataBean secondaryScreenWearDataBean = new SecondaryScreenWearDataBean(wearSportData);
                            SecondaryScreenSportCallBack secondaryScreenSportCallBack = CallBackUtils.secondaryScreenSportCallBack;
                            if (secondaryScreenSportCallBack != null) {
                                secondaryScreenSportCallBack.onSecondaryScreenWearData(secondaryScreenWearDataBean);
                            }
                            break;
                        }

                        case 355: {
                            // The set reply and the get reply for ring sport status carry the same
                            // message and reach the same listener method, so the listener cannot
                            // tell them apart.
                            RingSportStatusBean ringSportStatusBean = new RingSportStatusBean(seWear.getSporting().getRingSportParamData());
                            BleLogger.w(TAG, "SET_RING_SPORT_STATUS_VALUE = " + ringSportStatusBean.toString());
                            RingSportCallBack ringSportCallBack = CallBackUtils.ringSportCallBack;
                            if (ringSportCallBack != null) {
                                ringSportCallBack.onRingSportStatus(ringSportStatusBean);
                            }
                            break;
                        }

                        case 356: {
                            RingSportStatusBean ringSportStatusBean = new RingSportStatusBean(seWear.getSporting().getRingSportParamData());
                            BleLogger.w(TAG, "GET_RING_SPORT_STATUS_VALUE = " + ringSportStatusBean.toString());
                            RingSportCallBack ringSportCallBack = CallBackUtils.ringSportCallBack;
                            if (ringSportCallBack != null) {
                                ringSportCallBack.onRingSportStatus(ringSportStatusBean);
                            }
                            break;
                        }

                        case 363: {
                            // Ring sport data uses the same wear sport data message as id 354 but
                            // a ring-specific bean and listener.
                            SportingProtos.SEWearSportData wearSportData = seWear.getSporting().getWearSportData();
                            BleLogger.w(TAG, "RING_WEAR_SPORT_DATA_VALUE = " + wearSportData);
                            RingSportDataBean ringSportDataBean = new RingSportDataBean(wearSportData);
                            RingSportCallBack ringSportCallBack = CallBackUtils.ringSportCallBack;
                            if (ringSportCallBack != null) {
                                ringSportCallBack.onRingSportData(ringSportDataBean);
                            }
                            break;
                        }

                        case 17: {
                            // Result of the bind check. A non-empty device name is stored in
                            // ControlBleTools right away, whether or not a bind listener is set.
                            BindAccountProtos.SEBindCheck seBindCheck = seWear.getBindAccount().getBindCheck();
                            BleLogger.w(TAG, "BINDING_CHECK_VALUE = " + seBindCheck);
                            BindDeviceBean bindDeviceBean = new BindDeviceBean(seBindCheck);
                            if (!TextUtils.isEmpty(bindDeviceBean.name)) {
                                ControlBleTools.getInstance().nativeMethodSetCurrentDeviceName(bindDeviceBean.name);
                            }
                            if (CallBackUtils.bindDeviceStateCallBack != null) {
                                // The listener always gets the bean. When any of mac, serial
                                // number, device number or firmware version is empty, deviceVerify
                                // is set to false first, so the app sees the bind as failed.
                                if (!TextUtils.isEmpty(bindDeviceBean.mac) &&
                                        !TextUtils.isEmpty(bindDeviceBean.serialNumber) &&
                                        !TextUtils.isEmpty(bindDeviceBean.deviceNumber) &&
                                        !TextUtils.isEmpty(bindDeviceBean.firmwareVersion)) {
                                    CallBackUtils.bindDeviceStateCallBack.onDeviceInfo(bindDeviceBean);
                                } else {
                                    BleLogger.e(TAG, "BINDING_CHECK_VALUE 绑定完成，固件返回基本信息缺失导致绑定失败 = " + bindDeviceBean);
                                    bindDeviceBean.deviceVerify = false;
                                    CallBackUtils.bindDeviceStateCallBack.onDeviceInfo(bindDeviceBean);
                                }
                            }
                            // The bind logging mode is closed for every bind check reply, with or
                            // without a listener.
                            BleLogModeUtils.stopModeLog(BleLogModeUtils.MODE_BIND);
                            break;
                        }

                        case 132:
                        case 144: {
                            // Both ids carry an OTA prepare response. The listener receives the
                            // status as its wire number and its enum name.
                            LargeFileProtos.SEPrepareOtaResponse prepareOtaResponse = seWear.getLargeFile().getPrepareOtaResponse();
                            BleLogger.w(TAG, "PREPARE_OTA_VALUE = " + prepareOtaResponse);
                            DeviceLargeFileStatusListener deviceLargeFileStatusListener = CallBackUtils.deviceLargeFileStatusListener;
                            if (deviceLargeFileStatusListener != null) {
                                deviceLargeFileStatusListener.onSuccess(prepareOtaResponse.getPrepareStatus().getNumber(), prepareOtaResponse.getPrepareStatus().name());
                            }
                            break;
                        }

                        case 730: {
                            // Real-time heart rate configuration, wrapped in
                            // RealTimeHeartRateConfigBean.
                            SettingMenuProtos.SERealTimeHeartRateSettings settings = seWear.getSettingMenu().getRealTimeHeartRateSettings();
                            BleLogger.w(TAG, "GET_REAL_TIME_HEART_RATE_SETTINGS_VALUE = " + settings);
                            RealTimeHeartRateConfigBean realTimeHeartRateConfigBean = new RealTimeHeartRateConfigBean(settings);
                            RealTimeHeartRateCallback realTimeHeartRateCallback = CallBackUtils.realTimeHeartRateCallback;
                            if (realTimeHeartRateCallback != null) {
                                realTimeHeartRateCallback.onConfigResult(realTimeHeartRateConfigBean);
                            }

                            break;
                        }

                        case 733: {
                            SettingMenuProtos.SERealTimeHeartRateData settings = seWear.getSettingMenu().getRealTimeHeartRateData();
                            // Each real-time heart rate sample passes its timestamp and value
                            // straight to the listener.
                            BleLogger.w(TAG, "REPORT_REAL_TIME_HEART_RATE_DATA_VALUE = " + settings);
                            RealTimeHeartRateCallback realTimeHeartRateCallback = CallBackUtils.realTimeHeartRateCallback;
                            if (realTimeHeartRateCallback != null) {
                                realTimeHeartRateCallback.onDataResult(settings.getRealTimeHeartRateDataTimestamp(), settings.getRealTimeHeartRateDataValue());
                            }
                            break;
                        }

                        case 105: {
                            // Start and stop markers for measurements are only logged.
                            BleLogger.w(TAG, "MESSAGE_START_MESSAGE_VALUE");
                            break;
                        }

                        case 358: {
                            BleLogger.w(TAG, "WEAR_START_MESSAGE_VALUE");
                            break;
                        }

                        case 106: {
                            // Measurements started from the app and from the wearable share the
                            // status, measuring and result bean types. Ids 106, 107 and 108 go to
                            // the app-started listener, and 359, 360 and 361 go to the wearable
                            // listener.
                            ActiveMeasureStatusBean activeMeasureStatusBean = new ActiveMeasureStatusBean(seWear.getSporting().getAppMessageType());
                            BleLogger.w(TAG, "MESSAGE_SEND_WEAR_STATUS_VALUE = " + activeMeasureStatusBean);
                            ActiveMeasureCallBack activeMeasureCallBack = CallBackUtils.activeMeasureCallBack;
                            if (activeMeasureCallBack != null) {
                                activeMeasureCallBack.onMeasureStatus(activeMeasureStatusBean);
                            }
                            break;
                        }

                        case 359: {
                            // Wearable-started status. It reads the same message field as id 106
                            // and differs only in the listener that gets it.
                            ActiveMeasureStatusBean activeMeasureStatusBean = new ActiveMeasureStatusBean(seWear.getSporting().getAppMessageType());
                            BleLogger.w(TAG, "WEAR_SEND_WEAR_STATUS_VALUE = " + activeMeasureStatusBean);
                            WearActiveMeasureCallBack wearActiveMeasureCallBack = CallBackUtils.wearActiveMeasureCallBack;
                            if (wearActiveMeasureCallBack != null) {
                                wearActiveMeasureCallBack.onMeasureStatus(activeMeasureStatusBean);
                            }
                            break;
                        }

                        case 107: {
                            // Progress while a measurement started from the app is running,
                            // wrapped in ActiveMeasuringBean.
                            ActiveMeasuringBean activeMeasureBean = new ActiveMeasuringBean(seWear.getSporting().getAppMessageType());
                            BleLogger.w(TAG, "MESSAGE_SEND_MESSAGE_VALUE_VALUE = " + activeMeasureBean);
                            ActiveMeasureCallBack activeMeasureCallBack = CallBackUtils.activeMeasureCallBack;
                            if (activeMeasureCallBack != null) {
                                activeMeasureCallBack.onMeasuring(activeMeasureBean);
                            }
                            break;
                        }

                        case 360: {
                            // Progress of a measurement started on the wearable, sent to the
                            // wearable listener.
                            ActiveMeasuringBean activeMeasureBean = new ActiveMeasuringBean(seWear.getSporting().getAppMessageType());
                            BleLogger.w(TAG, "WEAR_SEND_MESSAGE_VALUE_VALUE = " + activeMeasureBean);
                            WearActiveMeasureCallBack wearActiveMeasureCallBack = CallBackUtils.wearActiveMeasureCallBack;
                            if (wearActiveMeasureCallBack != null) {
                                wearActiveMeasureCallBack.onMeasuring(activeMeasureBean);
                            }
                            break;
                        }

                        case 108: {
                            // Final result of a measurement started from the app.
                            ActiveMeasureResultBean activeMeasureResultBean = new ActiveMeasureResultBean(seWear.getSporting().getAppMessageType());
                            BleLogger.w(TAG, "MESSAGE_SEND_MESSAGE_RESULT_VALUE = " + activeMeasureResultBean);
                            ActiveMeasureCallBack activeMeasureCallBack = CallBackUtils.activeMeasureCallBack;
                            if (activeMeasureCallBack != null) {
                                activeMeasureCallBack.onMeasureResult(activeMeasureResultBean);
                            }
                            break;
                        }

                        case 361: {
                            // Final result of a measurement started on the wearable.
                            ActiveMeasureResultBean activeMeasureResultBean = new ActiveMeasureResultBean(seWear.getSporting().getAppMessageType());
                            BleLogger.w(TAG, "WEAR_SEND_MESSAGE_RESULT_VALUE = " + activeMeasureResultBean);
                            WearActiveMeasureCallBack wearActiveMeasureCallBack = CallBackUtils.wearActiveMeasureCallBack;
                            if (wearActiveMeasureCallBack != null) {
                                wearActiveMeasureCallBack.onMeasureResult(activeMeasureResultBean);
                            }
                            break;
                        }

                        case 109: {
                            BleLogger.w(TAG, "MESSAGE_STOP_MESSAGE_VALUE");
                            break;
                        }

                        case 362: {
                            BleLogger.w(TAG, "WEAR_STOP_MESSAGE_VALUE");
                            break;
                        }

                        case 416: {
                            // Sport "other" list, wrapped as WidgetBean objects like the other
                            // widget lists.
                            MicroFunctionProtos.SEWidget.SEList sportOtherList = seWear.getMicroFunction().getSportOtherList();
                            BleLogger.w(TAG, "GET_SPORTS_OTHER_LIST_VALUE = " + sportOtherList);
                            ArrayList<WidgetBean> list = new ArrayList<>();
                            for (int index = 0; index < sportOtherList.getListCount(); index++) {
                                list.add(new WidgetBean(sportOtherList.getList(index)));
                            }
                            MicroCallBack microCallBack = CallBackUtils.microCallBack;
                            if (microCallBack != null) {
                                microCallBack.onSportTypeOtherList(list);
                            }
                            break;
                        }

                        case 418: {
                            // The sport icon list is reported through onSportWidgetSortList, not
                            // through the sport icon list method.
                            MicroFunctionProtos.SEWidget.SEList sportIconInfowearList = seWear.getMicroFunction().getSportIconInfowearList();
                            BleLogger.w(TAG, "GET_SPORTS_ICON_INFOWEAR_LIST_VALUE = " + sportIconInfowearList);
                            ArrayList<WidgetBean> list = new ArrayList<>();
                            for (int index = 0; index < sportIconInfowearList.getListCount(); index++) {
                                list.add(new WidgetBean(sportIconInfowearList.getList(index)));
                            }
                            MicroCallBack microCallBack = CallBackUtils.microCallBack;
                            if (microCallBack != null) {
                                microCallBack.onSportWidgetSortList(list);
                            }
                            break;
                        }

                        case 419: {
                            // NFC sleep error flag from the device, passed on unchanged.
                            BleLogger.w(TAG, "REQUEST_NFC_SLEEP_ERR_VALUE = " + seWear.getMicroFunction().getNfcSleepErr());
                            MicroCallBack microCallBack = CallBackUtils.microCallBack;
                            if (microCallBack != null) {
                                microCallBack.onNfcSleepErr(seWear.getMicroFunction().getNfcSleepErr());
                            }
                            break;
                        }

                        case 421: {
                            // Both ids report ring wearing status through onRingWearingStatus. One
                            // is the device's request result and the other is the inquiry reply.
                            BleLogger.w(TAG, "REQUEST_DEVICE_WEAR_STATUS_VALUE = " + seWear.getMicroFunction().getRequestWearingResult());
                            MicroCallBack microCallBack = CallBackUtils.microCallBack;
                            if (microCallBack != null) {
                                microCallBack.onRingWearingStatus(seWear.getMicroFunction().getRequestWearingResult());
                            }
                            break;
                        }

                        case 420: {
                            BleLogger.w(TAG, "GET_RING_WEAR_STATUS_VALUE = " + seWear.getMicroFunction().getInquiryWearingStatus());
                            MicroCallBack microCallBack = CallBackUtils.microCallBack;
                            if (microCallBack != null) {
                                microCallBack.onRingWearingStatus(seWear.getMicroFunction().getInquiryWearingStatus());
                            }
                            break;
                        }

                        case 422: {
                            BleLogger.w(TAG, "GET_SLEEP_STATUS_VALUE = " + seWear.getMicroFunction().getSleepStatus());
                            // Reason why a ring sleep record is invalid, wrapped in
                            // RingSleepInvalidReasonBean.
                            RingSleepInvalidReasonBean ringSleepInvalidReasonBean = new RingSleepInvalidReasonBean(seWear.getMicroFunction().getSleepStatus());
                            RingSleepInvalidReasonCallBack ringSleepInvalidReasonCallBack = CallBackUtils.ringSleepInvalidReasonCallBack;
                            if (ringSleepInvalidReasonCallBack != null) {
                                ringSleepInvalidReasonCallBack.onInvalidReason(ringSleepInvalidReasonBean);
                            }
                            break;
                        }

                        case 424: {
                            // Acknowledgement that SAR calibration started, only logged. The
                            // outcome arrives under id 423.
                            BleLogger.w(TAG, "START_SAR_CALIBRATION_VALUE");
                            break;
                        }

                        case 423: {
                            BleLogger.w(TAG, "GET_RING_SAR_CALIBRATION_VALUE = " + seWear.getMicroFunction().getSarCalibration());
                            // SAR calibration outcome for the ring, wrapped in
                            // RingSarCalibrationResultBean.
                            RingSarCalibrationResultBean ringSarCalibrationResultBean = new RingSarCalibrationResultBean(seWear.getMicroFunction().getSarCalibration());
                            RingSarCalibrationResultCallBack ringSarCalibrationResultCallBack = CallBackUtils.ringSarCalibrationResultCallBack;
                            if (ringSarCalibrationResultCallBack != null) {
                                ringSarCalibrationResultCallBack.onResult(ringSarCalibrationResultBean);
                            }
                            break;
                        }

                        case 4097: {// 固件上传日志文件数据
                            // The device uploads a log file in parts. The file name is reduced to
                            // its base name first, so directory parts in the name never reach the
                            // file writer.
                            FactoryProtos.SEFileInfo seFileInfo = seWear.getFactory().getFile();
                            String logFileName = logFileName(seFileInfo.getFileName());
                            // When the part has no state field, state 2 is assumed before the
                            // listener is told.
                            int state = 2;
                            if (seFileInfo.hasFileState()) {
                                state = seFileInfo.getFileState();
                            }
                            FirmwareLogStateCallBack firmwareLogStateCallBack = CallBackUtils.firmwareLogStateCallBack;
                            if (firmwareLogStateCallBack != null) {
                                firmwareLogStateCallBack.onFirmwareLogState(state);
                                // The full file path is announced only on the END state and only
                                // when a context exists. It is built from the app's external
                                // "deviceLog" directory and the base name.
                                if (state == FirmwareLogStateCallBack.FirmwareLogState.END.getState() && ControlBleTools.getInstance().mContext != null) {
                                    CallBackUtils.firmwareLogStateCallBack.onFirmwareLogFilePath(ControlBleTools.getInstance().mContext.getExternalFilesDir("deviceLog") + File.separator + logFileName);
                                }
                            }

                            BleLogger.d(TAG, "FILE_INFO_UPDATE_VALUE = getFileName = " + seFileInfo.getFileName() + ", hasFileState=" + seFileInfo.hasFileState() + ", state = " + seFileInfo.getFileState() + "  getData = " + seFileInfo.getData().size());
                            // With an empty base name nothing is written. Otherwise each part's
                            // bytes are appended, and on END a separator line with the current
                            // time in milliseconds marks the end of that upload in the file.
                            if (!logFileName.isEmpty()) {
                                DeviceLog.writeFile(logFileName, seFileInfo.getData().toByteArray());
                                if (state == FirmwareLogStateCallBack.FirmwareLogState.END.getState()) {
                                    DeviceLog.writeFile(logFileName, "\n" + "==========" + System.currentTimeMillis() + "==========" + "\n");
                                }
                            }
                            break;
                        }

                        case 4100: {
                            // Raw heart-rate leakage data is passed as plain bytes and also logged
                            // as hex.
                            BleLogger.w(TAG, "HEART_RATE_LEAKAGE_RAW_DATE_UPDATE_VALUE = " + BleUtils.printHexString(seWear.getFactory().getHeartRateLeakageRawDate().toByteArray()));
                            HeartRateLeakageRawBean heartRateLeakageRawBean = new HeartRateLeakageRawBean(seWear.getFactory().getHeartRateLeakageRawDate().toByteArray());
                            HeartRateLeakageRawCallBack heartRateLeakageRawCallBack = CallBackUtils.heartRateLeakageRawCallBack;
                            if (heartRateLeakageRawCallBack != null) {
                                heartRateLeakageRawCallBack.onRawData(heartRateLeakageRawBean);
                            }
                            break;
                        }

                        case 83: {
                            // Watch face install prepare status, passed as wire number and enum
                            // name like the OTA prepare reply.
                            WatchFaceProtos.SEWatchFaceResultInfo seWatchFaceResultInfo = seWear.getWatchFace().getWatchFaceResultInfo();
                            BleLogger.w(TAG, "PREPARE_INSTALL_WATCH_FACE_VALUE = " + seWatchFaceResultInfo);
                            DeviceWatchFaceFileStatusListener deviceWatchFaceFileStatusListener = CallBackUtils.deviceWatchFaceFileStatusListener;
                            if (deviceWatchFaceFileStatusListener != null) {
                                deviceWatchFaceFileStatusListener.onSuccess(seWatchFaceResultInfo.getPrepareStatus().getNumber(), seWatchFaceResultInfo.getPrepareStatus().name());
                            }
                            break;
                        }

                        case 84: {
                            // Final watch face install result, wrapped in
                            // WatchFaceInstallResultBean.
                            WatchFaceProtos.SEInstallResult installResult = seWear.getWatchFace().getInstallResult();
                            BleLogger.w(TAG, "REPORT_INSTALL_WATCH_FACE_RESULT_VALUE = " + installResult);
                            WatchFaceInstallResultBean watchFaceInstallResultBean = new WatchFaceInstallResultBean(installResult);
                            WatchFaceInstallCallBack watchFaceInstallCallBack = CallBackUtils.watchFaceInstallCallBack;
                            if (watchFaceInstallCallBack != null) {
                                watchFaceInstallCallBack.onresult(watchFaceInstallResultBean);
                            }
                            break;
                        }

                        case 85: {
                            // The device sends its custom watch face configuration, wrapped in
                            // DiyWatchFaceConfigBean.
                            WatchFaceProtos.SEWatchFaceConfig watchFaceConfig = seWear.getWatchFace().getWatchFaceConfig();
                            BleLogger.w(TAG, "REQUEST_DEVICE_WATCH_FACE_CONFIG_VALUE = " + watchFaceConfig);
                            DiyWatchFaceConfigBean diyWatchFaceConfigBean = new DiyWatchFaceConfigBean(watchFaceConfig);
                            DiyWatchFaceCallBack diyWatchFaceCallBack = CallBackUtils.diyWatchFaceCallBack;
                            if (diyWatchFaceCallBack != null) {
                                diyWatchFaceCallBack.onDiyWatchFaceStatus(diyWatchFaceConfigBean);
                            }
                            break;
                        }

                        case 4104: {
                            // Read of the Bluetooth name setting, wrapped in a bean.
                            BluetoothNameSettingBean bluetoothNameSettingBean = new BluetoothNameSettingBean(seWear.getFactory().getBluetoothNameSetting());
                            BleLogger.w(TAG, "PHONE_GET_BLUETOOTH_NAME_SETTING_VALUE = " + bluetoothNameSettingBean.toString());
                            BluetoothNameSettingCallBack bluetoothNameSettingCallBack = CallBackUtils.bluetoothNameSettingCallBack;
                            if (bluetoothNameSettingCallBack != null) {
                                bluetoothNameSettingCallBack.onBluetoothNameSetting(bluetoothNameSettingBean);
                            }
                            break;
                        }

                        case 4103: {
                            // Result of a Bluetooth name write. Only the request type's wire
                            // number reaches onSetStatus.
                            BleLogger.w(TAG, "PHONE_SEND_BLUETOOTH_NAME_SETTING_VALUE = " + seWear.getFactory().getBluetoothNameSetting());
                            BluetoothNameSettingCallBack bluetoothNameSettingCallBack = CallBackUtils.bluetoothNameSettingCallBack;
                            if (bluetoothNameSettingCallBack != null) {
                                bluetoothNameSettingCallBack.onSetStatus(seWear.getFactory().getBluetoothNameSetting().getSettingRequestType().getNumber());
                            }
                            break;
                        }

                        case 4112: {// 设备发送开发者数据
                            // Developer data from the device, wrapped in DevDataBean.
                            BleLogger.w(TAG, "WEAR_SEND_DEVELOPER_DATA_VALUE = " + seWear.getFactory().getDevelopeMode());
                            DevDataBean devDataBean = new DevDataBean(seWear.getFactory().getDevelopeMode());
                            DevDataCallBack devDataCallBack = CallBackUtils.devDataCallBack;
                            if (devDataCallBack != null) {
                                devDataCallBack.onDevData(devDataBean);
                            }
                            break;
                        }
                        case 124: {
                            // The band reports a change in its auto-detected sport state.
                            BleLogger.w(TAG, "REPORT_AUTO_SPORT_STATE_VALUE = " + seWear.getSporting().getReportAutoSportState());
                            ReportAutoSportStateBean reportAutoSportStateBean = new ReportAutoSportStateBean(seWear.getSporting().getReportAutoSportState());
                            BandReportAutoSportCallBack bandReportAutoSportCallBack = CallBackUtils.bandReportAutoSportCallBack;
                            if (bandReportAutoSportCallBack != null) {
                                bandReportAutoSportCallBack.onReportAutoSportState(reportAutoSportStateBean);
                            }
                        }
                        break;
                        case 110: {
                            // Auto sport data list. The listener gets an empty list when the
                            // device sends no entries. This is also the reply to the re-read that
                            // deviceRefSetting sends for id 111.
                            BleLogger.w(TAG, "GET_AUTO_SPORT_DATA_LIST_VALUE = " + seWear.getSporting().getAutoSportDataList());
                            List<AutoSportDataBean> autoSportDataBeanList = new ArrayList<>();
                            if (seWear.getSporting().getAutoSportDataList() != null && seWear.getSporting().getAutoSportDataList().getListCount() > 0) {
                                for (int index = 0; index < seWear.getSporting().getAutoSportDataList().getListCount(); index++) {
                                    AutoSportDataBean autoSportDataBean = new AutoSportDataBean(seWear.getSporting().getAutoSportDataList().getList(index));
                                    autoSportDataBeanList.add(autoSportDataBean);
                                }
                            }
                            AutoSportDataCallBack autoSportDataCallBack = CallBackUtils.autoSportDataCallBack;
                            if (autoSportDataCallBack != null) {
                                autoSportDataCallBack.onAutoSportData(autoSportDataBeanList);
                            }
                            break;
                        }

                        case 117: { // 运动id列表
                            // Sport parsing state is reset before the id list is read, so values
                            // from an earlier sync do not mix with this one.
                            SportParsing.getInstance().initParams();
                            SportParsing.getInstance().parsingFitnessSportIds(seWear);
                            break;
                        }

                        case 112: {
                            // While a fitness sync is still running, a new id list is ignored. The
                            // return leaves the posted runnable at once.
                            if (FitnessParsing.isParsing()) {
                                return;
                            }
                            FitnessProtos.SEFitnessTypeId.SEList seFitnessTypeIdList = seWear.getFitness().getFitnessTypeIdList();

                            BleLogger.w(TAG, mId + " GET_FITNESS_TYPE_ID_LIST_VALUE list size = " + seFitnessTypeIdList.getListCount());
                            for (int i = 0; i < seFitnessTypeIdList.getListCount(); i++) {
                                BleLogger.d(TAG, mId + " GET_FITNESS_TYPE_ID_LIST_VALUE list i:" + i + " = " + seFitnessTypeIdList.getList(i));
                            }

                            // Starts a fitness sync over the listed type ids. The data frames that
                            // follow arrive under id 113.
                            FitnessParsing.startPars(seFitnessTypeIdList);
                        }
                        break;

                        case 113:
                            // Fitness data frames go to FitnessParsing, which keeps its own
                            // progress across frames.
                            FitnessParsing.parsingFitness(seWear);
                            break;

                        case 100:
                            // ECG command, response and data frames each go to their own
                            // EcgParsing method.
                            EcgParsing.EcgCommandSet(seWear);
                            break;

                        case 101:
                            EcgParsing.EcgRespond(seWear);
                            break;

                        case 102:
                            EcgParsing.EcgDataSend(seWear);
                            break;

                        case 193: {
                            // Music control from the device. The player command reaches the
                            // listener as its wire number.
                            MusicProtos.SEMusic seMusic = seWear.getMusic();
                            BleLogger.w(TAG, "SEND_MUSIC_CMD_VALUE " + seMusic);
                            MusicCallBack musicCallBack = CallBackUtils.musicCallBack;
                            if (musicCallBack != null) {
                                musicCallBack.onSendMusicCmd(seMusic.getPlayerControlCommand().getNumber());
                            }
                            break;
                        }

                        case 194: {
                            MusicCallBack musicCallBack = CallBackUtils.musicCallBack;
                            if (musicCallBack != null) {
                                musicCallBack.onQuitMusic();
                            }
                            break;
                        }

                        case 195: {
                            MusicCallBack musicCallBack = CallBackUtils.musicCallBack;
                            if (musicCallBack != null) {
                                // The sync reply passes errorCodeNumber, which at this point
                                // always holds the NO_ERROR number.
                                musicCallBack.onSyncMusic(errorCodeNumber);
                            }
                            break;
                        }

                        case 80: {
                            // Watch face list. Each entry becomes one WatchFaceListBean in device
                            // order.
                            WatchFaceProtos.SEWatchFaceItem.SEList list = seWear.getWatchFace().getWatchFaceList();
                            BleLogger.w(TAG, "GET_WATCH_FACE_LIST_VALUE = " + list);
                            List<WatchFaceListBean> watchFaceListBeans = new ArrayList<>();
                            for (int index = 0; index < list.getListCount(); index++) {
                                watchFaceListBeans.add(new WatchFaceListBean(list.getList(index)));
                            }
                            WatchFaceListCallBack watchFaceListCallBack = CallBackUtils.watchFaceListCallBack;
                            if (watchFaceListCallBack != null) {
                                watchFaceListCallBack.onResponse(watchFaceListBeans);
                            }
                            break;
                        }

                        case 81: {
                            // Closes the MODE_SET logging mode before reporting whether the watch
                            // face switch succeeded.
                            BleLogModeUtils.stopModeLog(BleLogModeUtils.MODE_SET);

                            WatchFaceCallBack watchFaceCallBack = CallBackUtils.watchFaceCallBack;
                            if (watchFaceCallBack != null) {
                                // Success is derived from errorCodeNumber being 0. Error replies
                                // already returned before the switch.
                                watchFaceCallBack.setWatchFace(errorCodeNumber == 0);
                            }
                            break;
                        }

                        case 82: {
                            WatchFaceCallBack watchFaceCallBack = CallBackUtils.watchFaceCallBack;
                            if (watchFaceCallBack != null) {
                                watchFaceCallBack.removeWatchFace(errorCodeNumber == 0);
                            }
                            break;
                        }

                        case 165: {
                            // The real-time data listener gets onResult on success and onFail
                            // otherwise. The basic logging mode is closed in both cases.
                            if (errorCodeNumber == 0) {
                                // The battery capacity and charge state inside the basic data are
                                // copied into the behaviour log before the listener is called.
                                RealTimeBean bean1 = new RealTimeBean(seWear.getMicroFunction().getBasicData());
                                BehaviorLogger.log("SDK", "PowerState", "battery:" + bean1.batteryInfo.capacity +
                                        "，Status:" + bean1.batteryInfo.chargeStatus);
                                BleLogger.w(TAG, "REPORT_BASIC_DATA_VALUE = " + bean1);
                                RealTimeDataCallBack realTimeDataCallBack = CallBackUtils.realTimeDataCallback;
                                if (realTimeDataCallBack != null) {
                                    realTimeDataCallBack.onResult(bean1);
                                }
                            } else {
                                RealTimeDataCallBack realTimeDataCallBack = CallBackUtils.realTimeDataCallback;
                                if (realTimeDataCallBack != null) {
                                    realTimeDataCallBack.onFail();
                                }
                            }
                            BleLogModeUtils.stopModeLog(BleLogModeUtils.MODE_BASIC);
                            break;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing or dispatching is reported to the state manager
                    // as UNKNOWN for the id read so far. Listeners waiting on that id are told the
                    // command failed, not left waiting.
                    ParsingStateManager.callbackState(mId, CommonProtos.SEErrorCode.UNKNOWN);
                    // The JVM may leave a stack trace empty, so the top frame is only read when it
                    // exists.
                    if (e.getStackTrace().length > 0) {
                        StackTraceElement stackTraceElement = e.getStackTrace()[0];
                        BleLogger.e(TAG, " Exception lineNumber = " + stackTraceElement.getLineNumber() + " class = " + stackTraceElement.getClassName());
                    }
                }
            }
        });
    }

}
