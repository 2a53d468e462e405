package com.zaldevel.ble;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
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
import com.zaldevel.ble.bean.TimeBean;
import com.zaldevel.ble.bean.UserInfo;
import com.zaldevel.ble.bean.WeatherDayBean;
import com.zaldevel.ble.bean.WeatherPerHourBean;
import com.zaldevel.ble.bean.WidgetBean;
import com.zaldevel.ble.bean.WorldClockBean;
import com.zaldevel.ble.bean.WristScreenBean;
import com.zaldevel.ble.utils.BleLogger;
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
    private static int maxMtu = 512;
    private static int minMtu = 23;

    /**
     * Sets the MTU that buildGetMtuCmd asks the watch for, kept within minValue..maxValue.
     */
    public static void configureMtu(int mtu, int maxValue, int minValue) {
        maxMtu = maxValue;
        minMtu = minValue;
        requestMtu = Math.max(minValue, Math.min(maxValue, mtu));
    }

    private static WearProtos.SEWear.Builder wear(int id) {
        return WearProtos.SEWear.newBuilder().setId(id);
    }

    /** A frame that carries only its function id (get commands and plain requests). */
    public static byte[] simpleCmd(int id) {
        return wear(id).build().toByteArray();
    }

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

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static CommonProtos.SETime time(SettingTimeBean time) {
        CommonProtos.SETime.Builder builder = CommonProtos.SETime.newBuilder();
        if (time != null) {
            builder.setHour(time.hour).setMinute(time.minute);
        }
        return builder.build();
    }

    private static CommonProtos.SEDateTime dateTime(TimeBean time) {
        CommonProtos.SEDateTime.Builder builder = CommonProtos.SEDateTime.newBuilder();
        if (time != null) {
            builder.setYear(time.year).setMonth(time.month).setDay(time.day)
                    .setHour(time.hour).setMinute(time.minute).setSecond(time.second);
        }
        return builder.build();
    }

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

    private static NotificationProtos.SEContacts contact(ContactBean bean) {
        return NotificationProtos.SEContacts.newBuilder()
                .setContactsName(text(bean.contacts_name)).setContactsNumber(text(bean.contacts_number)).build();
    }

    private static NotificationProtos.SEContacts.SEList contacts(List<ContactBean> list) {
        NotificationProtos.SEContacts.SEList.Builder builder = NotificationProtos.SEContacts.SEList.newBuilder();
        if (list != null) {
            for (ContactBean bean : list) {
                builder.addList(contact(bean));
            }
        }
        return builder.build();
    }

    private static SportingProtos.SEAppMessageType activeMeasure(ActiveMeasureParamsBean bean) {
        return SportingProtos.SEAppMessageType.newBuilder()
                .setMeasureType(bean.measureType).setDuration(bean.duration).build();
    }

    private static SportingProtos.SESportResponse sportResponse(SportResponseBean bean) {
        return SportingProtos.SESportResponse.newBuilder().setPhoneSportAction(bean.phoneSportAction)
                .setSportMessageState(bean.sportMessageState).setSportType(bean.sportType).build();
    }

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
        return simpleCmd(WearProtos.SEWear.SEFunctionId.REQUEST_PAIRING_VALUE);
    }

    public static byte[] buildBindCmd(int id) {
        return simpleCmd(id);
    }

    /** BINDING_CHECK with the phone's address. */
    public static byte[] bindCmd(int id, String macAddress) {
        return wear(id).setBindAccount(BindAccountProtos.SEBindAccount.newBuilder()
                .setBindMacAddress(text(macAddress))).build().toByteArray();
    }

    public static byte[] buildBindResultCmd(int id, String result) {
        return wear(id).setBindAccount(BindAccountProtos.SEBindAccount.newBuilder()
                .setBindResult(text(result))).build().toByteArray();
    }

    /** VERIFY_USER_NUMBER with the hash of the user id. */
    public static byte[] userIdCmd(int id, String userId) {
        return wear(id).setBindAccount(BindAccountProtos.SEBindAccount.newBuilder()
                .setUserId(text(userId))).build().toByteArray();
    }

    public static byte[] buildBindStateRequestCmd(int id) {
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
        return wear(WearProtos.SEWear.SEFunctionId.MTU_REQUEST_CHANGE_VALUE).setChangeMtu(requestMtu).build().toByteArray();
    }

    // ---- Factory commands (written straight to the AA01 service) ----

    public static byte[] buildHardResetCmd() {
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
        return factory(id, FactoryProtos.SEFactory.newBuilder().setHeartRateRawSwitch(isSwitch));
    }

    public static byte[] devDataSwitchCmd(DevSwitchBean bean, int id) {
        return factory(id, FactoryProtos.SEFactory.newBuilder().setDevSwitch(FactoryProtos.SEDevSwitch.newBuilder()
                .setDevSwitch(bean.getDevSwitch()).setMode(bean.getMode())));
    }

    public static byte[] buildBluetoothNameCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildBluetoothNameCmd(int id, BluetoothNameSettingBean bean) {
        return factory(id, FactoryProtos.SEFactory.newBuilder().setBluetoothNameSetting(
                FactoryProtos.SEBluetoothNameSetting.newBuilder().setBluetoothName(text(bean.bluetoothName))));
    }

    // ---- Time, language, units and user ----

    public static byte[] buildTimeCmd(int id, long currentTimeMillis, Boolean enableAmPm) {
        return timeCmd(id, currentTimeMillis, enableAmPm);
    }

    /** SET_SYSTEM_TIME: the time, the phone's zone offset at that time, and the 12-hour flag when given. */
    public static byte[] timeCmd(int id, long currentTimeMillis, Boolean enableAmPm) {
        SystemTimeProtos.SESystemTime.Builder builder = SystemTimeProtos.SESystemTime.newBuilder()
                .setTimestamp(currentTimeMillis)
                .setTimeZoneOffset(TimeZone.getDefault().getOffset(currentTimeMillis) / 60000);
        if (enableAmPm != null) {
            builder.setEnableAmPm(enableAmPm);
        }
        return wear(id).setSystemTime(builder).build().toByteArray();
    }

    public static byte[] buildTimeFormatCmd(int id, boolean is24Hour) {
        return wear(id).setSystemTime(SystemTimeProtos.SESystemTime.newBuilder().setIs24Hour(is24Hour)).build().toByteArray();
    }

    public static byte[] buildGetWorldClockListCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] getWorldClockListCmd(int id, List<WorldClockBean> list) {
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
        return userSettings(id, UserProfilesProtos.SEUserSettings.newBuilder().setLanguageIdValue(languageId));
    }

    public static byte[] distanceUnitCmd(int id, int unit) {
        return userSettings(id, UserProfilesProtos.SEUserSettings.newBuilder().setDistanceUnit(unit));
    }

    public static byte[] buildTemperatureUnitCmd(int id, int unit) {
        return userSettings(id, UserProfilesProtos.SEUserSettings.newBuilder().setTemperatureUnit(unit));
    }

    public static byte[] buildGetUserProfileCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildUserProfileCmd(int id, UserInfo userInfo) {
        return userSettings(id, UserProfilesProtos.SEUserSettings.newBuilder().setUserProfile(userProfile(userInfo)));
    }

    /** SET_USER_INFORMATION: the profile with both units. */
    public static byte[] buildUserInformationCmd(int id, int distanceUnit, int temperatureUnit, UserInfo userInfo) {
        return userSettings(id, UserProfilesProtos.SEUserSettings.newBuilder().setUserProfile(userProfile(userInfo))
                .setDistanceUnit(distanceUnit).setTemperatureUnit(temperatureUnit));
    }

    public static byte[] buildRingAllDaySleepConfigCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildRingSleepConfigCmd(RingSleepConfigBean bean, int id) {
        return userSettings(id, UserProfilesProtos.SEUserSettings.newBuilder().setUserGomoreAlldaySleep(
                UserProfilesProtos.SEGomoreAlldaySleep.newBuilder().setIsOpen(bean.isOpen).setIsNapOpen(bean.isNapOpen)));
    }

    public static byte[] buildRingAutoActiveSportConfigCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildRingAutoActiveSportConfigCmd(RingAutoActiveSportConfigBean bean, int id) {
        return userSettings(id, UserProfilesProtos.SEUserSettings.newBuilder().setUserGomoreAutoActiveSport(
                UserProfilesProtos.SEGomoreAutoActiveSport.newBuilder().setIsOpen(bean.isOpen).setSensitivity(bean.sensitivity)));
    }

    // ---- Watch faces and large files ----

    public static byte[] buildGetWatchFaceListCmd() {
        return simpleCmd(WearProtos.SEWear.SEFunctionId.GET_WATCH_FACE_LIST_VALUE);
    }

    /** SET_WATCH_FACE: the face to show. */
    public static byte[] watchFromIdCmd(int id, String watchFaceId) {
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
        return watchFace(id, WatchFaceProtos.SEWatchFace.newBuilder().setWatchFaceConfig(watchFaceConfig(bean)));
    }

    /** PREPARE_INSTALL_WATCH_FACE: id and size of the file about to be sent. */
    public static byte[] getWatchFaceCmd(String watchFaceId, int fileSize, boolean isReplace) {
        return watchFace(WearProtos.SEWear.SEFunctionId.PREPARE_INSTALL_WATCH_FACE_VALUE, WatchFaceProtos.SEWatchFace.newBuilder()
                .setInstallInfo(WatchFaceProtos.SEWatchFaceInstallInfo.newBuilder()
                        .setId(text(watchFaceId)).setFileSize(fileSize).setIsReplace(isReplace)));
    }

    /** PREPARE_INSTALL_WATCH_FACE of a DIY face, with its config. */
    public static byte[] getDiyWatchFaceCmd(String watchFaceId, int fileSize, boolean isReplace, DiyWatchFaceConfigBean config) {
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
        return fitness(id, FitnessProtos.SEFitness.newBuilder().setDaysAgo(daysAgo));
    }

    public static byte[] getDailyDataById(int id, FitnessProtos.SEFitnessTypeId fitnessTypeId) {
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
        return sporting(id, SportingProtos.SESporting.newBuilder().setSportResponse(sportResponse(bean)));
    }

    public static byte[] buildSecondaryScreenSportResponseCmd(SportResponseBean bean, int id) {
        return sporting(id, SportingProtos.SESporting.newBuilder().setSportResponse(sportResponse(bean)));
    }

    public static byte[] buildSecondaryScreenSportRequestCmd(SportRequestBean bean, int id) {
        return sporting(id, SportingProtos.SESporting.newBuilder().setSportRequest(SportingProtos.SESportRequest.newBuilder()
                .setState(bean.state).setSportType(bean.sportType).setTimestamp((int) bean.timestamp)));
    }

    public static byte[] buildPhoneSportDataCmd(int id, PhoneSportDataBean bean) {
        return sporting(id, SportingProtos.SESporting.newBuilder().setPhoneSportData(SportingProtos.SEPhoneSportData.newBuilder()
                .setSportType(bean.sportType).setDuration(bean.duration).setDistance(bean.distance)
                .setCalories(bean.calories).setPace(bean.pace).setSpeed(bean.speed).setSteps(bean.steps)));
    }

    public static byte[] buildRingSportStatusCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildRingSportStatusCmd(SendRingSportStatusBean bean, int id) {
        return sporting(id, SportingProtos.SESporting.newBuilder().setRingSportParamData(SportingProtos.SERingSportParamData.newBuilder()
                .setSportType(bean.sportType).setState(bean.state).setDuration(bean.duration).setTimestamp((int) bean.timestamp)));
    }

    public static byte[] buildAutoSportStateReplyCmd(ReplyAutoSportStateBean bean, int id) {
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
        return wear(id).setEcg(EcgProtos.SEEcg.newBuilder().setCommand(1)).build().toByteArray();
    }

    /** ECG_COMMAND_SET with command 0: stop measuring. */
    public static byte[] getStopEcgCmd(int id) {
        return wear(id).setEcg(EcgProtos.SEEcg.newBuilder().setCommand(0)).build().toByteArray();
    }

    // ---- Micro functions ----

    public static byte[] buildSwitchCmd(int id, boolean open) {
        return microFunction(id, MicroFunctionProtos.SEMicroFunction.newBuilder().setRealTimeDataSwitch(open));
    }

    public static byte[] buildFindWearCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildCloseFindPhoneCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildPhotographCmd(int id, int mode) {
        return microFunction(id, MicroFunctionProtos.SEMicroFunction.newBuilder().setPhotographModeValue(mode));
    }

    public static byte[] buildGetWidgetListCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] getWidgetListCmd(int id, List<WidgetBean> list) {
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
        return microFunction(id, MicroFunctionProtos.SEMicroFunction.newBuilder().setSportIconInfowearList(widgets(list)));
    }

    public static byte[] buildRingNfcSleepErrCmd(int id) {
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
        return microFunction(id, MicroFunctionProtos.SEMicroFunction.newBuilder().setAlexa(
                MicroFunctionProtos.SEAlexa.newBuilder().setAlexaStatus(status)));
    }

    public static byte[] alexaTextCmd(int id, String text, String headText, String footText) {
        return microFunction(id, MicroFunctionProtos.SEMicroFunction.newBuilder().setAlexa(MicroFunctionProtos.SEAlexa.newBuilder()
                .setText(text(text)).setHeadText(text(headText)).setFootText(text(footText))));
    }

    /** An Alexa skill card, shown for second seconds. */
    public static byte[] getAlexaSkillCmd(int id, int second, AlexaBean bean) {
        return microFunction(id, MicroFunctionProtos.SEMicroFunction.newBuilder().setAlexa(MicroFunctionProtos.SEAlexa.newBuilder()
                .setSecond(second).setSkillType(bean.type).setSkillTitle(text(bean.title)).setSkillContent(text(bean.content))));
    }

    // ---- Notifications, calls and contacts ----

    /** SEND_SYSTEM_NOTIFICATION: a call or SMS of the given type. */
    public static byte[] systemNotificationCmd(int id, int type, String phoneNumber, String contactsInfo, String messageText) {
        return notification(id, NotificationProtos.SENotification.newBuilder().setSystemNotification(
                NotificationProtos.SESystemNotification.newBuilder().setType(type).setPhoneNumber(text(phoneNumber))
                        .setContactsInfo(text(contactsInfo)).setMessageText(text(messageText))));
    }

    /** SEND_APP_NOTIFICATION: the app's name and package (or iOS id), then title, text and ticker. */
    public static byte[] appNotificationCmd(int id, String appName, String appId, String title, String text, String tickerText) {
        return notification(id, NotificationProtos.SENotification.newBuilder().setAppNotification(
                NotificationProtos.SEAppNotification.newBuilder().setAppName(text(appName)).setAppId(text(appId))
                        .setTitle(text(title)).setText(text(text)).setTickerText(text(tickerText))));
    }

    public static byte[] buildNotificationCmd(int id, String appName, String appId, String title, String text, String tickerText) {
        return appNotificationCmd(id, appName, appId, title, text, tickerText);
    }

    public static byte[] buildCallStateCmd(int id, int callState) {
        return notification(id, NotificationProtos.SENotification.newBuilder().setCallStateValue(callState));
    }

    public static byte[] getDevShortReplyData(int id) {
        return simpleCmd(id);
    }

    public static byte[] shortReplyDataCmd(int id, List<String> list) {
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
        NotificationProtos.SEContactsAvatarData.Builder data = NotificationProtos.SEContactsAvatarData.newBuilder()
                .setSupportMax(bean.supportMax);
        if (bean.list != null) {
            for (FamilyContactListBean.FamilyContactBean contact : bean.list) {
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
        return notification(id, NotificationProtos.SENotification.newBuilder().setGlodFriendEmoji(
                NotificationProtos.SEGlodFriendEmoji.newBuilder().setCallContactsId(bean.callContactsId).setEmojiId(bean.emojiId)));
    }

    public static byte[] buildGlodFriendEmojiRequestCmd(int id, GlodFriendEmojiBean bean) {
        return buildGlodFriendEmojiCmd(id, bean);
    }

    // ---- Music and weather ----

    public static byte[] musicInfoCmd(int id, MusicInfoBean bean) {
        return wear(id).setMusic(MusicProtos.SEMusic.newBuilder().setMusicInfo(MusicProtos.SEMusicInfo.newBuilder()
                .setState(bean.state).setSongTitle(text(bean.songTitle)).setCurrentVolume(bean.currentVolume)
                .setTotalVolume(bean.totalVolume).setTotalProgress(bean.totalProgress)
                .setCurrentProgress(bean.currentProgress).setIsNewPermissionType(bean.isNewPermissionType)))
                .build().toByteArray();
    }

    public static byte[] buildWeatherDayCmd(int id, WeatherDayBean bean) {
        WeatherProtos.SEWeatherDay.Builder day = WeatherProtos.SEWeatherDay.newBuilder()
                .setCityName(text(bean.cityName)).setLocationName(text(bean.locationName))
                .setTime(dateTime(new TimeBean(bean.year, bean.month, bean.day, bean.hour, bean.minute, bean.second)));
        if (bean.list != null) {
            for (WeatherDayBean.Data data : bean.list) {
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
        return wear(id).setWeather(WeatherProtos.SEWeather.newBuilder().setPressure(pressure)).build().toByteArray();
    }

    // ---- Setting menu ----

    /** The five reminders share one shape; the id picks the message it goes in. */
    private static byte[] reminder(int id, CommonReminderBean bean) {
        SettingMenuProtos.SESedentaryReminder r = SettingMenuProtos.SESedentaryReminder.newBuilder()
                .setIsOn(bean.isOn).setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime))
                .setFrequency(bean.frequency).setNoDisturbInLaunch(bean.noDisturbInLaunch).setWeekDays(bean.weekDays).build();
        // Same fields and numbers in each message, so the bytes parse as any of them.
        SettingMenuProtos.SESettingMenu.Builder menu = SettingMenuProtos.SESettingMenu.newBuilder();
        try {
            switch (id) {
                case WearProtos.SEWear.SEFunctionId.SET_MEDICATION_REMINDER_VALUE:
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
                default:
                    menu.setSedentaryReminder(r);
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            BleLogger.e("CommandBuilder", "reminder " + id + " " + e);
        }
        return settingMenu(id, menu);
    }

    public static byte[] commonReminderCmd(int id, CommonReminderBean bean) {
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
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setDoNotDisturbMode(
                SettingMenuProtos.SEDoNotDisturbMode.newBuilder().setIsOpen(bean.isOpen)
                        .setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime))));
    }

    public static byte[] buildGetWristScreenCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] getWristScreenCmd(int id, WristScreenBean bean) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setWristScreen(
                SettingMenuProtos.SEWristScreen.newBuilder().setIsOpen(bean.isOpen).setSensitivity(bean.sensitivity)
                        .setIsTiming(bean.isTiming).setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime))));
    }

    public static byte[] buildScreenSettingCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildScreenSettingCmd(int id, ScreenSettingBean bean) {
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
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setVibrationIntensityModeValue(mode));
    }

    public static byte[] getDeviceVibrationDuration(int id) {
        return simpleCmd(id);
    }

    public static byte[] vibrationDurationCmd(int id, int duration) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setVibrationIntensityTime(duration));
    }

    public static byte[] buildPowerSavingCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildPowerSavingCmd(int id, boolean isOpen) {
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
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setAutomaticMotionRecognition(
                SettingMenuProtos.SEAutomaticMotionRecognition.newBuilder().setSportStartSwitch(isAutoRecognition)
                        .setSportStopSwitch(isAutoPause)));
    }

    public static byte[] buildStockSymbolListCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildStockSymbolOrderCmd(List<StockSymbolBean> list, int id) {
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
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setDeleteStockSymbol(text(symbol)));
    }

    public static byte[] getContinuousTemperature(int id) {
        return simpleCmd(id);
    }

    public static byte[] continuousTemperatureCmd(int id, BodyTemperatureSettingBean bean) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setContinuousBodyTemperature(
                SettingMenuProtos.SEContinuousBodyTemperature.newBuilder().setIsOn(bean.isOn).setFrequency(bean.frequency)));
    }

    public static byte[] getClassicBluetoothState(int id) {
        return simpleCmd(id);
    }

    public static byte[] classicBluetoothStateCmd(int id, ClassicBluetoothStateBean bean) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setClassicBluetoothState(
                SettingMenuProtos.SEClassicBluetoothState.newBuilder().setIsSwitch(bean.isSwitch).setIsConnect(bean.isConnect)));
    }

    public static byte[] buildSchoolModeCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildSchoolModeCmd(int id, SchoolBean bean) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setSchoolMode(
                SettingMenuProtos.SESchoolMode.newBuilder().setIsOn(bean.isOn).setStartTime(time(bean.startTime))
                        .setEndTime(time(bean.endTime)).setWeekDays(bean.weekDays)));
    }

    public static byte[] buildScheduleReminderCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildScheduleReminderCmd(int id, SchedulerBean bean) {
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
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setSleepMode(
                SettingMenuProtos.SESleepMode.newBuilder().setIsOn(bean.isOn).setStartTime(time(bean.startTime))
                        .setEndTime(time(bean.endTime))));
    }

    public static byte[] buildPressureModeCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildPressureModeCmd(int id, PressureModeBean bean) {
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
                        .setNoticeNotLightUp(Boolean.TRUE.equals(bean.noticeNotLightUp))));
    }

    public static byte[] getContinuousBloodOxygenSettings(int id) {
        return simpleCmd(id);
    }

    public static byte[] continuousBloodOxygenCmd(int id, ContinuousBloodOxygenSettingsBean bean) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setContinuousBloodOxygenSetting(
                SettingMenuProtos.SEContinuousBloodOxygenSettings.newBuilder().setMode(bean.mode).setFrequency(bean.frequency)
                        .setStartTime(time(bean.startTime)).setEndTime(time(bean.endTime))));
    }

    public static byte[] getFindWearSettings(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildFindWearSettingsCmd(int id, FindWearSettingsBean bean) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setFindWearSetting(
                SettingMenuProtos.SEFindWearSettings.newBuilder().setRingMode(bean.ringMode).setVibrationMode(bean.vibrationMode)));
    }

    public static byte[] getCallMode(int id) {
        return simpleCmd(id);
    }

    public static byte[] callModeSettingsCmd(int id, int mode, int volume) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setCallReminderSetting(
                SettingMenuProtos.SECallReminderSettings.newBuilder().setMode(mode).setVolume(volume)));
    }

    public static byte[] buildSleepReminderCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildSleepReminderCmd(int id, SleepReminder bean) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setSleepReminderSetting(
                SettingMenuProtos.SESleepReminder.newBuilder().setIsOn(bean.isOn).setTime(time(bean.time))));
    }

    public static byte[] getCustomizeSet(int id) {
        return simpleCmd(id);
    }

    public static byte[] customizeSetCmd(int value, int id) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setCustomizesetting(
                SettingMenuProtos.SECustomizeSetting.newBuilder().setCustomizeLeftClickSettings(value)));
    }

    public static byte[] buildRealTimeHeartRateConfigCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildRealTimeHeartRateConfigCmd(int id, RealTimeHeartRateConfigBean bean) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setRealTimeHeartRateSettings(
                SettingMenuProtos.SERealTimeHeartRateSettings.newBuilder().setStatus(bean.status)
                        .setFrequency(bean.frequency).setOvertime(bean.overtime)));
    }

    public static byte[] buildBreathingLightCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] breathingLightSettingsCmd(int id, BreathingLightSettingsBean bean) {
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
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setEsimBigdata(SettingMenuProtos.SEESIMBigdata.newBuilder()
                .setType(bean.type).setData(bean.data == null ? ByteString.EMPTY : ByteString.copyFrom(bean.data))));
    }

    public static byte[] buildDelEsimCmd(int index, int id) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setEsimDeleteIndex(index));
    }

    public static byte[] getEvDataInfo(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildEvDataInfoCmd(EvDataInfoBean bean, int id) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setEvDataInfoSt(SettingMenuProtos.SEEvDataInfo.newBuilder()
                .setCarName(text(bean.carName)).setBattery(bean.battery).setMileage(bean.mileage).setChargeStatus(bean.chargeStatus)));
    }

    public static byte[] getEvRemindStatus(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildEvRemindStatusCmd(int status, int id) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setEvRemindStatusSt(
                SettingMenuProtos.SEEvRemindStatus.newBuilder().setVehicleRemindValue(status)));
    }

    public static byte[] buildSWSPO2MonitorCmd(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildSWSPO2MonitorCmd(SWSPO2MonitorBean bean, int id) {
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
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setHearRateReminder(
                SettingMenuProtos.SEhearRateReminder.newBuilder().setHightWarning(bean.isHeightWarning)
                        .setHightWarningValue(bean.heightWarningValue).setLowWarning(bean.isLowWarning)
                        .setLowWarningValue(bean.lowWarningValue)));
    }

    public static byte[] getLowPowerReminderConfig(int id) {
        return simpleCmd(id);
    }

    public static byte[] buildLowPowerReminderConfigCmd(LowPowerReminderConfigBean bean, int id) {
        return settingMenu(id, SettingMenuProtos.SESettingMenu.newBuilder().setConfigLowpowerReminder(
                SettingMenuProtos.SEConfigLowpowerReminder.newBuilder().setEnableRemind(bean.isEnableRemind())
                        .setRemindValue(bean.getRemindValue())));
    }

    /**
     * Berry-protocol command frames.
     */
    public static class BerryCommandBuilder {

        // ---- Berry commands ----

    }
}
