/*
 * Turns app-side settings and requests into byte arrays for a watch, in two encodings. The outer
 * builders fill one area of a WearProtos.SEWear message, keyed by a function id that most of them
 * take from the caller, and serialize it; id-only builders send requests with no payload.
 * BerryCommandBuilder serializes either a generated protobuf message or a hand-numbered Fields
 * payload, and CmdDataBean frames it with a category and command. The only shared state is the
 * static MTU trio: configureMtu writes it and buildGetMtuCmd reads it, so configure first. Null
 * strings go as empty strings in the outer builders and are mostly left out by the Berry ones.
 */
package com.zaldevel.ble;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.zaldevel.ble.bean.ActiveMeasureParamsBean;
import com.zaldevel.ble.bean.AlexaBean;
import com.zaldevel.ble.bean.BluetoothNameSettingBean;
import com.zaldevel.ble.bean.BodyTemperatureSettingBean;
import com.zaldevel.ble.bean.BreathingLightSettingsBean;
import com.zaldevel.ble.bean.ClassicBluetoothStateBean;
import com.zaldevel.ble.bean.ClockInfoBean;
import com.zaldevel.ble.bean.CommonReminderBean;
import com.zaldevel.ble.bean.ContactBean;
import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean;
import com.zaldevel.ble.bean.DevSwitchBean;
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean;
import com.zaldevel.ble.bean.DoNotDisturbModeBean;
import com.zaldevel.ble.bean.ESIMBigdataBean;
import com.zaldevel.ble.bean.EmergencyContactBean;
import com.zaldevel.ble.bean.EvDataInfoBean;
import com.zaldevel.ble.bean.EventInfoBean;
import com.zaldevel.ble.bean.ExamSettingsBean;
import com.zaldevel.ble.bean.FamilyContactListBean;
import com.zaldevel.ble.bean.FindWearSettingsBean;
import com.zaldevel.ble.bean.GlodFriendContactsBean;
import com.zaldevel.ble.bean.GlodFriendEmojiBean;
import com.zaldevel.ble.bean.HeartRateMonitorBean;
import com.zaldevel.ble.bean.LowPowerReminderConfigBean;
import com.zaldevel.ble.bean.MusicInfoBean;
import com.zaldevel.ble.bean.NotificationSettingsBean;
import com.zaldevel.ble.bean.PhoneSportDataBean;
import com.zaldevel.ble.bean.PhysiologicalCycleBean;
import com.zaldevel.ble.bean.PressureModeBean;
import com.zaldevel.ble.bean.RealTimeHeartRateConfigBean;
import com.zaldevel.ble.bean.ReplyAutoSportStateBean;
import com.zaldevel.ble.bean.RingAutoActiveSportConfigBean;
import com.zaldevel.ble.bean.RingSleepConfigBean;
import com.zaldevel.ble.bean.SWBRMonitorBean;
import com.zaldevel.ble.bean.SWHRMonitorBean;
import com.zaldevel.ble.bean.SWHRVMonitorBean;
import com.zaldevel.ble.bean.SWSPO2MonitorBean;
import com.zaldevel.ble.bean.SchedulerBean;
import com.zaldevel.ble.bean.SchoolBean;
import com.zaldevel.ble.bean.ScreenDisplayBean;
import com.zaldevel.ble.bean.ScreenSettingBean;
import com.zaldevel.ble.bean.SendRingSportStatusBean;
import com.zaldevel.ble.bean.SettingTimeBean;
import com.zaldevel.ble.bean.SleepModeBean;
import com.zaldevel.ble.bean.SleepReminder;
import com.zaldevel.ble.bean.SportRequestBean;
import com.zaldevel.ble.bean.SportResponseBean;
import com.zaldevel.ble.bean.StockInfoBean;
import com.zaldevel.ble.bean.StockSymbolBean;
import com.zaldevel.ble.bean.SuperNotificationBean;
import com.zaldevel.ble.bean.TimeBean;
import com.zaldevel.ble.bean.UserInfo;
import com.zaldevel.ble.bean.WeatherDayBean;
import com.zaldevel.ble.bean.WeatherPerHourBean;
import com.zaldevel.ble.bean.WidgetBean;
import com.zaldevel.ble.bean.WorldClockBean;
import com.zaldevel.ble.bean.WristScreenBean;
import com.zaldevel.ble.bean.berry.AiActionBean;
import com.zaldevel.ble.bean.berry.AiHistoryUiBean;
import com.zaldevel.ble.bean.berry.AiOpenFunctionBean;
import com.zaldevel.ble.bean.berry.AiToggleBean;
import com.zaldevel.ble.bean.berry.AiViewUiBean;
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditRequestBean;
import com.zaldevel.ble.bean.berry.BerryFitnessIdBean;
import com.zaldevel.ble.bean.berry.BerryOfflineMapBean;
import com.zaldevel.ble.bean.berry.CmdDataBean;
import com.zaldevel.ble.bean.berry.FavoriteContactsBean;
import com.zaldevel.ble.bean.berry.MorningPostBean;
import com.zaldevel.ble.bean.berry.TvDeviceBean;
import com.zaldevel.ble.bean.berry.VaultInfoBean;
import com.zaldevel.ble.bean.berry.WearSocketMessageData;
import com.zaldevel.ble.bean.berry.WearSocketResp;
import com.zaldevel.ble.bean.berry.children.ChallengeInfoBean;
import com.zaldevel.ble.bean.berry.children.ChildrenInfoBean;
import com.zaldevel.ble.bean.berry.children.EarningsInfoBean;
import com.zaldevel.ble.bean.berry.children.EarningsPriceBean;
import com.zaldevel.ble.bean.berry.children.FlashCardIdsBean;
import com.zaldevel.ble.bean.berry.children.MedalInfoBean;
import com.zaldevel.ble.bean.berry.weather.BerryForecastWeatherBean;
import com.zaldevel.ble.bean.berry.weather.BerryLatestWeatherBean;
import com.zaldevel.ble.utils.BleLogger;
import com.zaldevel.ble.utils.MD5Utils;
import com.zh.ble.wear.protobuf.BindAccountProtos;
import com.zh.ble.wear.protobuf.CommonProtos;
import com.zh.ble.wear.protobuf.EcgProtos;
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
import com.zh.ble.wear.protobuf.WeatherProtos;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Builds the command frames that ControlBleTools writes to the watch: Apricot commands as
 * SEWear protobuf frames, Berry commands through the nested BerryCommandBuilder.
 */
public class CommandBuilder {

    // ---- Apricot (SEWear) commands ----
    // Every command is one SEWear frame: the function id, and the arguments in the payload
    // message of its area. A set command writes its bean into the same message that the watch's
    // reply to the matching get carries, so what was set comes back field for field.

    /** ATT MTU the phone asks for (MTU_REQUEST_CHANGE), and the range it is kept in. */
    private static int requestMtu = 247;
    /**
     * Bounds stored by configureMtu. Their defaults already bracket the starting request of 247,
     * so requestMtu is in range even if configureMtu is never called.
     */
    private static int maxMtu = 512;
    private static int minMtu = 23;

    /**
     * Sets the MTU that buildGetMtuCmd asks the watch for, kept within minValue..maxValue.
     */
    public static void configureMtu(int mtu, int maxValue, int minValue) {
        maxMtu = maxValue;
        minMtu = minValue;
        // Clamps with min first, then max. Example: mtu 600 with bounds 512 and 23 gives min(512,
        // 600) = 512, then max(23, 512) = 512. An mtu of 10 gives 10, then 23. If minValue is
        // larger than maxValue, minValue wins, because the outer max runs last. The clamp reads
        // the arguments, not the stored fields.
        requestMtu = Math.max(minValue, Math.min(maxValue, mtu));
    }

    /**
     * Every outer frame starts here: a fresh SEWear builder holding only the function id. Each
     * caller in this class then adds at most one payload area before serializing.
     */
    private static WearProtos.SEWear.Builder wear(int id) {
        return WearProtos.SEWear.newBuilder().setId(id);
    }

    /** A frame that carries only its function id (get commands and plain requests). */
    public static byte[] simpleCmd(int id) {
        // Only the id is set, so the bytes are that single field. The caller's id alone decides
        // what is asked for, which is why the many one-line get builders below produce the same
        // bytes for the same id.
        return wear(id).build().toByteArray();
    }

    /**
     * The area wrappers from here on differ only in which SEWear setter they call. Passing a
     * builder makes protobuf build it at that moment. The returned bytes therefore reflect the
     * builder's state at the call, and later edits to that builder have no effect on them.
     */
    private static byte[] settingMenu(int id, SettingMenuProtos.SESettingMenu.Builder menu) {
        return wear(id).setSettingMenu(menu).build().toByteArray();
    }

    private static byte[] microFunction(int id, MicroFunctionProtos.SEMicroFunction.Builder micro) {
        return wear(id).setMicroFunction(micro).build().toByteArray();
    }

    private static byte[] notification(int id, NotificationProtos.SENotification.Builder notification) {
        return wear(id).setNotification(notification).build().toByteArray();
    }

    private static byte[] sporting(int id, SportingProtos.SESporting.Builder sporting) {
        return wear(id).setSporting(sporting).build().toByteArray();
    }

    private static byte[] userSettings(int id, UserProfilesProtos.SEUserSettings.Builder settings) {
        return wear(id).setUserSettings(settings).build().toByteArray();
    }

    private static byte[] watchFace(int id, WatchFaceProtos.SEWatchFace.Builder watchFace) {
        return wear(id).setWatchFace(watchFace).build().toByteArray();
    }

    private static byte[] fitness(int id, FitnessProtos.SEFitness.Builder fitness) {
        return wear(id).setFitness(fitness).build().toByteArray();
    }

    private static byte[] factory(int id, FactoryProtos.SEFactory.Builder factory) {
        return wear(id).setFactory(factory).build().toByteArray();
    }

    /**
     * Protobuf-java string setters throw NullPointerException on null, so the outer builders route
     * every string through here. A null reaches the watch as an empty string, the same bytes as a
     * value that was deliberately left empty.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * A null time gives an SETime with no fields set instead of throwing, so bean times that may
     * be missing can be passed straight in. Hour and minute are copied as they are, with no range
     * check.
     */
    private static CommonProtos.SETime time(SettingTimeBean time) {
        CommonProtos.SETime.Builder builder = CommonProtos.SETime.newBuilder();
        if (time != null) {
            builder.setHour(time.hour).setMinute(time.minute);
        }
        return builder.build();
    }

    /**
     * Works like time() for full date-times. Null gives an empty SEDateTime; otherwise all six
     * parts are copied unchecked, so a month of 13 would go out as 13.
     */
    private static CommonProtos.SEDateTime dateTime(TimeBean time) {
        CommonProtos.SEDateTime.Builder builder = CommonProtos.SEDateTime.newBuilder();
        if (time != null) {
            builder.setYear(time.year).setMonth(time.month).setDay(time.day)
                    .setHour(time.hour).setMinute(time.minute).setSecond(time.second);
        }
        return builder.build();
    }

    /**
     * Shared by the six widget-like list setters. Entries keep the list's order, and functionId,
     * sortIndex and isEnable map one to one. A null list sends an empty SEList. A null entry would
     * throw, because its fields are read directly.
     */
    private static MicroFunctionProtos.SEWidget.SEList widgets(List<WidgetBean> list) {
        MicroFunctionProtos.SEWidget.SEList.Builder builder = MicroFunctionProtos.SEWidget.SEList.newBuilder();
        if (list != null) {
            for (WidgetBean bean : list) {
                builder.addList(MicroFunctionProtos.SEWidget.newBuilder()
                        .setFunctionId(bean.functionId).setSortIndex(bean.sortIndex).setIsEnable(bean.isEnable));
            }
        }
        return builder.build();
    }

    /**
     * The bean itself must not be null. Either of its strings may be null, because both pass
     * through text().
     */
    private static NotificationProtos.SEContacts contact(ContactBean bean) {
        return NotificationProtos.SEContacts.newBuilder()
                .setContactsName(text(bean.contacts_name)).setContactsNumber(text(bean.contacts_number)).build();
    }

    /**
     * A null list gives an empty SEContacts.SEList, so passing null and passing an empty list
     * produce the same bytes.
     */
    private static NotificationProtos.SEContacts.SEList contacts(List<ContactBean> list) {
        NotificationProtos.SEContacts.SEList.Builder builder = NotificationProtos.SEContacts.SEList.newBuilder();
        if (list != null) {
            for (ContactBean bean : list) {
                builder.addList(contact(bean));
            }
        }
        return builder.build();
    }

    /**
     * Shared by buildActiveMeasureCmd and activeMeasureCmd, which therefore differ only in the id
     * the caller passes. The bean must not be null.
     */
    private static SportingProtos.SEAppMessageType activeMeasure(ActiveMeasureParamsBean bean) {
        return SportingProtos.SEAppMessageType.newBuilder()
                .setMeasureType(bean.measureType).setDuration(bean.duration).build();
    }

    /**
     * Copies three scalar values from the bean. Both outer sport-response builders use it, and
     * they differ only in argument order.
     */
    private static SportingProtos.SESportResponse sportResponse(SportResponseBean bean) {
        return SportingProtos.SESportResponse.newBuilder().setPhoneSportAction(bean.phoneSportAction)
                .setSportMessageState(bean.sportMessageState).setSportType(bean.sportType).build();
    }

    /**
     * info must not be null. The ten scalar fields are set on every call, whatever their values,
     * while the two sleep times depend on the checks below.
     */
    private static UserProfilesProtos.SEUserProfile userProfile(UserInfo info) {
        UserProfilesProtos.SEUserProfile.Builder builder = UserProfilesProtos.SEUserProfile.newBuilder()
                .setAge(info.age).setHeight(info.height).setWeight(info.weight).setSex(info.sex)
                .setBirthday(info.birthday).setStepGoal(info.stepGoal).setDistanceGoal(info.distanceGoal)
                .setCalGoal(info.calGoal).setGoalSleepMinute(info.goalSleepMinute)
                .setAppWeatherSwitch(info.appWeatherSwitch);
        // The sleep window goes only when it is known, as the reply leaves it out when unset.
        if (info.userSleepStartTime != null) {
            builder.setUserSleepStartTime(time(info.userSleepStartTime));
        }
        if (info.userSleepEndTime != null) {
            builder.setUserSleepEndTime(time(info.userSleepEndTime));
        }
        return builder.build();
    }

    /**
     * Converts the DIY face bean into the wire config. Scalars are copied, the id goes through
     * text(), and function slots are added in the bean's list order. Each of the three file
     * configs is added only when its getter returns non-null.
     */
    private static WatchFaceProtos.SEWatchFaceConfig watchFaceConfig(DiyWatchFaceConfigBean bean) {
        WatchFaceProtos.SEWatchFaceConfig.Builder builder = WatchFaceProtos.SEWatchFaceConfig.newBuilder()
                .setId(text(bean.id)).setBackgroundId(bean.backgroundId).setPointerId(bean.pointerId)
                .setTimePosition(bean.timePosition).setColor(bean.color);
        if (bean.functionsConfigs != null) {
            for (DiyWatchFaceConfigBean.FunctionsConfig config : bean.functionsConfigs) {
                builder.addFunctionsConfig(WatchFaceProtos.SEWatchFaceConfig.SEFunctionsConfig.newBuilder()
                        .setPosition(config.position).setTypeChoose(config.typeChoose));
            }
        }
        if (bean.getBackgroundFileConfig() != null) {
            builder.setBackgroundFileConfig(fileConfig(bean.getBackgroundFileConfig()));
        }
        if (bean.getPointerFileConfig() != null) {
            builder.setPointerFileConfig(fileConfig(bean.getPointerFileConfig()));
        }
        if (bean.getNumberFileConfig() != null) {
            builder.setNumberFileConfig(fileConfig(bean.getNumberFileConfig()));
        }
        return builder.build();
    }

    /**
     * Every file entry's MD5 and colour strings pass through text(), so a file missing one of them
     * still builds, with that string empty. usedFileNumber is copied no matter how many file
     * entries follow.
     */
    private static WatchFaceProtos.SEWatchFaceFileConfig fileConfig(DiyWatchFaceConfigBean.FileConfig config) {
        WatchFaceProtos.SEWatchFaceFileConfig.Builder builder = WatchFaceProtos.SEWatchFaceFileConfig.newBuilder()
                .setUsedFileNumber(config.getUsedFileNumber());
        if (config.getWatchFaceFiles() != null) {
            for (DiyWatchFaceConfigBean.WatchFaceFile file : config.getWatchFaceFiles()) {
                builder.addWatchFaceFiles(WatchFaceProtos.SEWatchFaceFileConfig.SEWatchFaceFile.newBuilder()
                        .setFileNumber(file.getFileNumber()).setFileMd5(text(file.getFileMd5()))
                        .setBackgroundOverlayMd5(text(file.getBackgroundOverlayMd5()))
                        .setNumberFontMd5(text(file.getNumberFontMd5()))
                        .setNumberLocationMd5(text(file.getNumberLocationMd5()))
                        .setNumberColorHex(text(file.getNumberColorHex())));
            }
        }
        return builder.build();
    }

    // ---- Binding and device ----

    /** REQUEST_PAIRING: asks the watch to pair over classic Bluetooth. */
    public static byte[] buildPairingCmd() {
        // Unlike the id-taking builders, the pairing request hard-codes its function id, so a
        // caller cannot redirect it.
        return simpleCmd(WearProtos.SEWear.SEFunctionId.REQUEST_PAIRING_VALUE);
    }

    public static byte[] buildBindCmd(int id) {
        // Produces exactly the same bytes as simpleCmd(id).
        return simpleCmd(id);
    }

    /** BINDING_CHECK with the phone's address. */
    public static byte[] bindCmd(int id, String macAddress) {
        // The address is sent as given, with no format check. A null address becomes an empty
        // string.
        return wear(id).setBindAccount(BindAccountProtos.SEBindAccount.newBuilder()
                .setBindMacAddress(text(macAddress))).build().toByteArray();
    }

    public static byte[] buildBindResultCmd(int id, String result) {
        // The result string goes into bindResult unchanged; no meaning is attached to it here.
        return wear(id).setBindAccount(BindAccountProtos.SEBindAccount.newBuilder()
                .setBindResult(text(result))).build().toByteArray();
    }

