/*
 * Keeps one process-wide slot per kind of watch message, as public static fields that app code
 * writes and SDK code reads. Each slot holds a single listener, so assigning a new one replaces
 * the old one, and two screens that need the same message must share one listener. Most slots are
 * set by plain assignment. Five have setters, and each setter only does that same assignment.
 * Nothing in this class clears a slot, so a listener stays in place until someone assigns another
 * one or null.
 */
package com.zaldevel.ble.callback;

/**
 * The current listener of each message the watch pushes. The app sets a field (null to stop
 * listening); the SDK reads it when the message arrives and skips delivery while it is null.
 */
public class CallBackUtils {

    public static ActiveMeasureCallBack activeMeasureCallBack;
    public static AgpsCallBack agpsCallBack;
    public static AutoSportDataCallBack autoSportDataCallBack;
    public static BandReportAutoSportCallBack bandReportAutoSportCallBack;
    public static BerryAlbumBgResultCallBack berryAlbumBgResultCallBack;
    public static BerryAlbumWatchFaceEditResponseCallBack berryAlbumWatchFaceEditResponseCallBack;
    public static BerryBindCallBack berryBindCallBack;
    public static BerryDialUploadListener berryDialUploadListener;
    public static BerryFirmwareLogCallBack berryFirmwareLogCallBack;
    public static BerryWatchFaceStatusCallBack berryWatchFaceStatusCallBack;
    public static BindDeviceStateCallBack bindDeviceStateCallBack;
    public static BluetoothNameSettingCallBack bluetoothNameSettingCallBack;
    public static BreathingRelaxationReminderCallBack breathingRelaxationReminderCallBack;
    public static CallReminderModeCallback callReminderModeCallback;
    public static CallStateCallBack callStateCallBack;
    public static RequestClassicBleConnectStatusCallBack classicBleConnectStatusCallBack;
    /**
     * Same type as contactCallBack, so one object can be put in both slots. onContactResult
     * carries only the list, so that object cannot tell which slot it was called through.
     */
    public static ContactCallBack collectContactCallBack;  // favourite (collected) contacts
    public static ConnectSppCallback connectSppCallback;
    public static ConnectTrackingCallBack connectTrackingCallBack;
    /**
     * To separate all contacts from favourites, use a different object here than in
     * collectContactCallBack.
     */
    public static ContactCallBack contactCallBack;  // all contacts
    public static ContactLotCallBack contactLotCallBack;
    public static DevDataCallBack devDataCallBack;
    public static DeviceBatteryReportingCallBack deviceBatteryReportingCallBack;
    public static DeviceInfoCallBack deviceInfoCallBack;
    public static DeviceLargeFileStatusListener deviceLargeFileStatusListener;
    public static DeviceMptPowerLogCallBack deviceMptPowerLogCallBack;
    public static DeviceReminderEventCallBack deviceReminderEventCallBack;
    public static DeviceWatchFaceFileStatusListener deviceWatchFaceFileStatusListener;
    public static DisconnectReasonCallBack disconnectReasonCallBack;
    public static DiyWatchFaceCallBack diyWatchFaceCallBack;
    public static EcgCallBack ecgCallBack;
    public static EmergencyContactSosCallBack emergencyContactSosCallBack;
    public static EmergencyContactsCallBack emergencyContactsCallBack;
    public static ErrorLogCallBack errorLogCallBack;
    public static EsimEidSettingsCallBack esimEidSettingsCallBack;
    public static EsimHttpDataCallBack esimHttpDataCallBack;
    public static EVCarReqCallBack evCarReqCallBack;
    public static ExamModeDetailCallback examModeDetailCallback;
    public static FamilyContactListCallback familyContactListCallback;
    public static FirmwareLogStateCallBack firmwareLogStateCallBack;
    public static FirmwareTrackingLogCallBack firmwareTrackingLogCallBack;
    public static FitnessDataCallBack fitnessDataCallBack;
    public static GlodFriendContactsCallBack glodFriendContactsCallBack;
    public static GlodFriendEmojiCallBack glodFriendEmojiCallBack;
    public static HeartRateLeakageRawCallBack heartRateLeakageRawCallBack;
    public static LanguageCallBack languageCallback;
    public static MicroCallBack microCallBack;
    public static MusicCallBack musicCallBack;
    /**
     * Shares its type with firmwareLogStateCallBack but is a separate slot, so setting one does
     * not set the other.
     */
    public static FirmwareLogStateCallBack otaLogCallBack;  // firmware log upload, for the app's log screen
    public static PhysiologicalCycleCallBack physiologicalCycleCallBack;
    public static QuickReplyCallBack quickReplyCallBack;
    public static RealTimeDataCallBack realTimeDataCallback;
    public static RealTimeHeartRateCallback realTimeHeartRateCallback;
    public static ReplyDevSportRequestCallBack replyDevSportRequestCallBack;  // answer to a sport request of the watch
    public static RequestDeviceBindStateCallBack requestDeviceBindStateCallBack;
    public static RingAllDaySleepConfigCallBack ringAllDaySleepConfigCallBack;
    public static RingAutoActiveSportConfigCallBack ringAutoActiveSportConfigCallBack;
    public static RingChargingCaseInfoCallBack ringChargingCaseInfoCallBack;
    public static RingSarCalibrationResultCallBack ringSarCalibrationResultCallBack;
    public static RingSleepInvalidReasonCallBack ringSleepInvalidReasonCallBack;
    public static RingSportCallBack ringSportCallBack;
    public static SecondaryScreenSportCallBack secondaryScreenSportCallBack;
    public static SettingMenuCallBack settingMenuCallBack;
    public static SifliDfuDeviceCallBack sifliDfuDeviceCallBack;
    public static SportCallBack sportCallBack;
    public static SportParsingProgressCallBack sportParsingProgressCallBack;
    public static StockCallBack stockCallBack;
    public static UnbindDeviceCallBack unbindDeviceCallBack;
    public static UploadBigDataListener uploadBigDataListener;
    public static UserInfoCallBack userInfoCallBack;
    public static VerifyUserIdCallBack verifyUserIdCallBack;
    public static WatchFaceCallBack watchFaceCallBack;
    public static WatchFaceInstallCallBack watchFaceInstallCallBack;
    public static WatchFaceListCallBack watchFaceListCallBack;
    public static WearActiveMeasureCallBack wearActiveMeasureCallBack;
    public static WeatherCallBack weatherCallBack;

    /**
     * Same as assigning connectTrackingCallBack directly; null clears the slot.
     */
    public static void setConnectTrackingCallBack(ConnectTrackingCallBack callBack) {
        connectTrackingCallBack = callBack;
    }

    /**
     * Only assigns the field, so a second call silently replaces the first listener.
     */
    public static void setDisconnectReasonCallBack(DisconnectReasonCallBack callBack) {
        disconnectReasonCallBack = callBack;
    }

    /**
     * Only assigns firmwareTrackingLogCallBack; there is no check or merging with an earlier
     * listener.
     */
    public static void setFirmwareTrackingLogCallback(FirmwareTrackingLogCallBack callBack) {
        firmwareTrackingLogCallBack = callBack;
    }

    /**
     * Plain assignment of sifliDfuDeviceCallBack, same as writing the field.
     */
    public static void setSifliDfuDeviceCallBack(SifliDfuDeviceCallBack callBack) {
        sifliDfuDeviceCallBack = callBack;
    }

    /**
     * Assigns replyDevSportRequestCallBack. The sportCallBack field has no setter here and is set
     * by direct assignment.
     */
    public static void setSportCallBack(ReplyDevSportRequestCallBack callBack) {
        replyDevSportRequestCallBack = callBack;
    }
}