    /** VERIFY_USER_NUMBER with the hash of the user id. */
    public static byte[] userIdCmd(int id, String userId) {
        // No hashing happens here. Whatever string the caller passes is the value sent, so the
        // caller must hash it first.
        return wear(id).setBindAccount(BindAccountProtos.SEBindAccount.newBuilder()
                .setUserId(text(userId))).build().toByteArray();
    }

    public static byte[] buildBindStateRequestCmd(int id) {
        // This builder and the id-only builders that follow, up to buildRingChargingCaseInfoCmd,
        // all return simpleCmd(id). Only the id the caller supplies tells one request from
        // another.
        return simpleCmd(id);
    }

    public static byte[] getInquiryClassicBleConnectStatus(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildRebootCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] getShutdownCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] getDeviceInfo(int id) {
        return simpleCmd(id);
    }

    public static byte[] getDeviceBattery(int id) {
        return simpleCmd(id);
    }

    public static byte[] getDisconnectReason(int id) {
        return simpleCmd(id);
    }

    /** Firmware log (GET_FIRMWARE_LOG) and power log list (GET_MPT_POWER_LOG_LIST). */
    public static byte[] buildLogCommand(int id) {
        // One builder serves both log requests named in the comment above; the caller's id picks
        // which one.
        return simpleCmd(id);
    }

    public static byte[] getFirmwareTrackingLog(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildRingChargingCaseInfoCmd(int id) {
        return simpleCmd(id);
    }

    /** MTU_REQUEST_CHANGE: the MTU the phone asks for; the watch answers with the one it takes. */
    public static byte[] buildGetMtuCmd() {
        // Reads the static requestMtu, which is 247 unless configureMtu has run. The value was
        // already clamped there, so no check is needed here. The function id is fixed and cannot
        // be passed in.
        return wear(WearProtos.SEWear.SEFunctionId.MTU_REQUEST_CHANGE_VALUE).setChangeMtu(requestMtu).build().toByteArray();
    }

    // ---- Factory commands (written straight to the AA01 service) ----

    public static byte[] buildHardResetCmd() {
        // The factory-mode builders from here to buildUserModeCmd each hard-code a function id and
        // carry no payload, so the method called alone decides the command.
        return simpleCmd(WearProtos.SEWear.SEFunctionId.PRODUCTION_HARD_RESET_VALUE);
    }

    public static byte[] getSoftResetCmd() {
        return simpleCmd(WearProtos.SEWear.SEFunctionId.PRODUCTION_SOFT_RESET_VALUE);
    }

    public static byte[] buildHeartLightLeakTestCmd() {
        return simpleCmd(WearProtos.SEWear.SEFunctionId.HEART_LIGHT_LEAK_TEST_VALUE);
    }

    public static byte[] buildShutdownCmd() {
        return simpleCmd(WearProtos.SEWear.SEFunctionId.ONE_KEY_SHUTDOWN_VALUE);
    }

    public static byte[] buildProductionResetCmd() {
        return simpleCmd(WearProtos.SEWear.SEFunctionId.PRODUCTION_RESET_VALUE);
    }

    public static byte[] buildProductionRestartCmd() {
        return simpleCmd(WearProtos.SEWear.SEFunctionId.PRODUCTION_RESTART_VALUE);
    }

    public static byte[] buildTestModeCmd() {
        return simpleCmd(WearProtos.SEWear.SEFunctionId.SET_TEST_MODE_VALUE);
    }

    public static byte[] buildUserModeCmd() {
        return simpleCmd(WearProtos.SEWear.SEFunctionId.SET_USER_MODE_VALUE);
    }

    public static byte[] buildHeartRateRawSwitchCmd(boolean isSwitch, int id) {
        // Unlike the id-only factory builders above, this one takes its id from the caller. It
        // carries the switch state in the SEFactory area.
        return factory(id, FactoryProtos.SEFactory.newBuilder().setHeartRateRawSwitch(isSwitch));
    }

    public static byte[] devDataSwitchCmd(DevSwitchBean bean, int id) {
        // Both values come from the bean's getters at call time. The bean must not be null.
        return factory(id, FactoryProtos.SEFactory.newBuilder().setDevSwitch(FactoryProtos.SEDevSwitch.newBuilder()
                .setDevSwitch(bean.getDevSwitch()).setMode(bean.getMode())));
    }

    public static byte[] buildBluetoothNameCmd(int id) {
        // The overload without a bean is the get request: it sends only the id.
        return simpleCmd(id);
    }

    public static byte[] buildBluetoothNameCmd(int id, BluetoothNameSettingBean bean) {
        // The set overload. A null name is sent as an empty string instead of throwing.
        return factory(id, FactoryProtos.SEFactory.newBuilder().setBluetoothNameSetting(
                FactoryProtos.SEBluetoothNameSetting.newBuilder().setBluetoothName(text(bean.bluetoothName))));
    }

    // ---- Time, language, units and user ----

    public static byte[] buildTimeCmd(int id, long currentTimeMillis, Boolean enableAmPm) {
        // A second name for timeCmd; both produce identical bytes.
        return timeCmd(id, currentTimeMillis, enableAmPm);
    }

    /** SET_SYSTEM_TIME: the time, the phone's zone offset at that time, and the 12-hour flag when given. */
    public static byte[] timeCmd(int id, long currentTimeMillis, Boolean enableAmPm) {
        // The offset uses the phone's default zone at the given instant, so any daylight saving in
        // force at that moment is included. Examples: UTC+8 gives 28,800,000 ms / 60000 = 480, and
        // UTC-3:30 gives -210. Integer division truncates toward zero, which is exact for zones
        // whose offsets are whole minutes.
        SystemTimeProtos.SESystemTime.Builder builder = SystemTimeProtos.SESystemTime.newBuilder()
                .setTimestamp(currentTimeMillis)
                .setTimeZoneOffset(TimeZone.getDefault().getOffset(currentTimeMillis) / 60000);
        // The parameter is Boolean, not boolean, so null can mean "not given". In that case the
        // 12-hour flag is left unset in the message.
        if (enableAmPm != null) {
            builder.setEnableAmPm(enableAmPm);
        }
        return wear(id).setSystemTime(builder).build().toByteArray();
    }

    public static byte[] buildTimeFormatCmd(int id, boolean is24Hour) {
        // Only the 24-hour flag is set, so this frame carries no timestamp or zone offset.
        return wear(id).setSystemTime(SystemTimeProtos.SESystemTime.newBuilder().setIs24Hour(is24Hour)).build().toByteArray();
    }

    public static byte[] buildGetWorldClockListCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] getWorldClockListCmd(int id, List<WorldClockBean> list) {
        // Cities keep their list order. Names go through text(), while the coordinates and offset
        // are copied as they are. A null list gives an empty list, so null and empty produce the
        // same bytes.
        SystemTimeProtos.SEWorldClockInfo.SEList.Builder clocks = SystemTimeProtos.SEWorldClockInfo.SEList.newBuilder();
        if (list != null) {
            for (WorldClockBean bean : list) {
                clocks.addList(SystemTimeProtos.SEWorldClockInfo.newBuilder().setCityId(bean.cityId)
                        .setCityName(text(bean.cityName)).setOffset(bean.offset)
                        .setLatitude(bean.latitude).setLongitude(bean.longitude));
            }
        }
        return wear(id).setSystemTime(SystemTimeProtos.SESystemTime.newBuilder().setWorldClockInfoList(clocks)).build().toByteArray();
    }

    public static byte[] getLanguageList(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildLanguageCmd(int id, int languageId) {
        // setLanguageIdValue takes the raw number of an enum field, so language ids the enum does
        // not know are still sent instead of being rejected.
        return userSettings(id, UserProfilesProtos.SEUserSettings.newBuilder().setLanguageIdValue(languageId));
    }

    public static byte[] distanceUnitCmd(int id, int unit) {
        // The unit is a plain int copied as given; neither unit builder checks its range.
        return userSettings(id, UserProfilesProtos.SEUserSettings.newBuilder().setDistanceUnit(unit));
    }

    public static byte[] buildTemperatureUnitCmd(int id, int unit) {
        return userSettings(id, UserProfilesProtos.SEUserSettings.newBuilder().setTemperatureUnit(unit));
    }

    public static byte[] buildGetUserProfileCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildUserProfileCmd(int id, UserInfo userInfo) {
        // Sends only the profile, so both units stay unset in this frame, unlike
        // buildUserInformationCmd.
        return userSettings(id, UserProfilesProtos.SEUserSettings.newBuilder().setUserProfile(userProfile(userInfo)));
    }

    /** SET_USER_INFORMATION: the profile with both units. */
    public static byte[] buildUserInformationCmd(int id, int distanceUnit, int temperatureUnit, UserInfo userInfo) {
        // Puts the profile and both units in one SEUserSettings, so all three travel in a single
        // frame.
        return userSettings(id, UserProfilesProtos.SEUserSettings.newBuilder().setUserProfile(userProfile(userInfo))
                .setDistanceUnit(distanceUnit).setTemperatureUnit(temperatureUnit));
    }

    public static byte[] buildRingAllDaySleepConfigCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildRingSleepConfigCmd(RingSleepConfigBean bean, int id) {
        // Copies two flags from the bean into the all-day sleep message. The bean must not be
        // null.
        return userSettings(id, UserProfilesProtos.SEUserSettings.newBuilder().setUserGomoreAlldaySleep(
                UserProfilesProtos.SEGomoreAlldaySleep.newBuilder().setIsOpen(bean.isOpen).setIsNapOpen(bean.isNapOpen)));
    }

    public static byte[] buildRingAutoActiveSportConfigCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildRingAutoActiveSportConfigCmd(RingAutoActiveSportConfigBean bean, int id) {
        // Copies the switch and its sensitivity from the bean as given.
        return userSettings(id, UserProfilesProtos.SEUserSettings.newBuilder().setUserGomoreAutoActiveSport(
                UserProfilesProtos.SEGomoreAutoActiveSport.newBuilder().setIsOpen(bean.isOpen).setSensitivity(bean.sensitivity)));
    }

    // ---- Watch faces and large files ----

    public static byte[] buildGetWatchFaceListCmd() {
        // The function id is fixed and there is no payload; the caller cannot pass a different id.
        return simpleCmd(WearProtos.SEWear.SEFunctionId.GET_WATCH_FACE_LIST_VALUE);
    }

    /** SET_WATCH_FACE: the face to show. */
    public static byte[] watchFromIdCmd(int id, String watchFaceId) {
        // watchFromIdCmd, buildDeleteWatchCmd and buildDiyWatchFaceConfig all put only the face id
        // into SEWatchFace. Their bytes differ only by function id, so the caller's id alone
        // separates selecting a face, deleting it and asking for its config.
        return watchFace(id, WatchFaceProtos.SEWatchFace.newBuilder().setWatchFaceId(text(watchFaceId)));
    }

    public static byte[] buildDeleteWatchCmd(int id, String watchFaceId) {
        return watchFace(id, WatchFaceProtos.SEWatchFace.newBuilder().setWatchFaceId(text(watchFaceId)));
    }

    /** REQUEST_DEVICE_WATCH_FACE_CONFIG of one DIY face. */
    public static byte[] buildDiyWatchFaceConfig(String watchFaceId, int id) {
        return watchFace(id, WatchFaceProtos.SEWatchFace.newBuilder().setWatchFaceId(text(watchFaceId)));
    }

    public static byte[] diyWatchFaceConfigCmd(DiyWatchFaceConfigBean bean, int id) {
        // Sends the full DIY config built by watchFaceConfig. The bean must not be null.
        return watchFace(id, WatchFaceProtos.SEWatchFace.newBuilder().setWatchFaceConfig(watchFaceConfig(bean)));
    }

    /** PREPARE_INSTALL_WATCH_FACE: id and size of the file about to be sent. */
    public static byte[] getWatchFaceCmd(String watchFaceId, int fileSize, boolean isReplace) {
        // The function id is fixed. fileSize is an int, so this form cannot describe a file larger
        // than 2^31-1 bytes. A null id is sent as an empty string.
        return watchFace(WearProtos.SEWear.SEFunctionId.PREPARE_INSTALL_WATCH_FACE_VALUE, WatchFaceProtos.SEWatchFace.newBuilder()
                .setInstallInfo(WatchFaceProtos.SEWatchFaceInstallInfo.newBuilder()
                        .setId(text(watchFaceId)).setFileSize(fileSize).setIsReplace(isReplace)));
    }

    /** PREPARE_INSTALL_WATCH_FACE of a DIY face, with its config. */
    public static byte[] getDiyWatchFaceCmd(String watchFaceId, int fileSize, boolean isReplace, DiyWatchFaceConfigBean config) {
        // A null config is left out of the install info instead of being sent empty. A DIY install
        // without a config therefore matches getWatchFaceCmd byte for byte.
        WatchFaceProtos.SEWatchFaceInstallInfo.Builder info = WatchFaceProtos.SEWatchFaceInstallInfo.newBuilder()
                .setId(text(watchFaceId)).setFileSize(fileSize).setIsReplace(isReplace);
        if (config != null) {
            info.setConfig(watchFaceConfig(config));
        }
        return watchFace(WearProtos.SEWear.SEFunctionId.PREPARE_INSTALL_WATCH_FACE_VALUE,
                WatchFaceProtos.SEWatchFace.newBuilder().setInstallInfo(info));
    }

    /** PREPARE_LARGE_FILE: firmware and other large files, with the version the phone holds. */
    public static byte[] getLargeFileCmd(boolean isForce, String localVersion, String serialNum) {
        // Both version strings pass through text(), so null values do not throw. The
        // PREPARE_LARGE_FILE id is fixed.
        return wear(WearProtos.SEWear.SEFunctionId.PREPARE_LARGE_FILE_VALUE).setLargeFile(LargeFileProtos.SELargeFile.newBuilder()
                .setPrepareOta(LargeFileProtos.SEPrepareOta.newBuilder().setIsForce(isForce)
                        .setLocalVersion(text(localVersion)).setSerialNum(text(serialNum)))).build().toByteArray();
    }

    public static byte[] buildAgpsStateRequestCmd(int id) {
        return simpleCmd(id);
    }

    // ---- Fitness data ----

    /** GET_FITNESS_TYPE_ID_LIST of everything the watch holds. */
    public static byte[] getDailyHistoryData(int id) {
        return simpleCmd(id);
    }

    /** GET_FITNESS_TYPE_ID_LIST of the last daysAgo days. */
    public static byte[] dailyHistoryCmd(int daysAgo, int id) {
        // daysAgo is copied unchecked into the fitness area; no limit is applied here.
        return fitness(id, FitnessProtos.SEFitness.newBuilder().setDaysAgo(daysAgo));
    }

    public static byte[] getDailyDataById(int id, FitnessProtos.SEFitnessTypeId fitnessTypeId) {
        // getDailyDataById, buildConfirmFitnessTypeCmd and fitnessTypeCmd build the same payload
        // around the given type id. Only the caller's function id tells a fetch from a confirm.
        return fitness(id, FitnessProtos.SEFitness.newBuilder().setFitnessTypeId(fitnessTypeId));
    }

    public static byte[] buildConfirmFitnessTypeCmd(int id, FitnessProtos.SEFitnessTypeId fitnessTypeId) {
        return fitness(id, FitnessProtos.SEFitness.newBuilder().setFitnessTypeId(fitnessTypeId));
    }

    public static byte[] fitnessTypeCmd(int id, FitnessProtos.SEFitnessTypeId fitnessTypeId) {
        return fitness(id, FitnessProtos.SEFitness.newBuilder().setFitnessTypeId(fitnessTypeId));
    }

    public static byte[] getFitnessSportIds(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildGetFitnessSportDataCmd(ByteString sportIds) {
        // sportIds is passed through as the ByteString the caller holds. The fetch and confirm
        // forms differ only in their fixed function ids.
        return fitness(WearProtos.SEWear.SEFunctionId.GET_FITNESS_SPORT_DATA_VALUE, FitnessProtos.SEFitness.newBuilder().setSportIds(sportIds));
    }

    public static byte[] buildConfirmFitnessSportDataCmd(ByteString sportIds) {
        return fitness(WearProtos.SEWear.SEFunctionId.CONFIRM_FITNESS_SPORT_DATA_VALUE, FitnessProtos.SEFitness.newBuilder().setSportIds(sportIds));
    }

    public static byte[] buildRingNoSleepDailyHistoryCmd(int id) {
        return simpleCmd(id);
    }

    /** RING_DELETE_DAILY_DATA up to the given time. */
    public static byte[] buildDeleteDailyDataCmd(int id, int time) {
        // time is an int copied as given; no unit conversion happens here.
        return fitness(id, FitnessProtos.SEFitness.newBuilder().setDeleteDailyDataTime(time));
    }

    // ---- Sport ----

    public static byte[] buildSportStatusCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildAutoSportCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildSportResponseCmd(int id, SportResponseBean bean) {
        // Same payload as buildSecondaryScreenSportResponseCmd; only the argument order and the
        // caller's id differ.
        return sporting(id, SportingProtos.SESporting.newBuilder().setSportResponse(sportResponse(bean)));
    }

    public static byte[] buildSecondaryScreenSportResponseCmd(SportResponseBean bean, int id) {
        return sporting(id, SportingProtos.SESporting.newBuilder().setSportResponse(sportResponse(bean)));
    }

    public static byte[] buildSecondaryScreenSportRequestCmd(SportRequestBean bean, int id) {
        // The cast keeps only the low 32 bits of the bean's long timestamp, so the value must
        // already fit in an int. Anything outside that range wraps.
        return sporting(id, SportingProtos.SESporting.newBuilder().setSportRequest(SportingProtos.SESportRequest.newBuilder()
                .setState(bean.state).setSportType(bean.sportType).setTimestamp((int) bean.timestamp)));
    }

    public static byte[] buildPhoneSportDataCmd(int id, PhoneSportDataBean bean) {
        // Copies seven live-sport values from the bean without conversion. The bean must not be
        // null.
        return sporting(id, SportingProtos.SESporting.newBuilder().setPhoneSportData(SportingProtos.SEPhoneSportData.newBuilder()
                .setSportType(bean.sportType).setDuration(bean.duration).setDistance(bean.distance)
                .setCalories(bean.calories).setPace(bean.pace).setSpeed(bean.speed).setSteps(bean.steps)));
    }

    public static byte[] buildRingSportStatusCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildRingSportStatusCmd(SendRingSportStatusBean bean, int id) {
        // As in the sport request, the timestamp is narrowed to int by the cast, and the other
        // three values are copied as given.
        return sporting(id, SportingProtos.SESporting.newBuilder().setRingSportParamData(SportingProtos.SERingSportParamData.newBuilder()
                .setSportType(bean.sportType).setState(bean.state).setDuration(bean.duration).setTimestamp((int) bean.timestamp)));
    }

    public static byte[] buildAutoSportStateReplyCmd(ReplyAutoSportStateBean bean, int id) {
        // Reads the allow flag and the sport type through the bean's getters at call time.
        return sporting(id, SportingProtos.SESporting.newBuilder().setReplyAutoSportState(SportingProtos.SEReplyAutoSportState.newBuilder()
                .setIsAllow(bean.isAllow()).setSportType(bean.getSportType())));
    }

    /** Start or stop of a measurement the phone asks for (MESSAGE_START/STOP_MESSAGE). */
    public static byte[] buildActiveMeasureCmd(ActiveMeasureParamsBean bean, int id) {
        return sporting(id, SportingProtos.SESporting.newBuilder().setAppMessageType(activeMeasure(bean)));
    }

    /** Start or stop of a measurement on the watch (WEAR_START/STOP_MESSAGE). */
    public static byte[] activeMeasureCmd(ActiveMeasureParamsBean bean, int id) {
        return sporting(id, SportingProtos.SESporting.newBuilder().setAppMessageType(activeMeasure(bean)));
    }

    /** ECG_COMMAND_SET with command 1: start measuring. */
    public static byte[] buildEcgMeasurementRequestCmd(int id) {
        // Only the command field is set in the ECG area; the caller supplies the function id.
        return wear(id).setEcg(EcgProtos.SEEcg.newBuilder().setCommand(1)).build().toByteArray();
    }

    /** ECG_COMMAND_SET with command 0: stop measuring. */
    public static byte[] getStopEcgCmd(int id) {
        return wear(id).setEcg(EcgProtos.SEEcg.newBuilder().setCommand(0)).build().toByteArray();
    }

    // ---- Micro functions ----

    public static byte[] buildSwitchCmd(int id, boolean open) {
        // Puts one flag in the micro-function area. The caller's id decides which function the
        // flag belongs to.
        return microFunction(id, MicroFunctionProtos.SEMicroFunction.newBuilder().setRealTimeDataSwitch(open));
    }

    public static byte[] buildFindWearCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildCloseFindPhoneCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildPhotographCmd(int id, int mode) {
        // setPhotographModeValue takes the raw enum number, so modes the enum does not know are
        // sent instead of being rejected.
        return microFunction(id, MicroFunctionProtos.SEMicroFunction.newBuilder().setPhotographModeValue(mode));
    }

    public static byte[] buildGetWidgetListCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] getWidgetListCmd(int id, List<WidgetBean> list) {
        // Each list setter in this group wraps widgets(list) in a different micro-function field.
        // The get overloads next to them send only the id.
        return microFunction(id, MicroFunctionProtos.SEMicroFunction.newBuilder().setWidgetList(widgets(list)));
    }

    public static byte[] buildApplicationListCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildApplicationListCmd(int id, List<WidgetBean> list) {
        return microFunction(id, MicroFunctionProtos.SEMicroFunction.newBuilder().setApplicationList(widgets(list)));
    }

    public static byte[] buildQuickWidgetListCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildQuickWidgetListCmd(int id, List<WidgetBean> list) {
        return microFunction(id, MicroFunctionProtos.SEMicroFunction.newBuilder().setQuickWidgetList(widgets(list)));
    }

    public static byte[] buildSportTypeIconListCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildSportTypeIconListCmd(int id, List<WidgetBean> list) {
        return microFunction(id, MicroFunctionProtos.SEMicroFunction.newBuilder().setSportIconList(widgets(list)));
    }

    public static byte[] buildSportTypeOtherListCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildSportTypeOtherListCmd(int id, List<WidgetBean> list) {
        return microFunction(id, MicroFunctionProtos.SEMicroFunction.newBuilder().setSportOtherList(widgets(list)));
    }

    public static byte[] buildSportWidgetSortListCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildSportWidgetSortListCmd(int id, List<WidgetBean> list) {
        // Sport widget sorting goes into sportIconInfowearList, not sportIconList. This builder
        // and buildSportTypeIconListCmd therefore fill different fields from the same kind of bean
        // list.
        return microFunction(id, MicroFunctionProtos.SEMicroFunction.newBuilder().setSportIconInfowearList(widgets(list)));
    }

    public static byte[] buildRingNfcSleepErrCmd(int id) {
        // The ring status requests from here to buildRingAirplaneModeCmd are id-only, like the get
        // builders above.
        return simpleCmd(id);
    }

    public static byte[] buildRingWearingStatusCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildRingSleepInvalidReasonCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildRingSarCalibrationResultCmd(int id) {
        return simpleCmd(id);
    }

    /** START_SAR_CALIBRATION. */
    public static byte[] getRingSarCalibrationCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildRingAirplaneModeCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] alexaStatusCmd(int id, int status) {
        // Only the status is set in the voice-assistant message; the text fields stay unset in
        // this frame.
        return microFunction(id, MicroFunctionProtos.SEMicroFunction.newBuilder().setAlexa(
                MicroFunctionProtos.SEAlexa.newBuilder().setAlexaStatus(status)));
    }

    public static byte[] alexaTextCmd(int id, String text, String headText, String footText) {
        // Each of the three strings passes through text(), so none of them can throw on null. The
        // parameter named text is a variable, and methods and variables live in separate Java
        // namespaces, so text(text) still calls the helper.
        return microFunction(id, MicroFunctionProtos.SEMicroFunction.newBuilder().setAlexa(MicroFunctionProtos.SEAlexa.newBuilder()
                .setText(text(text)).setHeadText(text(headText)).setFootText(text(footText))));
    }

    /** An Alexa skill card, shown for second seconds. */
    public static byte[] getAlexaSkillCmd(int id, int second, AlexaBean bean) {
        // The display time comes from the second argument. Type, title and content come from the
        // bean, which must not be null; title and content pass through text().
        return microFunction(id, MicroFunctionProtos.SEMicroFunction.newBuilder().setAlexa(MicroFunctionProtos.SEAlexa.newBuilder()
                .setSecond(second).setSkillType(bean.type).setSkillTitle(text(bean.title)).setSkillContent(text(bean.content))));
    }

    // ---- Notifications, calls and contacts ----

    /** SEND_SYSTEM_NOTIFICATION: a call or SMS of the given type. */
    public static byte[] systemNotificationCmd(int id, int type, String phoneNumber, String contactsInfo, String messageText) {
        // Packs four values into SESystemNotification. The strings go through text(), and type is
        // copied as given.
        return notification(id, NotificationProtos.SENotification.newBuilder().setSystemNotification(
                NotificationProtos.SESystemNotification.newBuilder().setType(type).setPhoneNumber(text(phoneNumber))
                        .setContactsInfo(text(contactsInfo)).setMessageText(text(messageText))));
    }

    /** SEND_APP_NOTIFICATION: the app's name and package (or iOS id), then title, text and ticker. */
    public static byte[] appNotificationCmd(int id, String appName, String appId, String title, String text, String tickerText) {
        // All five strings pass through text(). As in alexaTextCmd, the parameter named text does
        // not hide the helper method.
        return notification(id, NotificationProtos.SENotification.newBuilder().setAppNotification(
                NotificationProtos.SEAppNotification.newBuilder().setAppName(text(appName)).setAppId(text(appId))
                        .setTitle(text(title)).setText(text(text)).setTickerText(text(tickerText))));
    }

    public static byte[] buildNotificationCmd(int id, String appName, String appId, String title, String text, String tickerText) {
        // Identical to appNotificationCmd, with the same argument order.
        return appNotificationCmd(id, appName, appId, title, text, tickerText);
    }

    public static byte[] buildCallStateCmd(int id, int callState) {
        // Sends the raw enum number through setCallStateValue, without any check.
        return notification(id, NotificationProtos.SENotification.newBuilder().setCallStateValue(callState));
    }

    public static byte[] getDevShortReplyData(int id) {
        return simpleCmd(id);
    }

    public static byte[] shortReplyDataCmd(int id, List<String> list) {
        // Null replies are sent as empty strings instead of being skipped, so the message holds as
        // many entries as the list. The Berry form skips null replies instead.
        NotificationProtos.SEQuickReply.SEList.Builder replies = NotificationProtos.SEQuickReply.SEList.newBuilder();
        if (list != null) {
            for (String reply : list) {
                replies.addList(NotificationProtos.SEQuickReply.newBuilder().setText(text(reply)));
            }
        }
        return notification(id, NotificationProtos.SENotification.newBuilder().setQuickReplyList(replies));
    }

    public static byte[] getContactList(int id) {
        return simpleCmd(id);
    }

    public static byte[] contactListCmd(int id, List<ContactBean> list) {
        // contactListCmd and collectContactListCmd fill different notification fields with the
        // same contacts() list.
        return notification(id, NotificationProtos.SENotification.newBuilder().setContactsList(contacts(list)));
    }

    public static byte[] getCollectContactList(int id) {
        return simpleCmd(id);
    }

    public static byte[] collectContactListCmd(int id, List<ContactBean> list) {
        return notification(id, NotificationProtos.SENotification.newBuilder().setCollectionContactsList(contacts(list)));
    }

    public static byte[] getContactLotList(int id) {
        return simpleCmd(id);
    }

    /** SET_CONTACTS_CY_2_LIST: batch execute of allCount contacts, splitNum per batch. */
    public static byte[] buildContactLotCmd(int id, int maxCount, List<ContactBean> list, int allCount, int execute, int splitNum) {
        // Builds one batch only. The caller slices the contacts and passes maxCount, allCount,
        // execute and splitNum for each batch. The given list is added as it is and is not checked
        // against splitNum.
        NotificationProtos.SEContactsCY_2.Builder lot = NotificationProtos.SEContactsCY_2.newBuilder()
                .setMaxCount(maxCount).setAllCount(allCount).setExecute(execute).setSplitNum(splitNum);
        if (list != null) {
            for (ContactBean bean : list) {
                lot.addData(contact(bean));
            }
        }
        return notification(id, NotificationProtos.SENotification.newBuilder().setContactsCy2(lot));
    }

    public static byte[] getEmergencyContacts(int id) {
        return simpleCmd(id);
    }

    public static byte[] emergencyContactsCmd(int id, EmergencyContactBean bean) {
        // The bean must not be null. A null contactList sends the switch and max with no contacts.
        NotificationProtos.SESOSContacts.Builder sos = NotificationProtos.SESOSContacts.newBuilder()
                .setSosSwitch(bean.sosSwitch).setMax(bean.max);
        if (bean.contactList != null) {
            for (ContactBean contact : bean.contactList) {
                sos.addContactList(contact(contact));
            }
        }
        return notification(id, NotificationProtos.SENotification.newBuilder().setSosContacts(sos));
    }

    public static byte[] getFamilyContactInfo(int id) {
        return simpleCmd(id);
    }

    public static byte[] getLostAvatarFamilyContactInfo(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildFamilyContactDataCmd(int id, FamilyContactListBean bean) {
        // supportMax is copied from the bean. Each contact's id, name and number go in, with the
        // strings passing through text().
        NotificationProtos.SEContactsAvatarData.Builder data = NotificationProtos.SEContactsAvatarData.newBuilder()
                .setSupportMax(bean.supportMax);
        if (bean.list != null) {
            for (FamilyContactListBean.FamilyContactBean contact : bean.list) {
                // copyFrom copies the avatar bytes, so changes to the bean's array after this call
                // do not reach the frame. A null avatar is sent as empty bytes.
                data.addList(NotificationProtos.SEContactsAvatar.newBuilder().setId(contact.id).setName(text(contact.name))
                        .setNumber(text(contact.number))
                        .setAvatar(contact.avatar == null ? ByteString.EMPTY : ByteString.copyFrom(contact.avatar)));
            }
        }
        return notification(id, NotificationProtos.SENotification.newBuilder().setContactAvatarData(data));
    }

    public static byte[] getGlodFriendContacts(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildGlodFriendContactsCmd(int id, List<GlodFriendContactsBean> list) {
        // Adds an id and a name for each friend, in list order. A null list gives an empty list.
        NotificationProtos.SEGlodFriendContacts.SEList.Builder friends = NotificationProtos.SEGlodFriendContacts.SEList.newBuilder();
        if (list != null) {
            for (GlodFriendContactsBean bean : list) {
                friends.addList(NotificationProtos.SEGlodFriendContacts.newBuilder()
                        .setCallContactsId(bean.callContactsId).setCallContactsName(text(bean.callContactsName)));
            }
        }
        return notification(id, NotificationProtos.SENotification.newBuilder().setGlodFriendContacts(friends));
    }

    public static byte[] buildGlodFriendEmojiCmd(int id, GlodFriendEmojiBean bean) {
        // Copies the contact id and the emoji id as given. The bean must not be null.
        return notification(id, NotificationProtos.SENotification.newBuilder().setGlodFriendEmoji(
                NotificationProtos.SEGlodFriendEmoji.newBuilder().setCallContactsId(bean.callContactsId).setEmojiId(bean.emojiId)));
    }

    public static byte[] buildGlodFriendEmojiRequestCmd(int id, GlodFriendEmojiBean bean) {
        // Same bytes as buildGlodFriendEmojiCmd; only the caller's id differs.
        return buildGlodFriendEmojiCmd(id, bean);
    }

    // ---- Music and weather ----

    public static byte[] musicInfoCmd(int id, MusicInfoBean bean) {
        // Copies seven values from the bean. The song title is the only one passed through text().
        return wear(id).setMusic(MusicProtos.SEMusic.newBuilder().setMusicInfo(MusicProtos.SEMusicInfo.newBuilder()
                .setState(bean.state).setSongTitle(text(bean.songTitle)).setCurrentVolume(bean.currentVolume)
                .setTotalVolume(bean.totalVolume).setTotalProgress(bean.totalProgress)
                .setCurrentProgress(bean.currentProgress).setIsNewPermissionType(bean.isNewPermissionType)))
                .build().toByteArray();
    }

    public static byte[] buildWeatherDayCmd(int id, WeatherDayBean bean) {
        // The bean's six date-time parts are wrapped in a TimeBean only so dateTime() can be
        // reused. Argument order is year, month, day, hour, minute, second.
        WeatherProtos.SEWeatherDay.Builder day = WeatherProtos.SEWeatherDay.newBuilder()
                .setCityName(text(bean.cityName)).setLocationName(text(bean.locationName))
                .setTime(dateTime(new TimeBean(bean.year, bean.month, bean.day, bean.hour, bean.minute, bean.second)));
        if (bean.list != null) {
            for (WeatherDayBean.Data data : bean.list) {
                // Each day's entry copies the bean's fields as they are, including the capitalised
                // Wind_speed and Probability_of_rainfall. Only weather_name and the sun times pass
                // through text().
                day.addList(WeatherProtos.SEWeatherDay.SEData.newBuilder().setNowTemperature(data.now_temperature)
                        .setLowTemperature(data.low_temperature).setHighTemperature(data.high_temperature)
                        .setHumidity(data.humidity).setWeatherId(data.weather_id).setWeatherName(text(data.weather_name))
                        .setWindSpeed(data.Wind_speed).setWindInfo(data.wind_info)
                        .setProbabilityOfRainfall(data.Probability_of_rainfall).setAqi(data.aqi)
                        .setSunRise(text(data.sun_rise)).setSunSet(text(data.sun_set)));
            }
        }
        return wear(id).setWeather(WeatherProtos.SEWeather.newBuilder().setWeatherDay(day)).build().toByteArray();
    }

    public static byte[] buildWeatherPerHourCmd(int id, WeatherPerHourBean bean) {
        // Uses the same header as the daily form. Each hour carries six numeric values and no
        // strings.
        WeatherProtos.SEWeatherPerHour.Builder hours = WeatherProtos.SEWeatherPerHour.newBuilder()
                .setCityName(text(bean.cityName)).setLocationName(text(bean.locationName))
                .setTime(dateTime(new TimeBean(bean.year, bean.month, bean.day, bean.hour, bean.minute, bean.second)));
        if (bean.list != null) {
            for (WeatherPerHourBean.Data data : bean.list) {
                hours.addList(WeatherProtos.SEWeatherPerHour.SEData.newBuilder().setNowTemperature(data.now_temperature)
                        .setHumidity(data.humidity).setWeatherId(data.weather_id).setWindSpeed(data.Wind_speed)
                        .setWindInfo(data.wind_info).setProbabilityOfRainfall(data.Probability_of_rainfall));
            }
        }
        return wear(id).setWeather(WeatherProtos.SEWeather.newBuilder().setWeatherPerHour(hours)).build().toByteArray();
    }

    /** SEND_PRESSURE_BY_WEATHER, hPa. */
    public static byte[] buildPressureCmd(int id, float pressure) {
        // The pressure float is copied unchanged, with no unit conversion.
        return wear(id).setWeather(WeatherProtos.SEWeather.newBuilder().setPressure(pressure)).build().toByteArray();
    }

    // ---- Setting menu ----

    /** The five reminders share one shape; the id picks the message it goes in. */
    private static byte[] reminder(int id, CommonReminderBean bean) {
        // Builds the shared reminder once. A null start or end time becomes an empty SETime
        // through time(), and the bean itself must not be null.
        SettingMenuProtos.SESedentaryReminder r = SettingMenuProtos.SESedentaryReminder.newBuilder()
                .setIsOn(bean.isOn).setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime))
                .setFrequency(bean.frequency).setNoDisturbInLaunch(bean.noDisturbInLaunch).setWeekDays(bean.weekDays).build();
        // Same fields and numbers in each message, so the bytes parse as any of them.
        SettingMenuProtos.SESettingMenu.Builder menu = SettingMenuProtos.SESettingMenu.newBuilder();
        try {
            // Protobuf *_VALUE constants are compile-time ints, which is what lets them be used as
            // case labels here.
            switch (id) {
                case WearProtos.SEWear.SEFunctionId.SET_MEDICATION_REMINDER_VALUE:
                    // Re-parsing r's bytes as the target type gives that type the same field
                    // values without copying each field by hand. This works only while all five
                    // messages keep matching field numbers.
                    menu.setMedicationReminder(SettingMenuProtos.SEMedicationReminder.parseFrom(r.toByteString()));
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_DRINK_WATER_REMINDER_VALUE:
                    menu.setDrinkWaterReminder(SettingMenuProtos.SEDrinkWaterReminder.parseFrom(r.toByteString()));
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_HAVE_MEALS_REMINDER_VALUE:
                    menu.setHaveMealsReminder(SettingMenuProtos.SEHaveMealsReminder.parseFrom(r.toByteString()));
                    break;
                case WearProtos.SEWear.SEFunctionId.SET_WASH_HAND_REMINDER_VALUE:
                    menu.setWashHandReminder(SettingMenuProtos.SEWashHandReminder.parseFrom(r.toByteString()));
                    break;
                // Any id not listed above, the sedentary ids included, puts the reminder in the
                // sedentary field. The function id in the frame stays whatever the caller passed.
                default:
                    menu.setSedentaryReminder(r);
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            // A parse failure is logged and the frame is still built and returned, with the
            // setting menu as it stood when the failure happened.
            BleLogger.e("CommandBuilder", "reminder " + id + " " + e);
        }
        return settingMenu(id, menu);
    }

    public static byte[] commonReminderCmd(int id, CommonReminderBean bean) {
        // commonReminderCmd, getCommonReminderCmd and the bean-taking reminder builders below all
        // defer to reminder(). The id alone decides which reminder field gets filled.
        return reminder(id, bean);
    }

    public static byte[] getCommonReminderCmd(int id, CommonReminderBean bean) {
        return reminder(id, bean);
    }

    public static byte[] buildSedentaryReminderCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildSedentaryReminderCmd(int id, CommonReminderBean bean) {
        return reminder(id, bean);
    }

    public static byte[] getMedicationReminder(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildMedicationReminderCmd(int id, CommonReminderBean bean) {
        return reminder(id, bean);
    }

    public static byte[] getDrinkWaterReminder(int id) {
        return simpleCmd(id);
    }

    public static byte[] getHaveMealsReminder(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildMealsWaterReminderCmd(int id, CommonReminderBean bean) {
        return reminder(id, bean);
    }

    public static byte[] buildGetWashHandReminderCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] getDoNotDisturbMode(int id) {
        return simpleCmd(id);
    }

    public static byte[] doNotDisturbModeCmd(int id, DoNotDisturbModeBean bean) {
        // The bean must not be null. Null start or end times go as empty SETime values.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setDoNotDisturbMode(
                SettingMenuProtos.SEDoNotDisturbMode.newBuilder().setIsOpen(bean.isOpen)
                        .setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime))));
    }

    public static byte[] buildGetWristScreenCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] getWristScreenCmd(int id, WristScreenBean bean) {
        // Packs five wrist-raise values. Times go through time(), so null times do not throw.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setWristScreen(
                SettingMenuProtos.SEWristScreen.newBuilder().setIsOpen(bean.isOpen).setSensitivity(bean.sensitivity)
                        .setIsTiming(bean.isTiming).setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime))));
    }

    public static byte[] buildScreenSettingCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildScreenSettingCmd(int id, ScreenSettingBean bean) {
        // Copies level, duration and the double-click value from the bean as given.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setScreenSetting(
                SettingMenuProtos.SEScreenSetting.newBuilder().setLevel(bean.level).setDuration(bean.duration)
                        .setDoubleClick(bean.doubleClick)));
    }

    public static byte[] buildScreenDisplayCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildScreenDisplayCmd(int id, ScreenDisplayBean bean) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setInformationScreenDisplay(
                SettingMenuProtos.SEInformationScreenDisplay.newBuilder().setIsOpen(bean.isOpen).setDisplayMode(bean.displayMode)));
    }

    public static byte[] getClockInfoList(int id) {
        return simpleCmd(id);
    }

    public static byte[] clockInfoListCmd(int id, List<ClockInfoBean> list) {
        // Each alarm keeps its id from the bean. Names go through text() and times through time(),
        // so a missing time is sent empty.
        SettingMenuProtos.SEClockInfo.SEList.Builder clocks = SettingMenuProtos.SEClockInfo.SEList.newBuilder();
        if (list != null) {
            for (ClockInfoBean bean : list) {
                clocks.addList(SettingMenuProtos.SEClockInfo.newBuilder().setId(bean.id).setIsEnable(bean.isEnable)
                        .setTime(time(bean.time)).setWeekDays(bean.weekDays).setClockName(text(bean.clockName)));
            }
        }
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setClockInfoList(clocks));
    }

    public static byte[] getEventInfoList(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildEventInfoListCmd(int id, List<EventInfoBean> list) {
        // Events carry full date-times. A null event time goes as an empty SEDateTime, and a null
        // description as an empty string.
        SettingMenuProtos.SEEventInfo.SEList.Builder events = SettingMenuProtos.SEEventInfo.SEList.newBuilder();
        if (list != null) {
            for (EventInfoBean bean : list) {
                events.addList(SettingMenuProtos.SEEventInfo.newBuilder().setId(bean.id)
                        .setDescription(text(bean.description)).setTime(dateTime(bean.time)).setIsEnable(bean.isEnable));
            }
        }
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setEventInfoList(events));
    }

    public static byte[] getExamSettings(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildExamReminderSettingsCmd(int id, List<ExamSettingsBean> list) {
        // Each exam is wrapped in an SEExamData whose data field holds the SEExamSetting, so this
        // list is one level deeper than the other lists in this group.
        SettingMenuProtos.SEExamData.SEList.Builder exams = SettingMenuProtos.SEExamData.SEList.newBuilder();
        if (list != null) {
            for (ExamSettingsBean bean : list) {
                exams.addList(SettingMenuProtos.SEExamData.newBuilder().setData(SettingMenuProtos.SEExamSetting.newBuilder()
                        .setName(text(bean.name)).setStartTime(dateTime(bean.startTime))
                        .setDuration(bean.duration).setIsOn(bean.isOn)));
            }
        }
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setExamDataList(exams));
    }

    public static byte[] getHeartRateMonitor(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildHeartRateMonitorCmd(int id, HeartRateMonitorBean bean) {
        // Mode and continuous mode go as raw enum numbers through the *Value setters. The six
        // other values are copied unchecked.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setHeartRateMonitor(
                SettingMenuProtos.SEHeartRateMonitor.newBuilder().setModeValue(bean.mode).setFrequency(bean.frequency)
                        .setWarning(bean.isWarning).setWarningValue(bean.warningValue)
                        .setSportWarning(bean.isSportWarning).setSportWarningValue(bean.sportWarningValue)
                        .setContinuousHeartRateModeValue(bean.continuousHeartRateMode)
                        .setLowWarningValue(bean.lowWarningValue)));
    }

    public static byte[] getDeviceVibrationIntensity(int id) {
        return simpleCmd(id);
    }

    public static byte[] vibrationIntensityCmd(int id, int mode) {
        // Sends the raw enum number for the intensity mode.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setVibrationIntensityModeValue(mode));
    }

    public static byte[] getDeviceVibrationDuration(int id) {
        return simpleCmd(id);
    }

    public static byte[] vibrationDurationCmd(int id, int duration) {
        // The duration goes in vibrationIntensityTime, copied as given.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setVibrationIntensityTime(duration));
    }

    public static byte[] buildPowerSavingCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildPowerSavingCmd(int id, boolean isOpen) {
        // The power saving, overlay screen and rapid eye movement setters each wrap a single on
        // flag in their own message.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setPowerSaving(
                SettingMenuProtos.SEPowerSaving.newBuilder().setOn(isOpen)));
    }

    public static byte[] getOverlayScreen(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildOverlayScreenCmd(int id, boolean isOn) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setOverlayScreen(
                SettingMenuProtos.SEOverlayScreen.newBuilder().setOn(isOn)));
    }

    public static byte[] buildRapidEyeMovementCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildRapidEyeMovementCmd(int id, boolean isOpen) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setRapidEyeMovement(
                SettingMenuProtos.SERapidEyeMovement.newBuilder().setOn(isOpen)));
    }

    public static byte[] buildPhysiologicalCycleCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildPhysiologicalCycleCmd(int id, PhysiologicalCycleBean bean) {
        // The start date is always set, and is empty when the bean has none. The Berry form leaves
        // it out instead.
        CommonProtos.SETimeDate.Builder date = CommonProtos.SETimeDate.newBuilder();
        if (bean.physiologicalStartDate != null) {
            date.setYear(bean.physiologicalStartDate.year).setMonth(bean.physiologicalStartDate.month)
                    .setDay(bean.physiologicalStartDate.day);
        }
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setPhysiologicalCycle(
                SettingMenuProtos.SEPhysiologicalCycle.newBuilder().setRemindSwitch(bean.remindSwitch).setPreset(bean.preset)
                        .setAdvanceDay(bean.advanceDay).setTotalCycleDay(bean.totalCycleDay)
                        .setPhysiologicalCycleDay(bean.physiologicalCycleDay).setPhysiologicalStartDate(date)
                        .setPhysiologicalCycleSwitch(bean.physiologicalCycleSwitch)));
    }

    public static byte[] buildSimpleSettingCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] getMotionRecognition(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildMotionRecognitionCmd(int id, boolean isAutoRecognition, boolean isAutoPause) {
        // isAutoRecognition maps to sportStartSwitch, and isAutoPause maps to sportStopSwitch.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setAutomaticMotionRecognition(
                SettingMenuProtos.SEAutomaticMotionRecognition.newBuilder().setSportStartSwitch(isAutoRecognition)
                        .setSportStopSwitch(isAutoPause)));
    }

    public static byte[] buildStockSymbolListCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildStockSymbolOrderCmd(List<StockSymbolBean> list, int id) {
        // Symbols are sent in list order. Symbols and names go through text(), and a null list
        // gives an empty list.
        SettingMenuProtos.SEStockSymbol.List.Builder symbols = SettingMenuProtos.SEStockSymbol.List.newBuilder();
        if (list != null) {
            for (StockSymbolBean bean : list) {
                symbols.addList(SettingMenuProtos.SEStockSymbol.newBuilder().setSymbol(text(bean.symbol)).setName(text(bean.name)));
            }
        }
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setStockSymbolList(symbols));
    }

    /** SYNC_STOCK_INFO_LIST: the quotes to show. */
    public static byte[] stockInfoListCmd(List<StockInfoBean> list, int id) {
        // Price, change, change rate and timestamp are copied as given; only the symbol and name
        // pass through text().
        SettingMenuProtos.SEStockInfo.List.Builder quotes = SettingMenuProtos.SEStockInfo.List.newBuilder();
        if (list != null) {
            for (StockInfoBean bean : list) {
                quotes.addList(SettingMenuProtos.SEStockInfo.newBuilder().setSymbol(text(bean.symbol)).setName(text(bean.name))
                        .setPrice(bean.price).setChange(bean.change).setChangeRate(bean.changeRate).setTimestamp(bean.timestamp));
            }
        }
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setStockInfoList(quotes));
    }

    public static byte[] buildDeleteStockCmd(int id, String symbol) {
        // Only the symbol to delete is set. A null symbol becomes an empty one.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setDeleteStockSymbol(text(symbol)));
    }

    public static byte[] getContinuousTemperature(int id) {
        return simpleCmd(id);
    }

    public static byte[] continuousTemperatureCmd(int id, BodyTemperatureSettingBean bean) {
        // Copies the on flag and the measuring frequency from the bean as given.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setContinuousBodyTemperature(
                SettingMenuProtos.SEContinuousBodyTemperature.newBuilder().setIsOn(bean.isOn).setFrequency(bean.frequency)));
    }

    public static byte[] getClassicBluetoothState(int id) {
        return simpleCmd(id);
    }

    public static byte[] classicBluetoothStateCmd(int id, ClassicBluetoothStateBean bean) {
        // Copies isSwitch and isConnect as given.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setClassicBluetoothState(
                SettingMenuProtos.SEClassicBluetoothState.newBuilder().setIsSwitch(bean.isSwitch).setIsConnect(bean.isConnect)));
    }

    public static byte[] buildSchoolModeCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildSchoolModeCmd(int id, SchoolBean bean) {
        // The weekday value is copied as given. Null start or end times go as empty SETime values.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setSchoolMode(
                SettingMenuProtos.SESchoolMode.newBuilder().setIsOn(bean.isOn).setStartTime(time(bean.startTime))
                        .setEndTime(time(bean.endTime)).setWeekDays(bean.weekDays)));
    }

    public static byte[] buildScheduleReminderCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildScheduleReminderCmd(int id, SchedulerBean bean) {
        // isOn is set on the list message itself, so the switch is sent even when the item list is
        // null or empty.
        SettingMenuProtos.SEScheduleReminder.SEList.Builder schedule = SettingMenuProtos.SEScheduleReminder.SEList.newBuilder()
                .setIsOn(bean.isOn);
        if (bean.list != null) {
            for (SchedulerBean.ScheduleItem item : bean.list) {
                schedule.addList(SettingMenuProtos.SEScheduleReminder.newBuilder().setContent(text(item.content))
                        .setTime(dateTime(item.time)));
            }
        }
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setScheduleReminderList(schedule));
    }

    public static byte[] buildSleepModeCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildSleepModeCmd(int id, SleepModeBean bean) {
        // Null start or end times go as empty SETime values.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setSleepMode(
                SettingMenuProtos.SESleepMode.newBuilder().setIsOn(bean.isOn).setStartTime(time(bean.startTime))
                        .setEndTime(time(bean.endTime))));
    }

    public static byte[] buildPressureModeCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildPressureModeCmd(int id, PressureModeBean bean) {
        // Copies the on flag and the frequency as given.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setPressureMode(
                SettingMenuProtos.SEPressureMode.newBuilder().setIsOn(bean.isOn).setFrequency(bean.frequency)));
    }

    public static byte[] getNotificationSettings(int id) {
        return simpleCmd(id);
    }

    /** A flag that is null (not known) goes as off. */
    public static byte[] buildNotificationSettingsCmd(int id, NotificationSettingsBean bean) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setNotificationSettings(
                SettingMenuProtos.SENotificationSettings.newBuilder()
                        .setIsOnlyLockedNotify(Boolean.TRUE.equals(bean.isOnlyLockedNotify))
                        .setNoticeNotLightUp(Boolean.TRUE.equals(bean.noticeNotLightUp))
                        .setPhoneRemindRingMode(bean.phoneRemindRingMode)
                        .setPhoneRemindVibrationMode(bean.phoneRemindVibrationMode)));
    }

    public static byte[] getContinuousBloodOxygenSettings(int id) {
        return simpleCmd(id);
    }

    public static byte[] continuousBloodOxygenCmd(int id, ContinuousBloodOxygenSettingsBean bean) {
        // Copies mode and frequency as given. Null times go as empty SETime values.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setContinuousBloodOxygenSetting(
                SettingMenuProtos.SEContinuousBloodOxygenSettings.newBuilder().setMode(bean.mode).setFrequency(bean.frequency)
                        .setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime))));
    }

    public static byte[] getFindWearSettings(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildFindWearSettingsCmd(int id, FindWearSettingsBean bean) {
        // Copies ring mode and vibration mode as given.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setFindWearSetting(
                SettingMenuProtos.SEFindWearSettings.newBuilder().setRingMode(bean.ringMode).setVibrationMode(bean.vibrationMode)));
    }

    public static byte[] getCallMode(int id) {
        return simpleCmd(id);
    }

    public static byte[] callModeSettingsCmd(int id, int mode, int volume) {
        // Copies mode and volume as given into the call reminder message.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setCallReminderSetting(
                SettingMenuProtos.SECallReminderSettings.newBuilder().setMode(mode).setVolume(volume)));
    }

    public static byte[] buildSleepReminderCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildSleepReminderCmd(int id, SleepReminder bean) {
        // Carries an on flag and a single time; a null time is sent empty.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setSleepReminderSetting(
                SettingMenuProtos.SESleepReminder.newBuilder().setIsOn(bean.isOn).setTime(time(bean.time))));
    }

    public static byte[] getCustomizeSet(int id) {
        return simpleCmd(id);
    }

    public static byte[] customizeSetCmd(int value, int id) {
        // The value goes in customizeLeftClickSettings, and no other customize field is set.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setCustomizesetting(
                SettingMenuProtos.SECustomizeSetting.newBuilder().setCustomizeLeftClickSettings(value)));
    }

    public static byte[] buildRealTimeHeartRateConfigCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildRealTimeHeartRateConfigCmd(int id, RealTimeHeartRateConfigBean bean) {
        // Copies status, frequency and overtime as given.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setRealTimeHeartRateSettings(
                SettingMenuProtos.SERealTimeHeartRateSettings.newBuilder().setStatus(bean.status)
                        .setFrequency(bean.frequency).setOvertime(bean.overtime)));
    }

    public static byte[] buildBreathingLightCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] breathingLightSettingsCmd(int id, BreathingLightSettingsBean bean) {
        // Copies the on flag and the light mode as given.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setBreathingLightSettings(
                SettingMenuProtos.SEBreathingLightSettings.newBuilder().setIsOn(bean.isOn).setLightMode(bean.lightMode)));
    }

    public static byte[] getEsimEidSettings(int id) {
        return simpleCmd(id);
    }

    public static byte[] getEsimCommonDataSettings(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildEsimBigdataSettingsCmd(ESIMBigdataBean bean, int id) {
        // A null data array becomes empty bytes. Otherwise copyFrom copies the array, so later
        // edits to bean.data do not reach the frame.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setEsimBigdata(SettingMenuProtos.SEESIMBigdata.newBuilder()
                .setType(bean.type).setData(bean.data == null ? ByteString.EMPTY : ByteString.copyFrom(bean.data))));
    }

    public static byte[] buildDelEsimCmd(int index, int id) {
        // Sends only the index to delete.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setEsimDeleteIndex(index));
    }

    public static byte[] getEvDataInfo(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildEvDataInfoCmd(EvDataInfoBean bean, int id) {
        // The car name passes through text(). Battery, mileage and charge status are copied as
        // given.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setEvDataInfoSt(SettingMenuProtos.SEEvDataInfo.newBuilder()
                .setCarName(text(bean.carName)).setBattery(bean.battery).setMileage(bean.mileage).setChargeStatus(bean.chargeStatus)));
    }

    public static byte[] getEvRemindStatus(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildEvRemindStatusCmd(int status, int id) {
        // Sends the raw enum number through setVehicleRemindValue.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setEvRemindStatusSt(
                SettingMenuProtos.SEEvRemindStatus.newBuilder().setVehicleRemindValue(status)));
    }

    public static byte[] buildSWSPO2MonitorCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildSWSPO2MonitorCmd(SWSPO2MonitorBean bean, int id) {
        // The SpO2, HRV and breathing-relaxation monitor setters share the same two-value shape,
        // each in its own message.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setSpo2Monitor(
                SettingMenuProtos.SESpo2Monitor.newBuilder().setWarning(bean.isWarning).setWarningValue(bean.warningValue)));
    }

    public static byte[] buildSWHRVMonitorCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildSWHRVMonitorCmd(SWHRVMonitorBean bean, int id) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setHrvMonitor(
                SettingMenuProtos.SEHRVMonitor.newBuilder().setWarning(bean.isWarning).setWarningValue(bean.warningValue)));
    }

    public static byte[] buildSWBRMonitorCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildSWBRMonitorCmd(SWBRMonitorBean bean, int id) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setBreathingRelaxationMonitor(
                SettingMenuProtos.SEBREATHING_RELAXATIONMonitor.newBuilder().setWarning(bean.isWarning).setWarningValue(bean.warningValue)));
    }

    public static byte[] buildSWHRMonitorCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildSWHRMonitorCmd(int id, SWHRMonitorBean bean) {
        // The bean's isHeightWarning and heightWarningValue fill the message's hightWarning
        // fields; the low-warning fields map directly.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setHearRateReminder(
                SettingMenuProtos.SEhearRateReminder.newBuilder().setHightWarning(bean.isHeightWarning)
                        .setHightWarningValue(bean.heightWarningValue).setLowWarning(bean.isLowWarning)
                        .setLowWarningValue(bean.lowWarningValue)));
    }

    public static byte[] getLowPowerReminderConfig(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildLowPowerReminderConfigCmd(LowPowerReminderConfigBean bean, int id) {
        // Reads the enable flag and the threshold through the bean's getters.
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setConfigLowpowerReminder(
                SettingMenuProtos.SEConfigLowpowerReminder.newBuilder().setEnableRemind(bean.isEnableRemind())
                        .setRemindValue(bean.getRemindValue())));
    }

    /**
     * Berry-protocol command frames. Every frame has the layout of CmdDataBean: head (4 bytes,
     * HEAD), serial number (1), category (1), command (1), payload length (2, big-endian), then
     * the payload. The builders leave the serial number 0; BerryBluetoothService stamps it when it
     * writes the frame. Each builder takes the category/command pair first.
     * <p>
     * Payloads are protobuf wire format: the message of com.zh.ble.wear.protobuf (or sa_wear)
     * that carries the same data, or, where none fits, the arguments as fields numbered 1, 2, 3...
     * in the order the method's comment gives (ints and booleans as varints, float as fixed32,
     * strings, bytes and beans as length-delimited, lists as repeated fields; a null value leaves
     * its field out). Commands without arguments have an empty payload.
     */
    public static class BerryCommandBuilder {

        /**
         * Head of every Berry frame, the same as the large-file frames of BerryLargeFileManager.
         */
        public static final int HEAD = 0x5A486666;
        /**
         * Head 4, serial number 1, category 1, command 1, length 2.
         */
        public static final int HEADER_LENGTH = 9;

        // Category/command pairs chosen here for the builders that take none.
        public static final int BIND_CATEGORY = 1;
        /**
         * Together with BIND_CATEGORY, these fix the pairs used by buildBindCmd (1/1),
         * buildBindSucCmd (1/4), buildUserIdCmd (1/5) and buildGetProtocolCmd (1/6).
         */
        public static final int BIND_COMMAND = 1;
        public static final int BIND_SUCCESS_COMMAND = 4;
        public static final int USER_ID_COMMAND = 5;
        public static final int PROTOCOL_COMMAND = 6;

        /**
         * The frame for one command, with serial number 0.
         */
        static byte[] frame(int category, int command, byte[] payload) {
            // A null payload becomes an empty array, so the length field is 0. CmdDataBean
            // assembles the bytes. This overload is package-private, so other classes in the
            // package can frame raw payloads.
            CmdDataBean bean = new CmdDataBean();
            bean.setHead(HEAD);
            bean.setEvent(category);
            bean.setType(command);
            bean.setData(payload == null ? new byte[0] : payload);
            return bean.getCmdBytes();
        }

        private static byte[] frame(int category, int command, MessageLite message) {
            // Serializes a generated message into the frame; the message must not be null.
            return frame(category, command, message.toByteArray());
        }

        private static byte[] frame(int category, int command, Fields fields) {
            // Serializes a Fields payload. Its toByteArray flushes the coded stream first.
            return frame(category, command, fields.toByteArray());
        }

        /**
         * Writes arguments as protobuf fields; each put takes the next field number, so the n-th
         * put is field n. Null values leave their field out but still take their number.
         */
        static final class Fields {
            /**
             * out collects what coded writes. coded buffers internally, so out is complete only
             * after a flush.
             */
            private final ByteString.Output out = ByteString.newOutput();
            private final CodedOutputStream coded = CodedOutputStream.newInstance(out);
            /**
             * Holds the last field number used. Every put increments it before writing, so the
             * first put on a new Fields is field 1.
             */
            private int number = 0;

            /**
             * Continues with the given field number.
             */
            Fields at(int fieldNumber) {
                // Stores one below the wanted number, because every put increments before writing;
                // at(2) makes the next put field 2.
                number = fieldNumber - 1;
                return this;
            }

            Fields putInt(long value) {
                // writeInt64 writes a varint tag and value: putInt(300) as field 1 gives 08 AC 02.
                // Negative values are sign-extended to 64 bits and take ten bytes, so -1 as field
                // 1 is 08, nine FF, then 01. Java int arguments land here, because widening to
                // long is preferred over boxing to Integer.
                try {
                    coded.writeInt64(++number, value);
                } catch (IOException e) {
                    // CodedOutputStream declares IOException. It is rethrown unchecked so the put
                    // methods can be chained without throws clauses.
                    throw new IllegalStateException(e);
                }
                return this;
            }

            Fields putInt(Integer value) {
                // Only a real Integer reference reaches this overload. A null still uses up its
                // number, so later fields keep their numbers. Example: putInt(15).putInt((Integer)
                // null).putInt(7) writes fields 1 and 3.
                if (value == null) {
                    number++;
                    return this;
                }
                return putInt(value.longValue());
            }

            Fields putBool(boolean value) {
                // Booleans are written even when false, as 08 00 for field 1. Fields drops nulls
                // but never drops default values.
                try {
                    coded.writeBool(++number, value);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return this;
            }

            Fields putFloat(float value) {
                // Floats use wire type 5 and take four bytes, little-endian, so field 1 gets the
                // tag 0D.
                try {
                    coded.writeFloat(++number, value);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return this;
            }

            Fields putString(String value) {
                // The number is taken before the null check, so a null string leaves a gap. A
                // string is written as UTF-8 with a length prefix: "ab" as field 2 gives 12 02 61
                // 62.
                number++;
                if (value != null) {
                    try {
                        coded.writeString(number, value);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return this;
            }

            Fields putBytes(byte[] value) {
                // Works like putString: the number is taken first, null leaves the field out, and
                // otherwise the bytes form one length-delimited field.
                number++;
                if (value != null) {
                    try {
                        coded.writeByteArray(number, value);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return this;
            }

            Fields putFields(Fields value) {
                // Embeds a nested Fields as a length-delimited field. The nested payload is
                // serialized at this moment, so puts made on it afterwards do not reach this
                // payload.
                return putBytes(value == null ? null : value.toByteArray());
            }

            Fields putStrings(List<String> values) {
                // All strings share one field number as repeated entries. at(field) resets number
                // for each entry, because putString increments it, and number is restored
                // afterwards so the next put gets field+1. Example at field 3 with ["a", null,
                // "b"]: two entries tagged 1A, the null skipped, and the next put is field 4.
                number++;
                if (values != null) {
                    int field = number;
                    for (String value : values) {
                        if (value != null) {
                            at(field).putString(value);
                        }
                    }
                    number = field;
                }
                return this;
            }

            Fields putInts(List<Integer> values) {
                // Follows the same pattern as putStrings for ints. Each entry gets its own tag
                // (unpacked), which standard protobuf parsers also accept for packed repeated
                // fields. Null entries are skipped, and a null or empty list still uses up its
                // number.
                number++;
                if (values != null) {
                    int field = number;
                    for (Integer value : values) {
                        if (value != null) {
                            at(field).putInt(value.longValue());
                        }
                    }
                    number = field;
                }
                return this;
            }

            Fields putFieldsList(List<Fields> values) {
                // Each Fields in the list becomes one length-delimited entry at the same number,
                // like repeated embedded messages. A null entry is skipped through putBytes(null).
                // The list itself must not be null, because it is iterated without a check.
                number++;
                int field = number;
                for (Fields value : values) {
                    at(field).putFields(value);
                }
                number = field;
                return this;
            }

            byte[] toByteArray() {
                try {
                    // flush pushes coded's buffer into out; without it, a short payload could come
                    // out empty. Calling toByteArray again after more puts returns the longer
                    // content, because out keeps growing.
                    coded.flush();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return out.toByteString().toByteArray();
            }
        }

        // ---- no payload ----

        /**
         * A command without payload.
         */
        public static byte[] build(int category, int command) {
            // An empty payload gives a frame that is only the header, with a length of 0.
            return frame(category, command, new byte[0]);
        }

        public static byte[] buildCmd(int category, int command) {
            // buildCmd through buildEmptyCmd, and getIosNotificationListCmd below, all delegate to
            // build and give identical bytes for the same pair.
            return build(category, command);
        }

        public static byte[] buildCommand(int category, int command) {
            return build(category, command);
        }

        public static byte[] createCommand(int category, int command) {
            return build(category, command);
        }

        public static byte[] command(int category, int command) {
            return build(category, command);
        }

        public static byte[] getNoDataCmd(int category, int command) {
            return build(category, command);
        }

        public static byte[] buildNoPayloadCmd(int category, int command) {
            return build(category, command);
        }

        public static byte[] buildEmptyCmd(int category, int command) {
            return build(category, command);
        }

        public static byte[] getIosNotificationListCmd(int category, int command) {
            return build(category, command);
        }

        /**
         * Starts binding (1/1, no payload); the watch asks its user and reports the answer.
         */
        public static byte[] buildBindCmd() {
            // Uses the fixed pair 1/1; nothing the caller passes affects the frame.
            return build(BIND_CATEGORY, BIND_COMMAND);
        }

        /**
         * Asks for the watch's protocol details (1/6, no payload).
         */
        public static byte[] buildGetProtocolCmd() {
            // Uses the fixed pair 1/6 with an empty payload.
            return build(BIND_CATEGORY, PROTOCOL_COMMAND);
        }

        // ---- one scalar ----

        /**
         * Field 1: the value.
         */
        private static byte[] intCmd(int category, int command, int value) {
            // An int argument selects putInt(long), so value 5 gives the payload 08 05.
            return frame(category, command, new Fields().putInt(value));
        }

        private static byte[] boolCmd(int category, int command, boolean value) {
            // The payload is 08 01 for true and 08 00 for false.
            return frame(category, command, new Fields().putBool(value));
        }

        private static byte[] stringCmd(int category, int command, String value) {
            // A null value leaves field 1 out. The payload is then empty, and the frame matches
            // build(category, command).
            return frame(category, command, new Fields().putString(value));
        }

        /**
         * Tells the watch whether the app bound it on its side (1/4): field 1 isSuc.
         */
        public static byte[] buildBindSucCmd(boolean isSuc) {
            // Uses the fixed pair 1/4 with a single boolean field.
            return boolCmd(BIND_CATEGORY, BIND_SUCCESS_COMMAND, isSuc);
        }

        /**
         * The user id with the TV avatar URL and name (1/5): fields 1 userId, 2 headUrl, 3 name.
         */
        public static byte[] buildUserIdCmd(String userId, String headUrl, String name) {
            // A null argument leaves out only its own field. For example, with a null headUrl,
            // name still goes as field 3.
            return frame(BIND_CATEGORY, USER_ID_COMMAND, new Fields().putString(userId).putString(headUrl).putString(name));
        }

        public static byte[] buildBindResultCmd(int category, int command, String result) {
            // The single-string builders from here to buildAiTranslatedTextCmd all delegate to
            // stringCmd. They differ only in name, and the caller's pair decides the command.
            return stringCmd(category, command, result);
        }

        public static byte[] userId(int category, int command, String hash) {
            return stringCmd(category, command, hash);
        }

        public static byte[] buildPasswordCmd(int category, int command, String password) {
            return stringCmd(category, command, password);
        }

        public static byte[] buildDeleteStockCmd(int category, int command, String symbol) {
            return stringCmd(category, command, symbol);
        }

        public static byte[] buildDeleteWatchCmd(int category, int command, String id) {
            return stringCmd(category, command, id);
        }

        public static byte[] watchFromIdCmd(int category, int command, String id) {
            return stringCmd(category, command, id);
        }

        public static byte[] buildVaultInfoCmd(int category, int command, String cardId) {
            return stringCmd(category, command, cardId);
        }

        public static byte[] buildTextCmd(int category, int command, String text) {
            return stringCmd(category, command, text);
        }

        public static byte[] buildAiAnswerTextCmd(int category, int command, String text) {
            return stringCmd(category, command, text);
        }

        public static byte[] buildAiTranslatedTextCmd(int category, int command, String text) {
            return stringCmd(category, command, text);
        }

        public static byte[] buildDelEsimCmd(int category, int command, int index) {
            // The single-int builders from here to buildCommandWithParam all delegate to intCmd
            // and share the same one-field payload shape.
            return intCmd(category, command, index);
        }

        public static byte[] buildCallStateCmd(int category, int command, int callState) {
            return intCmd(category, command, callState);
        }

        public static byte[] buildPhotographCmd(int category, int command, int mode) {
            return intCmd(category, command, mode);
        }

        public static byte[] buildQuickReplyVoiceCmd(int category, int command, int cmd) {
            return intCmd(category, command, cmd);
        }

        public static byte[] buildErrorCodeCmd(int category, int command, int errorCode) {
            return intCmd(category, command, errorCode);
        }

        public static byte[] buildRecordingCmd(int category, int command, int cmd) {
            return intCmd(category, command, cmd);
        }

        public static byte[] buildAiErrorCodeCmd(int category, int command, int code) {
            return intCmd(category, command, code);
        }

        public static byte[] buildAiVoiceCmd(int category, int command, int state) {
            return intCmd(category, command, state);
        }

        public static byte[] buildTvErrorStatusCmd(int category, int command, int status) {
            return intCmd(category, command, status);
        }

        public static byte[] buildLanguage(int category, int command, int languageId) {
            return intCmd(category, command, languageId);
        }

        public static byte[] buildTemperatureUnitCmd(int category, int command, int unit) {
            return intCmd(category, command, unit);
        }

        public static byte[] distanceUnitCmd(int category, int command, int unit) {
            return intCmd(category, command, unit);
        }

        public static byte[] vibrationIntensityCmd(int category, int command, int mode) {
            return intCmd(category, command, mode);
        }

        public static byte[] vibrationDurationCmd(int category, int command, int duration) {
            return intCmd(category, command, duration);
        }

        public static byte[] buildLogFileStatusRequestCmd(int category, int command, int logType) {
            return intCmd(category, command, logType);
        }

        /**
         * Field 1: which data to list (15 daily data, 7 sports).
         */
        public static byte[] createFitnessSyncCommand(int category, int command, int type) {
            // The payload for type 15 is 08 0F, and for type 7 it is 08 07.
            return intCmd(category, command, type);
        }

        public static byte[] createRingFitnessSyncCommand(int category, int command, int type) {
            return intCmd(category, command, type);
        }

        public static byte[] buildCommandWithArg(int category, int command, int arg) {
            return intCmd(category, command, arg);
        }

        public static byte[] buildCommandWithParam(int category, int command, int param) {
            return intCmd(category, command, param);
        }

        public static byte[] buildHeartRateRawSwitch(int category, int command, boolean isSwitch) {
            // The single-boolean builders from here to buildRealTimeDataSwitchCmd all delegate to
            // boolCmd.
            return boolCmd(category, command, isSwitch);
        }

        public static byte[] buildNetworkEnableCmd(int category, int command, boolean enable) {
            return boolCmd(category, command, enable);
        }

        public static byte[] buildSwitchCmd(int category, int command, boolean isOpen) {
            return boolCmd(category, command, isOpen);
        }

        public static byte[] buildRealTimeDataSwitchCmd(int category, int command, boolean open) {
            return boolCmd(category, command, open);
        }

        /**
         * Field 1: the pressure in hPa, as float.
         */
        public static byte[] buildPressureCmd(int category, int command, float pressure) {
            // A float argument goes to putFloat: the tag 0D, then four bytes.
            return frame(category, command, new Fields().putFloat(pressure));
        }

        // ---- several scalars ----

        /**
         * Fields 1 isStart, 2 mode.
         */
        public static byte[] buildRealTimeLogCmd(int category, int command, boolean isStart, int mode) {
            // isStart always goes in as field 1, even when false; mode follows as field 2.
            return frame(category, command, new Fields().putBool(isStart).putInt(mode));
        }

        /**
         * Fields 1 watchFaceId, 2 style, 3 fileSize, 4 background size.
         */
        public static byte[] buildDiyDialStatusCmd(int category, int command, String watchFaceId, String style, int fileSize, int bgSize) {
            // Two strings, then two ints. A null style leaves field 2 out, and fileSize still goes
            // as field 3.
            return frame(category, command, new Fields().putString(watchFaceId).putString(style).putInt(fileSize).putInt(bgSize));
        }

        /**
         * Asks whether the watch takes a large file: fields 1 file length, 2 file MD5 (lower-case
         * hex), 3 file type, 4 device type, 5 version. The file itself follows through
         * BerryLargeFileManager.
         */
        public static byte[] createLargeFileCommand(int category, int command, byte[] fileBytes, int type, int deviceType, String version) {
            // fileBytes must not be null, because its length is read first. The whole array is
            // hashed here, so the cost of the call grows with the file size.
            return frame(category, command, new Fields()
                    .putInt(fileBytes.length)
                    .putString(MD5Utils.getMD5String(fileBytes))
                    .putInt(type)
                    .putInt(deviceType)
                    .putString(version));
        }

        /**
         * Fields 1 logType, 2 fileName.
         */
        public static byte[] logFileStatus(int category, int command, int logType, String fileName) {
            // logType is field 1. fileName is field 2 and is left out when null.
            return frame(category, command, new Fields().putInt(logType).putString(fileName));
        }

        /**
         * Fields 1 start, 2 logType, 3 size (sensor days here).
         */
        public static byte[] buildUploadLogFileCmd(int category, int command, boolean start, int logType, int sensorDay) {
            // Uses the same three-field shape as the first three fields of uploadLogFile, with
            // sensorDay in the third slot.
            return frame(category, command, new Fields().putBool(start).putInt(logType).putInt(sensorDay));
        }

        /**
         * Fields 1 start, 2 logType, 3 fileSize, 4 fileName.
         */
        public static byte[] uploadLogFile(int category, int command, boolean start, int logType, int fileSize, String fileName) {
            // Same first three fields as buildUploadLogFileCmd, plus fileName as field 4, which is
            // left out when null.
            return frame(category, command, new Fields().putBool(start).putInt(logType).putInt(fileSize).putString(fileName));
        }

        /**
         * Fields 1 kind (15), 2 daily data type, 3 sport data type; the one not asked for is
         * left out.
         */
        public static byte[] buildRingDataRequestCmd(int category, int command, int kind, Integer dailyDataType, Integer sportDataType) {
            // Example: kind 15, daily 3, sport null writes fields 1 and 2 (08 0F 10 03). Kind 15,
            // daily null, sport 7 writes fields 1 and 3 (08 0F 18 07), because the null Integer
            // still takes number 2.
            return frame(category, command, new Fields().putInt(kind).putInt(dailyDataType).putInt(sportDataType));
        }

        /**
         * Contact info for a call (9/32): fields 2 name, 3 number. Field 1 stays free, so the
         * watch can tell it from buildRemoveNotificationCmd, which shares the pair.
         */
        public static byte[] contactInfo(int category, int command, String name, String number) {
            // at(2) makes name field 2 (tag 12) and number field 3 (tag 1A); each is left out when
            // null.
            return frame(category, command, new Fields().at(2).putString(name).putString(number));
        }

        /**
         * Field 1, repeated: the package names whose notifications the watch removes.
         */
        public static byte[] buildRemoveNotificationCmd(int category, int command, List<String> packageNames) {
            // A null list or null entries are skipped, so a null list gives an empty payload.
            return frame(category, command, new Fields().putStrings(packageNames));
        }

        public static byte[] buildDelVaultCmd(int category, int command, List<String> ids) {
            // Uses the same repeated-string payload, here for the ids to delete.
            return frame(category, command, new Fields().putStrings(ids));
        }

        public static byte[] buildDelParentInfoCmd(int category, int command, List<Integer> parentIds) {
            // Writes repeated ints at field 1, one tag per id; null ids are skipped.
            return frame(category, command, new Fields().putInts(parentIds));
        }

        /**
         * Fields 1 type, 2 sysName, 3 package name, 4 package name, 5 phoneNumber,
         * 6 contactsInfo, 7 messageText, in the order the caller passes them.
         */
        public static byte[] systemNotification(int category, int command, int type, String sysName, String sysType, String packageName,
                                                String phoneNumber, String contactsInfo, String messageText) {
            // Seven fields in parameter order: type as a varint, then six strings, each left out
            // when null. The third parameter, sysType, is written as field 3.
            return frame(category, command, new Fields().putInt(type).putString(sysName).putString(sysType).putString(packageName)
                    .putString(phoneNumber).putString(contactsInfo).putString(messageText));
        }

        /**
         * Fields 1 to 6: the six strings in the order the caller passes them (type or app id,
         * name, package or app id, title or app name, text, ticker text).
         */
        public static byte[] appNotification(int category, int command, String type, String sysName, String sysPageName, String appName,
                                             String messageText, String tickerText) {
            // Six strings go to fields 1 to 6 in parameter order. A null one leaves a gap without
            // shifting the rest.
            return frame(category, command, new Fields().putString(type).putString(sysName).putString(sysPageName).putString(appName)
                    .putString(messageText).putString(tickerText));
        }

        public static byte[] buildNotificationCmd(int category, int command, String appId, String appName, String packageName, String title,
                                                  String text, String tickerText) {
            // Mapping: appId is field 1, appName field 2, packageName field 3, title field 4, text
            // field 5 and tickerText field 6.
            return appNotification(category, command, appId, appName, packageName, title, text, tickerText);
        }

        // ---- sport and fitness data ----

        private static com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEBigFile_Fitness_TypeId.SEList fitnessIds(List<BerryFitnessIdBean> list) {
            // Builds the sa_wear record list: four scalar fields per record from the getters, plus
            // the time only when the bean has one. A null list gives an empty SEList.
            com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEBigFile_Fitness_TypeId.SEList.Builder builder =
                    com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEBigFile_Fitness_TypeId.SEList.newBuilder();
            if (list != null) {
                for (BerryFitnessIdBean bean : list) {
                    com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEBigFile_Fitness_TypeId.Builder id =
                            com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEBigFile_Fitness_TypeId.newBuilder()
                                    .setFitnessFunctionType(bean.getFitnessFunctionType())
                                    .setFitnessDataLen(bean.getFitnessDataLen())
                                    .setDataStructVer(bean.getDataStructVer())
                                    .setCrc(bean.getCrc());
                    TimeBean time = bean.getTime();
                    if (time != null) {
                        id.setTime(com.zh.ble.sa_wear.protobuf.CommonProtos.SEDateTime.newBuilder()
                                .setYear(time.year).setMonth(time.month).setDay(time.day)
                                .setHour(time.hour).setMinute(time.minute).setSecond(time.second));
                    }
                    builder.addList(id);
                }
            }
            return builder.build();
        }

        /**
         * Records the phone asks the watch to upload: sa_wear SEBigFile_Fitness_TypeId.SEList.
         */
        public static byte[] buildRequestUploadFitnessCmd(int category, int command, List<BerryFitnessIdBean> list) {
            // buildRequestUploadFitnessCmd and buildConfirmFitnessCmd send the same list shape;
            // only the caller's pair tells them apart.
            return frame(category, command, fitnessIds(list));
        }

        /**
         * Records the phone has stored: sa_wear SEBigFile_Fitness_TypeId.SEList.
         */
        public static byte[] buildConfirmFitnessCmd(int category, int command, List<BerryFitnessIdBean> list) {
            return frame(category, command, fitnessIds(list));
        }

        /**
         * Fields 2 count per sport type (one byte each), 3 the sport types (repeated). Field 1
         * stays free: the fitness-record form of the same pair carries its list there.
         */
        public static byte[] buildRequestUploadSportCmd(int category, int command, byte[] sportIdCountArr, List<Integer> sportTypeList) {
            // A null count array leaves field 2 out. The sport types still follow as repeated
            // field 3, because putBytes takes its number before the null check.
            return frame(category, command, new Fields().at(2).putBytes(sportIdCountArr).putInts(sportTypeList));
        }

        public static byte[] buildConfirmSportsCmd(int category, int command, byte[] sportIdCountArr, List<Integer> sportTypeList) {
            // Byte for byte the same as buildRequestUploadSportCmd.
            return buildRequestUploadSportCmd(category, command, sportIdCountArr, sportTypeList);
        }

        /**
         * wear SEAppMessageType: measureType, duration.
         */
        public static byte[] buildActiveMeasureCmd(int category, int command, ActiveMeasureParamsBean bean) {
            // The bean must not be null. The payload is a bare SEAppMessageType, not wrapped in
            // SESporting as in the outer builders.
            return frame(category, command, SportingProtos.SEAppMessageType.newBuilder()
                    .setMeasureType(bean.measureType).setDuration(bean.duration).build());
        }

        public static byte[] activeMeasure(int category, int command, ActiveMeasureParamsBean bean) {
            // Alias of buildActiveMeasureCmd.
            return buildActiveMeasureCmd(category, command, bean);
        }

        /**
         * wear SESporting with sportRequest set (5/9 also carries the response, in sportResponse).
         */
        public static byte[] buildSecondaryScreenSportRequestCmd(int category, int command, SportRequestBean bean) {
            // This request is wrapped in SESporting, unlike the bare response and measurement
            // messages nearby. The timestamp is narrowed to int by the cast.
            return frame(category, command, SportingProtos.SESporting.newBuilder().setSportRequest(SportingProtos.SESportRequest.newBuilder()
                    .setState(bean.state).setSportType(bean.sportType).setTimestamp((int) bean.timestamp)).build());
        }

        /**
         * wear SESporting with sportResponse set.
         */
        public static byte[] buildSecondaryScreenSportResponseCmd(int category, int command, SportResponseBean bean) {
            // Also wrapped in SESporting, so it has the same outer message as the request frame.
            return frame(category, command, SportingProtos.SESporting.newBuilder().setSportResponse(sportResponse(bean)).build());
        }

        private static SportingProtos.SESportResponse sportResponse(SportResponseBean bean) {
            // Same mapping as the outer sportResponse helper, repeated inside the nested class.
            return SportingProtos.SESportResponse.newBuilder().setPhoneSportAction(bean.phoneSportAction)
                    .setSportMessageState(bean.sportMessageState).setSportType(bean.sportType).build();
        }

        /**
         * wear SESportResponse.
         */
        public static byte[] buildSportResponseCmd(int category, int command, SportResponseBean bean) {
            // Sends a bare SESportResponse, without the SESporting wrapper used by
            // buildSecondaryScreenSportResponseCmd.
            return frame(category, command, sportResponse(bean));
        }

        /**
         * wear SEPhoneSportData.
         */
        public static byte[] buildPhoneSportDataCmd(int category, int command, PhoneSportDataBean bean) {
            // Copies seven values from the bean into a bare SEPhoneSportData.
            return frame(category, command, SportingProtos.SEPhoneSportData.newBuilder().setSportType(bean.sportType)
                    .setDuration(bean.duration).setDistance(bean.distance).setCalories(bean.calories).setPace(bean.pace)
                    .setSpeed(bean.speed).setSteps(bean.steps).build());
        }

        /**
         * wear SERingSportParamData (timestamp in seconds as the bean holds it).
         */
        public static byte[] buildRingSportStatusCmd(int category, int command, SendRingSportStatusBean bean) {
            // The timestamp is narrowed to int, and values outside the int range wrap.
            return frame(category, command, SportingProtos.SERingSportParamData.newBuilder().setSportType(bean.sportType)
                    .setState(bean.state).setDuration(bean.duration).setTimestamp((int) bean.timestamp).build());
        }

        // ---- settings ----

        private static CommonProtos.SETime time(SettingTimeBean bean) {
            // Same as the outer time(): null gives an empty SETime.
            CommonProtos.SETime.Builder builder = CommonProtos.SETime.newBuilder();
            if (bean != null) {
                builder.setHour(bean.hour).setMinute(bean.minute);
            }
            return builder.build();
        }

        private static CommonProtos.SEDateTime dateTime(TimeBean bean) {
            // Same as the outer dateTime(). buildAiToggleCmd also uses it to embed its action
            // time.
            CommonProtos.SEDateTime.Builder builder = CommonProtos.SEDateTime.newBuilder();
            if (bean != null) {
                builder.setYear(bean.year).setMonth(bean.month).setDay(bean.day)
                        .setHour(bean.hour).setMinute(bean.minute).setSecond(bean.second);
            }
            return builder.build();
        }

        /**
         * The five reminders share this shape.
         */
        private static byte[] reminder(int category, int command, CommonReminderBean bean) {
            // There is no per-type switch here. The payload is always SESedentaryReminder bytes,
            // whichever pair the caller passes.
            return frame(category, command, SettingMenuProtos.SESedentaryReminder.newBuilder().setIsOn(bean.isOn)
                    .setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime)).setFrequency(bean.frequency)
                    .setNoDisturbInLaunch(bean.noDisturbInLaunch).setWeekDays(bean.weekDays).build());
        }

        /**
         * wear reminder message (SESedentaryReminder; the drink-water, medication, meals and
         * wash-hand messages have the same fields).
         */
        public static byte[] buildSedentaryReminderCmd(int category, int command, CommonReminderBean bean) {
            return reminder(category, command, bean);
        }

        public static byte[] commonReminderCmd(int category, int command, CommonReminderBean bean) {
            // commonReminderCmd, getCommonReminderCmd, buildMealsWaterReminder and
            // buildMedicationReminder all delegate to reminder() and give the same bytes.
            return reminder(category, command, bean);
        }

        public static byte[] getCommonReminderCmd(int category, int command, CommonReminderBean bean) {
            return reminder(category, command, bean);
        }

        public static byte[] buildMealsWaterReminder(int category, int command, CommonReminderBean bean) {
            return reminder(category, command, bean);
        }

        public static byte[] buildMedicationReminder(int category, int command, CommonReminderBean bean) {
            return reminder(category, command, bean);
        }

        /**
         * wear SEDoNotDisturbMode.
         */
        public static byte[] doNotDisturbModeCmd(int category, int command, DoNotDisturbModeBean bean) {
            // Null start or end times go as empty SETime values. The bean must not be null.
            return frame(category, command, SettingMenuProtos.SEDoNotDisturbMode.newBuilder().setIsOpen(bean.isOpen)
                    .setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime)).build());
        }

        /**
         * wear SEWristScreen.
         */
        public static byte[] getWristScreenCmd(int category, int command, WristScreenBean bean) {
            // Packs five wrist-raise values; null times go as empty SETime values.
            return frame(category, command, SettingMenuProtos.SEWristScreen.newBuilder().setIsOpen(bean.isOpen)
                    .setSensitivity(bean.sensitivity).setIsTiming(bean.isTiming)
                    .setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime)).build());
        }

        /**
         * wear SEScreenSetting.
         */
        public static byte[] buildScreenSettingCmd(int category, int command, ScreenSettingBean bean) {
            // Copies level, duration and the double-click value as given.
            return frame(category, command, SettingMenuProtos.SEScreenSetting.newBuilder().setLevel(bean.level)
                    .setDuration(bean.duration).setDoubleClick(bean.doubleClick).build());
        }

        /**
         * wear SEInformationScreenDisplay.
         */
        public static byte[] buildScreenDisplayCmd(int category, int command, ScreenDisplayBean bean) {
            return frame(category, command, SettingMenuProtos.SEInformationScreenDisplay.newBuilder().setIsOpen(bean.isOpen)
                    .setDisplayMode(bean.displayMode).build());
        }

        /**
         * wear SESleepMode.
         */
        public static byte[] buildSleepModeCmd(int category, int command, SleepModeBean bean) {
            // Null start or end times go as empty SETime values.
            return frame(category, command, SettingMenuProtos.SESleepMode.newBuilder().setIsOn(bean.isOn)
                    .setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime)).build());
        }

        /**
         * wear SESleepReminder.
         */
        public static byte[] buildSleepReminderCmd(int category, int command, SleepReminder bean) {
            // Carries an on flag and one time; a null time is sent empty.
            return frame(category, command, SettingMenuProtos.SESleepReminder.newBuilder().setIsOn(bean.isOn)
                    .setTime(time(bean.time)).build());
        }

        /**
         * wear SESchoolMode.
         */
        public static byte[] buildSchoolModeCmd(int category, int command, SchoolBean bean) {
            // The weekday value is copied as given. Null times go as empty SETime values.
            return frame(category, command, SettingMenuProtos.SESchoolMode.newBuilder().setIsOn(bean.isOn)
                    .setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime)).setWeekDays(bean.weekDays).build());
        }

        /**
         * wear SEScheduleReminder.SEList.
         */
        public static byte[] buildScheduleReminderCmd(int category, int command, SchedulerBean bean) {
            // bean.list must not be null here, unlike the outer form, which treats null as empty.
            // A null item content is left unset instead of sent empty.
            SettingMenuProtos.SEScheduleReminder.SEList.Builder builder = SettingMenuProtos.SEScheduleReminder.SEList.newBuilder()
                    .setIsOn(bean.isOn);
            for (SchedulerBean.ScheduleItem item : bean.list) {
                SettingMenuProtos.SEScheduleReminder.Builder reminder = SettingMenuProtos.SEScheduleReminder.newBuilder()
                        .setTime(dateTime(item.time));
                if (item.content != null) {
                    reminder.setContent(item.content);
                }
                builder.addList(reminder);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEPressureMode.
         */
        public static byte[] buildPressureMode(int category, int command, PressureModeBean bean) {
            // Copies the on flag and the frequency as given.
            return frame(category, command, SettingMenuProtos.SEPressureMode.newBuilder().setIsOn(bean.isOn)
                    .setFrequency(bean.frequency).build());
        }

        /**
         * wear SENotificationSettings; a null flag is sent as false.
         */
        public static byte[] buildNotificationSettings(int category, int command, NotificationSettingsBean bean) {
            return frame(category, command, SettingMenuProtos.SENotificationSettings.newBuilder()
                    .setIsOnlyLockedNotify(Boolean.TRUE.equals(bean.isOnlyLockedNotify))
                    .setNoticeNotLightUp(Boolean.TRUE.equals(bean.noticeNotLightUp))
                    .setPhoneRemindRingMode(bean.phoneRemindRingMode)
                    .setPhoneRemindVibrationMode(bean.phoneRemindVibrationMode).build());
        }

        /**
         * wear SEContinuousBloodOxygenSettings.
         */
        public static byte[] continuousBloodOxygenCmd(int category, int command, ContinuousBloodOxygenSettingsBean bean) {
            // Null start or end times go as empty SETime values.
            return frame(category, command, SettingMenuProtos.SEContinuousBloodOxygenSettings.newBuilder().setMode(bean.mode)
                    .setFrequency(bean.frequency).setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime)).build());
        }

        /**
         * wear SEContinuousBodyTemperature.
         */
        public static byte[] continuousTemperatureCmd(int category, int command, BodyTemperatureSettingBean bean) {
            // Copies the on flag and the frequency as given.
            return frame(category, command, SettingMenuProtos.SEContinuousBodyTemperature.newBuilder().setIsOn(bean.isOn)
                    .setFrequency(bean.frequency).build());
        }

        /**
         * wear SEFindWearSettings.
         */
        public static byte[] buildFindWearSettings(int category, int command, FindWearSettingsBean bean) {
            return frame(category, command, SettingMenuProtos.SEFindWearSettings.newBuilder().setRingMode(bean.ringMode)
                    .setVibrationMode(bean.vibrationMode).build());
        }

        /**
         * wear SEClassicBluetoothState.
         */
        public static byte[] classicBluetoothStateCmd(int category, int command, ClassicBluetoothStateBean bean) {
            return frame(category, command, SettingMenuProtos.SEClassicBluetoothState.newBuilder().setIsSwitch(bean.isSwitch)
                    .setIsConnect(bean.isConnect).build());
        }

        /**
         * wear SEBreathingLightSettings.
         */
        public static byte[] breathingLightSettingsCmd(int category, int command, BreathingLightSettingsBean bean) {
            return frame(category, command, SettingMenuProtos.SEBreathingLightSettings.newBuilder().setIsOn(bean.isOn)
                    .setLightMode(bean.lightMode).build());
        }

        /**
         * wear SERealTimeHeartRateSettings.
         */
        public static byte[] buildRealTimeHeartRateConfigCmd(int category, int command, RealTimeHeartRateConfigBean bean) {
            return frame(category, command, SettingMenuProtos.SERealTimeHeartRateSettings.newBuilder().setStatus(bean.status)
                    .setFrequency(bean.frequency).setOvertime(bean.overtime).build());
        }

        /**
         * wear SEEvDataInfo.
         */
        public static byte[] buildEvDataInfo(int category, int command, EvDataInfoBean bean) {
            // carName is set only when non-null; the three numbers are always set.
            SettingMenuProtos.SEEvDataInfo.Builder builder = SettingMenuProtos.SEEvDataInfo.newBuilder().setBattery(bean.battery)
                    .setMileage(bean.mileage).setChargeStatus(bean.chargeStatus);
            if (bean.carName != null) {
                builder.setCarName(bean.carName);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEEvRemindStatus.
         */
        public static byte[] buildEvRemindStatus(int category, int command, int status) {
            // Sends the raw enum number through setVehicleRemindValue.
            return frame(category, command, SettingMenuProtos.SEEvRemindStatus.newBuilder().setVehicleRemindValue(status).build());
        }

        /**
         * wear SEESIMBigdata.
         */
        public static byte[] buildEsimBigdataSettings(int category, int command, ESIMBigdataBean bean) {
            // data is set only when non-null, and copyFrom copies the array.
            SettingMenuProtos.SEESIMBigdata.Builder builder = SettingMenuProtos.SEESIMBigdata.newBuilder().setType(bean.type);
            if (bean.data != null) {
                builder.setData(ByteString.copyFrom(bean.data));
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEEventInfo.SEList.
         */
        public static byte[] buildEventInfoList(int category, int command, List<EventInfoBean> list) {
            // list must not be null. A null description is left out, and a null event time gives
            // an empty SEDateTime.
            SettingMenuProtos.SEEventInfo.SEList.Builder builder = SettingMenuProtos.SEEventInfo.SEList.newBuilder();
            for (EventInfoBean bean : list) {
                SettingMenuProtos.SEEventInfo.Builder info = SettingMenuProtos.SEEventInfo.newBuilder().setId(bean.id)
                        .setTime(dateTime(bean.time)).setIsEnable(bean.isEnable);
                if (bean.description != null) {
                    info.setDescription(bean.description);
                }
                builder.addList(info);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEExamData.SEList.
         */
        public static byte[] buildExamReminderSettings(int category, int command, List<ExamSettingsBean> list) {
            // Each setting is wrapped in SEExamData.data, as in the outer form. list must not be
            // null, and a null name is left out.
            SettingMenuProtos.SEExamData.SEList.Builder builder = SettingMenuProtos.SEExamData.SEList.newBuilder();
            for (ExamSettingsBean bean : list) {
                SettingMenuProtos.SEExamSetting.Builder setting = SettingMenuProtos.SEExamSetting.newBuilder()
                        .setStartTime(dateTime(bean.startTime)).setDuration(bean.duration).setIsOn(bean.isOn);
                if (bean.name != null) {
                    setting.setName(bean.name);
                }
                builder.addList(SettingMenuProtos.SEExamData.newBuilder().setData(setting));
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEClockInfo.SEList.
         */
        public static byte[] clockInfoListCmd(int category, int command, List<ClockInfoBean> list) {
            // list must not be null. A null clock name is left out, and a null time gives an empty
            // SETime.
            SettingMenuProtos.SEClockInfo.SEList.Builder builder = SettingMenuProtos.SEClockInfo.SEList.newBuilder();
            for (ClockInfoBean bean : list) {
                SettingMenuProtos.SEClockInfo.Builder info = SettingMenuProtos.SEClockInfo.newBuilder().setId(bean.id)
                        .setIsEnable(bean.isEnable).setTime(time(bean.time)).setWeekDays(bean.weekDays);
                if (bean.clockName != null) {
                    info.setClockName(bean.clockName);
                }
                builder.addList(info);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SESystemTime.SEWorldClockInfo.SEList.
         */
        public static byte[] getWorldClockListCmd(int category, int command, List<WorldClockBean> list) {
            // list must not be null. A null city name is left out, and the numbers are copied as
            // given.
            SystemTimeProtos.SEWorldClockInfo.SEList.Builder builder = SystemTimeProtos.SEWorldClockInfo.SEList.newBuilder();
            for (WorldClockBean bean : list) {
                SystemTimeProtos.SEWorldClockInfo.Builder info = SystemTimeProtos.SEWorldClockInfo.newBuilder().setCityId(bean.cityId)
                        .setOffset(bean.offset).setLatitude(bean.latitude).setLongitude(bean.longitude);
                if (bean.cityName != null) {
                    info.setCityName(bean.cityName);
                }
                builder.addList(info);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEStockSymbol.List.
         */
        public static byte[] buildStockSymbolOrderCmd(int category, int command, List<StockSymbolBean> list) {
            // Either string may be null and is then left unset. The list keeps its order and must
            // not be null.
            SettingMenuProtos.SEStockSymbol.List.Builder builder = SettingMenuProtos.SEStockSymbol.List.newBuilder();
            for (StockSymbolBean bean : list) {
                SettingMenuProtos.SEStockSymbol.Builder symbol = SettingMenuProtos.SEStockSymbol.newBuilder();
                if (bean.symbol != null) {
                    symbol.setSymbol(bean.symbol);
                }
                if (bean.name != null) {
                    symbol.setName(bean.name);
                }
                builder.addList(symbol);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEStockInfo.List.
         */
        public static byte[] stockInfoList(int category, int command, List<StockInfoBean> list) {
            // list must not be null. Symbol and name are left out when null, and the four numbers
            // are always set.
            SettingMenuProtos.SEStockInfo.List.Builder builder = SettingMenuProtos.SEStockInfo.List.newBuilder();
            for (StockInfoBean bean : list) {
                SettingMenuProtos.SEStockInfo.Builder info = SettingMenuProtos.SEStockInfo.newBuilder().setPrice(bean.price)
                        .setChange(bean.change).setChangeRate(bean.changeRate).setTimestamp(bean.timestamp);
                if (bean.symbol != null) {
                    info.setSymbol(bean.symbol);
                }
                if (bean.name != null) {
                    info.setName(bean.name);
                }
                builder.addList(info);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SECallReminderSettings.
         */
        public static byte[] callModeSettingsCmd(int category, int command, int mode, int volume) {
            // Copies mode and volume as given.
            return frame(category, command, SettingMenuProtos.SECallReminderSettings.newBuilder().setMode(mode).setVolume(volume).build());
        }

        /**
         * wear SECustomizeSetting.
         */
        public static byte[] customizeSetCmd(int category, int command, int value) {
            // Only customizeLeftClickSettings is set.
            return frame(category, command, SettingMenuProtos.SECustomizeSetting.newBuilder().setCustomizeLeftClickSettings(value).build());
        }

        /**
         * wear SEAutomaticMotionRecognition.
         */
        public static byte[] buildMotionRecognition(int category, int command, boolean isAutoRecognition, boolean isAutoPause) {
            // isAutoRecognition fills sportStartSwitch, and isAutoPause fills sportStopSwitch.
            return frame(category, command, SettingMenuProtos.SEAutomaticMotionRecognition.newBuilder()
                    .setSportStartSwitch(isAutoRecognition).setSportStopSwitch(isAutoPause).build());
        }

        /**
         * wear SEOverlayScreen.
         */
        public static byte[] buildOverlayScreen(int category, int command, boolean isOn) {
            // buildOverlayScreen, buildPowerSaving and buildRapidEyeMovementCmd each wrap a single
            // on flag in their own message.
            return frame(category, command, SettingMenuProtos.SEOverlayScreen.newBuilder().setOn(isOn).build());
        }

        /**
         * wear SEPowerSaving.
         */
        public static byte[] buildPowerSaving(int category, int command, boolean isOn) {
            return frame(category, command, SettingMenuProtos.SEPowerSaving.newBuilder().setOn(isOn).build());
        }

        /**
         * wear SERapidEyeMovement.
         */
        public static byte[] buildRapidEyeMovementCmd(int category, int command, boolean isOn) {
            return frame(category, command, SettingMenuProtos.SERapidEyeMovement.newBuilder().setOn(isOn).build());
        }

        /**
         * sa_wear SEHeartRateMonitor (the Berry form; BerryParsing reads the same message back).
         */
        public static byte[] buildHeartRateMonitor(int category, int command, HeartRateMonitorBean bean) {
            // Carries the same values as the outer heart-rate builder, but in the sa_wear message
            // type.
            return frame(category, command, com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEHeartRateMonitor.newBuilder()
                    .setModeValue(bean.mode).setFrequency(bean.frequency).setWarning(bean.isWarning)
                    .setWarningValue(bean.warningValue).setSportWarning(bean.isSportWarning)
                    .setSportWarningValue(bean.sportWarningValue).setContinuousHeartRateModeValue(bean.continuousHeartRateMode)
                    .setLowWarningValue(bean.lowWarningValue).build());
        }

        /**
         * sa_wear SEPhysiologicalCycle (with the ovulation fields).
         */
        public static byte[] buildPhysiologicalCycle(int category, int command, PhysiologicalCycleBean bean) {
            // Adds the two ovulation advance-day fields that the outer wear form does not send.
            // The start date is set only when the bean has one.
            com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEPhysiologicalCycle.Builder builder =
                    com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEPhysiologicalCycle.newBuilder()
                            .setRemindSwitch(bean.remindSwitch).setPreset(bean.preset).setAdvanceDay(bean.advanceDay)
                            .setTotalCycleDay(bean.totalCycleDay).setPhysiologicalCycleDay(bean.physiologicalCycleDay)
                            .setPhysiologicalCycleSwitch(bean.physiologicalCycleSwitch)
                            .setOvulaPeriodAdvanceDay(bean.ovulationPeriodAdvanceDay)
                            .setOvulaDayAdvanceDay(bean.ovulationDayPeriodAdvanceDay);
            if (bean.physiologicalStartDate != null) {
                builder.setPhysiologicalStartDate(com.zh.ble.sa_wear.protobuf.CommonProtos.SETimeDate.newBuilder()
                        .setYear(bean.physiologicalStartDate.year).setMonth(bean.physiologicalStartDate.month)
                        .setDay(bean.physiologicalStartDate.day));
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SESystemTime: timestamp (ms), timeZoneOffset (minutes from UTC at that time) and,
         * when given, enableAmPm (the 12-hour flag).
         */
        public static byte[] buildTimeCmd(int category, int command, long timeMillis, Boolean enableAmPm) {
            // Same computation as the outer timeCmd: the offset in minutes at that instant, for
            // example 480 for UTC+8.
            SystemTimeProtos.SESystemTime.Builder builder = SystemTimeProtos.SESystemTime.newBuilder().setTimestamp(timeMillis)
                    .setTimeZoneOffset(TimeZone.getDefault().getOffset(timeMillis) / 60000);
            if (enableAmPm != null) {
                builder.setEnableAmPm(enableAmPm);
            }
            return frame(category, command, builder.build());
        }

        public static byte[] time(int category, int command, long timeMillis, Boolean enableAmPm) {
            // Alias of buildTimeCmd.
            return buildTimeCmd(category, command, timeMillis, enableAmPm);
        }

        private static UserProfilesProtos.SEUserProfile userProfile(UserInfo bean) {
            // Same mapping as the outer userProfile, using this class's time(). bean must not be
            // null.
            UserProfilesProtos.SEUserProfile.Builder builder = UserProfilesProtos.SEUserProfile.newBuilder().setAge(bean.age)
                    .setHeight(bean.height).setWeight(bean.weight).setSex(bean.sex).setBirthday(bean.birthday)
                    .setStepGoal(bean.stepGoal).setDistanceGoal(bean.distanceGoal).setCalGoal(bean.calGoal)
                    .setGoalSleepMinute(bean.goalSleepMinute).setAppWeatherSwitch(bean.appWeatherSwitch);
            if (bean.userSleepStartTime != null) {
                builder.setUserSleepStartTime(time(bean.userSleepStartTime));
            }
            if (bean.userSleepEndTime != null) {
                builder.setUserSleepEndTime(time(bean.userSleepEndTime));
            }
            return builder.build();
        }

        /**
         * wear SEUserProfile.
         */
        public static byte[] buildUserProfileCmd(int category, int command, UserInfo bean) {
            // Sends only the profile, as a bare SEUserProfile.
            return frame(category, command, userProfile(bean));
        }

        /**
         * wear SEUserSettings: userProfile, distanceUnit, temperatureUnit.
         */
        public static byte[] buildUserInformationCmd(int category, int command, int distanceUnit, int temperatureUnit, UserInfo bean) {
            // Puts the profile and both units in one SEUserSettings.
            return frame(category, command, UserProfilesProtos.SEUserSettings.newBuilder().setUserProfile(userProfile(bean))
                    .setDistanceUnit(distanceUnit).setTemperatureUnit(temperatureUnit).build());
        }

        /**
         * wear SEGomoreAlldaySleep.
         */
        public static byte[] buildRingSleepConfigCmd(int category, int command, RingSleepConfigBean bean) {
            // Copies the two sleep flags as given.
            return frame(category, command, UserProfilesProtos.SEGomoreAlldaySleep.newBuilder().setIsOpen(bean.isOpen)
                    .setIsNapOpen(bean.isNapOpen).build());
        }

        /**
         * wear SEGomoreAutoActiveSport.
         */
        public static byte[] buildRingAutoActiveSportConfigCmd(int category, int command, RingAutoActiveSportConfigBean bean) {
            // Copies the switch and the sensitivity as given.
            return frame(category, command, UserProfilesProtos.SEGomoreAutoActiveSport.newBuilder().setIsOpen(bean.isOpen)
                    .setSensitivity(bean.sensitivity).build());
        }

        /**
         * wear SEBluetoothNameSetting (bluetoothName).
         */
        public static byte[] buildBluetoothNameCmd(int category, int command, BluetoothNameSettingBean bean) {
            FactoryProtos.SEBluetoothNameSetting.Builder builder = FactoryProtos.SEBluetoothNameSetting.newBuilder();
            // The name is left unset when null, so the payload can be empty.
            if (bean.bluetoothName != null) {
                builder.setBluetoothName(bean.bluetoothName);
            }
            return frame(category, command, builder.build());
        }

        // ---- widgets ----

        private static byte[] widgets(int category, int command, List<WidgetBean> list) {
            // list must not be null, unlike the outer widgets(), which treats null as an empty
            // list.
            MicroFunctionProtos.SEWidget.SEList.Builder builder = MicroFunctionProtos.SEWidget.SEList.newBuilder();
            for (WidgetBean bean : list) {
                builder.addList(MicroFunctionProtos.SEWidget.newBuilder().setFunctionId(bean.functionId)
                        .setSortIndex(bean.sortIndex).setIsEnable(bean.isEnable));
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEWidget.SEList, for every widget-like list below.
         */
        public static byte[] getWidgetListCmd(int category, int command, List<WidgetBean> list) {
            // All six widget-like list builders delegate here, so they give identical bytes for
            // the same list; only the caller's pair differs.
            return widgets(category, command, list);
        }

        public static byte[] buildApplicationListCmd(int category, int command, List<WidgetBean> list) {
            return widgets(category, command, list);
        }

        public static byte[] buildQuickWidgetListCmd(int category, int command, List<WidgetBean> list) {
            return widgets(category, command, list);
        }

        public static byte[] buildSportTypeIconListCmd(int category, int command, List<WidgetBean> list) {
            return widgets(category, command, list);
        }

        public static byte[] buildSportTypeOtherListCmd(int category, int command, List<WidgetBean> list) {
            return widgets(category, command, list);
        }

        public static byte[] buildSportWidgetSortListCmd(int category, int command, List<WidgetBean> list) {
            return widgets(category, command, list);
        }

        // ---- contacts and notifications ----

        private static NotificationProtos.SEContacts contact(ContactBean bean) {
            // Each string is set only when non-null. The bean itself must not be null.
            NotificationProtos.SEContacts.Builder builder = NotificationProtos.SEContacts.newBuilder();
            if (bean.contacts_name != null) {
                builder.setContactsName(bean.contacts_name);
            }
            if (bean.contacts_number != null) {
                builder.setContactsNumber(bean.contacts_number);
            }
            return builder.build();
        }

        private static byte[] contacts(int category, int command, List<ContactBean> list) {
            // list must not be null. contactListCmd and collectContactListCmd both land here.
            NotificationProtos.SEContacts.SEList.Builder builder = NotificationProtos.SEContacts.SEList.newBuilder();
            for (ContactBean bean : list) {
                builder.addList(contact(bean));
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEContacts.SEList.
         */
        public static byte[] contactListCmd(int category, int command, List<ContactBean> list) {
            return contacts(category, command, list);
        }

        public static byte[] collectContactListCmd(int category, int command, List<ContactBean> list) {
            return contacts(category, command, list);
        }

        /**
         * One batch of a long contact list: wear SEContactsCY_2 (maxCount, allCount, execute,
         * splitNum, data).
         */
        public static byte[] buildContactLotCmd(int category, int command, int max, List<ContactBean> list, int allNum, int execute, int splitNum) {
            // Builds one batch per call, as in the outer form. list must not be null.
            NotificationProtos.SEContactsCY_2.Builder builder = NotificationProtos.SEContactsCY_2.newBuilder().setMaxCount(max)
                    .setAllCount(allNum).setExecute(execute).setSplitNum(splitNum);
            for (ContactBean bean : list) {
                builder.addData(contact(bean));
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SESOSContacts.
         */
        public static byte[] emergencyContactsCmd(int category, int command, EmergencyContactBean bean) {
            // bean.contactList must not be null here, unlike the outer form.
            NotificationProtos.SESOSContacts.Builder builder = NotificationProtos.SESOSContacts.newBuilder().setSosSwitch(bean.sosSwitch)
                    .setMax(bean.max);
            for (ContactBean contact : bean.contactList) {
                builder.addContactList(contact(contact));
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEContactsAvatarData.
         */
        public static byte[] buildFamilyContactData(int category, int command, FamilyContactListBean bean) {
            // Name, number and avatar are each left out when null. The avatar bytes are copied,
            // and bean.list must not be null.
            NotificationProtos.SEContactsAvatarData.Builder builder = NotificationProtos.SEContactsAvatarData.newBuilder()
                    .setSupportMax(bean.supportMax);
            for (FamilyContactListBean.FamilyContactBean contact : bean.list) {
                NotificationProtos.SEContactsAvatar.Builder avatar = NotificationProtos.SEContactsAvatar.newBuilder().setId(contact.id);
                if (contact.name != null) {
                    avatar.setName(contact.name);
                }
                if (contact.number != null) {
                    avatar.setNumber(contact.number);
                }
                if (contact.avatar != null) {
                    avatar.setAvatar(ByteString.copyFrom(contact.avatar));
                }
                builder.addList(avatar);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEGlodFriendContacts.SEList.
         */
        public static byte[] buildGlodFriendContacts(int category, int command, List<GlodFriendContactsBean> list) {
            // list must not be null. A null name is left out, and the id is always set.
            NotificationProtos.SEGlodFriendContacts.SEList.Builder builder = NotificationProtos.SEGlodFriendContacts.SEList.newBuilder();
            for (GlodFriendContactsBean bean : list) {
                NotificationProtos.SEGlodFriendContacts.Builder contact = NotificationProtos.SEGlodFriendContacts.newBuilder()
                        .setCallContactsId(bean.callContactsId);
                if (bean.callContactsName != null) {
                    contact.setCallContactsName(bean.callContactsName);
                }
                builder.addList(contact);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEGlodFriendEmoji.
         */
        public static byte[] buildGlodFriendEmoji(int category, int command, GlodFriendEmojiBean bean) {
            // Copies the contact id and the emoji id as given.
            return frame(category, command, NotificationProtos.SEGlodFriendEmoji.newBuilder().setCallContactsId(bean.callContactsId)
                    .setEmojiId(bean.emojiId).build());
        }

        public static byte[] buildGlodFriendEmojiRequest(int category, int command, GlodFriendEmojiBean bean) {
            // Alias of buildGlodFriendEmoji.
            return buildGlodFriendEmoji(category, command, bean);
        }

        private static byte[] quickReplies(int category, int command, List<String> list) {
            NotificationProtos.SEQuickReply.SEList.Builder builder = NotificationProtos.SEQuickReply.SEList.newBuilder();
            // Null replies are skipped, so the message can hold fewer entries than the list. The
            // list itself must not be null.
            for (String text : list) {
                if (text != null) {
                    builder.addList(NotificationProtos.SEQuickReply.newBuilder().setText(text));
                }
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEQuickReply.SEList.
         */
        public static byte[] shortReplyDataCmd(int category, int command, List<String> list) {
            // This builder and the next one send the same payload; only the caller's pair differs.
            return quickReplies(category, command, list);
        }

        public static byte[] whatsAppShortReplyDataCmd(int category, int command, List<String> list) {
            return quickReplies(category, command, list);
        }

        /**
         * sa_wear SEIOSNotification.SEList, as the caller built it.
         */
        public static byte[] buildIosNotificationListCmd(int category, int command,
                                                         com.zh.ble.sa_wear.protobuf.NotificationProtos.SEIOSNotification.SEList.Builder list) {
            // The caller's builder is built here, so it must be complete before the call.
            return frame(category, command, list.build());
        }

        public static byte[] setIosNotificationListCmd(int category, int command,
                                                       com.zh.ble.sa_wear.protobuf.NotificationProtos.SEIOSNotification.SEList.Builder list) {
            // Alias of buildIosNotificationListCmd.
            return buildIosNotificationListCmd(category, command, list);
        }

        /**
         * Fields 1 appName, 2 packageName, 3 contentList (repeated), 4 notificationType.
         */
        public static byte[] buildSuperNotificationCmd(int category, int command, SuperNotificationBean bean) {
            // The content list takes exactly one field number however many entries it has, so
            // notificationType is always field 4.
            return frame(category, command, new Fields().putString(bean.appName).putString(bean.packageName)
                    .putStrings(bean.contentList).putInt(bean.notificationType));
        }

        /**
         * sa_wear SEFavoriteContacts.SEList with the contacts to delete.
         */
        public static byte[] buildDeleteFavoriteCmd(int category, int command, List<FavoriteContactsBean.FavoriteContactBean> list) {
            // Each contact's name, phone number and image MD5 are set only when non-null. list
            // must not be null.
            com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEFavoriteContacts.SEList.Builder builder =
                    com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEFavoriteContacts.SEList.newBuilder();
            for (FavoriteContactsBean.FavoriteContactBean bean : list) {
                com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEFavoriteContacts.Builder contact =
                        com.zh.ble.sa_wear.protobuf.SettingMenuProtos.SEFavoriteContacts.newBuilder();
                if (bean.getName() != null) {
                    contact.setName(bean.getName());
                }
                if (bean.getPhoneNumber() != null) {
                    contact.setPhoneNumber(bean.getPhoneNumber());
                }
                if (bean.getImageMD5() != null) {
                    contact.setImageMD5(bean.getImageMD5());
                }
                builder.addList(contact);
            }
            return frame(category, command, builder.build());
        }

        // ---- weather, music, voice assistant ----

        /**
         * Fields 1 cityName, 2 timestamp, 3 forecasts (repeated; each 1 weatherId,
         * 2 lowTemperature, 3 highTemperature, 4 probabilityOfRainfall).
         */
        private static byte[] forecast(int category, int command, BerryForecastWeatherBean bean) {
            // Each forecast becomes a nested Fields with its own numbering from 1, independent of
            // the outer payload. bean.list must not be null.
            List<Fields> forecasts = new ArrayList<>();
            for (BerryForecastWeatherBean.Forecast forecast : bean.list) {
                forecasts.add(new Fields().putInt(forecast.weatherId).putInt(forecast.lowTemperature)
                        .putInt(forecast.highTemperature).putInt(forecast.probabilityOfRainfall));
            }
            // Example: a city, a timestamp and two forecasts give field 1, field 2 and two field-3
            // entries, each an embedded message with fields 1 to 4.
            return frame(category, command, new Fields().putString(bean.cityName).putInt(bean.timestamp).putFieldsList(forecasts));
        }

        public static byte[] buildDailyForecastWeatherCmd(int category, int command, BerryForecastWeatherBean bean) {
            // Daily and hourly forecasts share one payload shape; the caller's pair tells them
            // apart.
            return forecast(category, command, bean);
        }

        public static byte[] buildHourlyForecastWeatherCmd(int category, int command, BerryForecastWeatherBean bean) {
            return forecast(category, command, bean);
        }

        /**
         * Fields 1 cityName, 2 timestamp, 3 weatherId, 4 temperature, 5 humidity, 6 windSpeed,
         * 7 aqi.
         */
        public static byte[] buildLatestWeatherCmd(int category, int command, BerryLatestWeatherBean bean) {
            // A null cityName leaves field 1 out without renumbering the six fields after it.
            return frame(category, command, new Fields().putString(bean.cityName).putInt(bean.timestamp).putInt(bean.weatherId)
                    .putInt(bean.temperature).putInt(bean.humidity).putInt(bean.windSpeed).putInt(bean.aqi));
        }

        /**
         * wear SEMusicInfo.
         */
        public static byte[] musicInfo(int category, int command, MusicInfoBean bean) {
            // songTitle is set only when non-null; the other six values are always set.
            MusicProtos.SEMusicInfo.Builder builder = MusicProtos.SEMusicInfo.newBuilder().setState(bean.state)
                    .setCurrentVolume(bean.currentVolume).setTotalVolume(bean.totalVolume).setTotalProgress(bean.totalProgress)
                    .setCurrentProgress(bean.currentProgress).setIsNewPermissionType(bean.isNewPermissionType);
            if (bean.songTitle != null) {
                builder.setSongTitle(bean.songTitle);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEAlexa with alexaStatus.
         */
        public static byte[] alexaStatus(int category, int command, int status) {
            // Only the status is set in the voice-assistant message.
            return frame(category, command, MicroFunctionProtos.SEAlexa.newBuilder().setAlexaStatus(status).build());
        }

        /**
         * wear SEAlexa with text, headText, footText.
         */
        public static byte[] alexaText(int category, int command, String text, String headText, String footText) {
            // Each of the three texts is set only when non-null, so a call with all nulls sends an
            // empty message.
            MicroFunctionProtos.SEAlexa.Builder builder = MicroFunctionProtos.SEAlexa.newBuilder();
            if (text != null) {
                builder.setText(text);
            }
            if (headText != null) {
                builder.setHeadText(headText);
            }
            if (footText != null) {
                builder.setFootText(footText);
            }
            return frame(category, command, builder.build());
        }

        /**
         * wear SEAlexa with second, skillTitle, skillContent, skillType.
         */
        public static byte[] getAlexaSkillCmd(int category, int command, int second, AlexaBean bean) {
            // The bean must not be null. Title and content are set only when non-null.
            MicroFunctionProtos.SEAlexa.Builder builder = MicroFunctionProtos.SEAlexa.newBuilder().setSecond(second)
                    .setSkillType(bean.type);
            if (bean.title != null) {
                builder.setSkillTitle(bean.title);
            }
            if (bean.content != null) {
                builder.setSkillContent(bean.content);
            }
            return frame(category, command, builder.build());
        }

        /**
         * Fields 1 actionType, 2 content.
         */
        public static byte[] buildAiActionCmd(int category, int command, AiActionBean bean) {
            // Which putInt overload runs depends on the getter's declared type. For an Integer
            // getter, a null skips field 1 and content stays field 2.
            return frame(category, command, new Fields().putInt(bean.getActionType()).putString(bean.getContent()));
        }

        /**
         * Fields 1 question, 2 answer, 3 timestamp.
         */
        public static byte[] buildAiHistoryUiCmd(int category, int command, AiHistoryUiBean bean) {
            return frame(category, command, new Fields().putString(bean.getQuestion()).putString(bean.getAnswer())
                    .putInt(bean.getTimestamp()));
        }

        /**
         * Fields 1 functionId, 2 functionName.
         */
        public static byte[] buildAiOpenFunctionCmd(int category, int command, AiOpenFunctionBean bean) {
            return frame(category, command, new Fields().putInt(bean.getFunctionId()).putString(bean.getFunctionName()));
        }

        /**
         * Fields 1 scenario, 2 toggleStatus, 3 actionTime (wear SEDateTime).
         */
        public static byte[] buildAiToggleCmd(int category, int command, AiToggleBean bean) {
            // scenario is field 1. The toggle is field 2, written even when false.
            Fields fields = new Fields().putInt(bean.getScenario()).putBool(bean.isToggleStatus());
            // The action time is serialized as an embedded SEDateTime in field 3. A null time
            // leaves field 3 out.
            fields.putBytes(bean.getActionTime() == null ? null : dateTime(bean.getActionTime()).toByteArray());
            return frame(category, command, fields);
        }

        /**
         * Fields 1 viewType, 2 title, 3 content.
         */
        public static byte[] buildAiViewUiCmd(int category, int command, AiViewUiBean bean) {
            return frame(category, command, new Fields().putInt(bean.getViewType()).putString(bean.getTitle())
                    .putString(bean.getContent()));
        }

        // ---- watch faces and files ----

        /**
         * Fields 1 id, 2 setCurrent, 3 style, 4 backgroundImageMD5, 5 backgroundImageSize,
         * 6 backgroundImageMD5s (repeated), 7 backgroundImageSizes (repeated), 8 imageSwitchStyle.
         */
        public static byte[] buildAlbumEditCmd(int category, int command, BerryAlbumWatchFaceEditRequestBean bean) {
            // Each of the two repeated lists takes one number, so imageSwitchStyle is always field
            // 8, however long they are.
            return frame(category, command, new Fields().putString(bean.getId()).putBool(bean.isSetCurrent()).putString(bean.getStyle())
                    .putString(bean.getBackgroundImageMD5()).putInt(bean.getBackgroundImageSize())
                    .putStrings(bean.getBackgroundImageMD5s()).putInts(bean.getBackgroundImageSizes())
                    .putInt(bean.getImageSwitchStyle()));
        }

        /**
         * Fields 1 mapName, 2 mapSize.
         */
        public static byte[] buildDeleteOfflineMapCmd(int category, int command, BerryOfflineMapBean.MapInfo mapInfo) {
            // mapInfo must not be null. A null mapName leaves field 1 out, and mapSize stays field
            // 2.
            return frame(category, command, new Fields().putString(mapInfo.mapName).putInt(mapInfo.mapSize));
        }

        // ---- Berry extras ----

        /**
         * Field 1, repeated: each card as fields 1 themeId, 2 topicId.
         */
        public static byte[] buildDelFlashCardCmd(int category, int command, List<FlashCardIdsBean.FlashCardIdBean> list) {
            // Each card is a nested Fields numbered from 1. list must not be null.
            List<Fields> cards = new ArrayList<>();
            for (FlashCardIdsBean.FlashCardIdBean bean : list) {
                cards.add(new Fields().putInt(bean.themeId).putInt(bean.topicId));
            }
            return frame(category, command, new Fields().putFieldsList(cards));
        }

        /**
         * Fields 1 challengeId, 2 title, 3 target, 4 progress.
         */
        public static byte[] buildChallengeInfoCmd(int category, int command, ChallengeInfoBean bean) {
            // A null title leaves field 2 out, and target and progress keep fields 3 and 4.
            return frame(category, command, new Fields().putInt(bean.getChallengeId()).putString(bean.getTitle())
                    .putInt(bean.getTarget()).putInt(bean.getProgress()));
        }

        /**
         * Fields 1 name, 2 age, 3 sex, 4 grade.
         */
        public static byte[] childrenInfoCmd(int category, int command, ChildrenInfoBean bean) {
            // name is field 1, and the three numbers are fields 2 to 4.
            return frame(category, command, new Fields().putString(bean.getName()).putInt(bean.getAge()).putInt(bean.getSex())
                    .putInt(bean.getGrade()));
        }

        /**
         * Fields 1 total, 2 today.
         */
        public static byte[] earningsInfoCmd(int category, int command, EarningsInfoBean bean) {
            // total is field 1 and today is field 2.
            return frame(category, command, new Fields().putInt(bean.getTotal()).putInt(bean.getToday()));
        }

        /**
         * Fields 1 taskId, 2 price.
         */
        public static byte[] earningsPriceCmd(int category, int command, EarningsPriceBean bean) {
            // taskId is field 1 and price is field 2.
            return frame(category, command, new Fields().putInt(bean.getTaskId()).putInt(bean.getPrice()));
        }

        /**
         * Field 1, repeated: each medal as fields 1 medalId, 2 name, 3 timestamp.
         */
        public static byte[] buildMedalInfo(int category, int command, List<MedalInfoBean> list) {
            // Each medal is a nested Fields with its own numbering. list must not be null.
            List<Fields> medals = new ArrayList<>();
            for (MedalInfoBean bean : list) {
                medals.add(new Fields().putInt(bean.getMedalId()).putString(bean.getName()).putInt(bean.getTimestamp()));
            }
            return frame(category, command, new Fields().putFieldsList(medals));
        }

        /**
         * Fields 1 title, 2 content.
         */
        public static byte[] buildMorningPost(int category, int command, MorningPostBean bean) {
            // A null title leaves field 1 out, and content stays field 2.
            return frame(category, command, new Fields().putString(bean.getTitle()).putString(bean.getContent()));
        }

        /**
         * Fields 1 deviceId, 2 devices (repeated; each 1 deviceId, 2 deviceName).
         */
        public static byte[] buildTvDeviceListCmd(int category, int command, TvDeviceBean bean) {
            // A null device list gives no field-2 entries, while deviceId still goes as field 1.
            List<Fields> devices = new ArrayList<>();
            if (bean.getDeviceList() != null) {
                for (TvDeviceBean.TvDeviceInfoBean device : bean.getDeviceList()) {
                    devices.add(new Fields().putString(device.getDeviceId()).putString(device.getDeviceName()));
                }
            }
            return frame(category, command, new Fields().putString(bean.getDeviceId()).putFieldsList(devices));
        }

        /**
         * Fields 1 name, 2 balance, 3 target.
         */
        public static byte[] getVaultInfoCmd(int category, int command, VaultInfoBean bean) {
            // A null name leaves field 1 out, and balance and target keep fields 2 and 3.
            return frame(category, command, new Fields().putString(bean.getName()).putInt(bean.getBalance()).putInt(bean.getTarget()));
        }

        /**
         * Fields 1 messageId, 2 data.
         */
        public static byte[] buildWearSocketMessageCmd(int category, int command, WearSocketMessageData bean) {
            // messageId is field 1. data is field 2 and is left out when null.
            return frame(category, command, new Fields().putInt(bean.getMessageId()).putString(bean.getData()));
        }

        public static byte[] buildSocketMessageCmd(int category, int command, WearSocketMessageData bean) {
            // Alias of buildWearSocketMessageCmd.
            return buildWearSocketMessageCmd(category, command, bean);
        }

        /**
         * Fields 1 messageId, 2 code, 3 data.
         */
        public static byte[] buildWearSocketRespCmd(int category, int command, WearSocketResp bean) {
            // messageId is field 1 and code is field 2. data is field 3 and is left out when null.
            return frame(category, command, new Fields().putInt(bean.getMessageId()).putInt(bean.getCode()).putString(bean.getData()));
        }
    }
}
