package com.zaldevel.ble;

import android.text.TextUtils;
import com.zaldevel.ble.bean.CommonReminderBean;
import com.zaldevel.ble.bean.ESIMBigdataBean;
import com.zaldevel.ble.bean.EvDataInfoBean;
import com.zaldevel.ble.bean.EventInfoBean;
import com.zaldevel.ble.bean.ExamSettingsBean;
import com.zaldevel.ble.bean.FamilyContactListBean;
import com.zaldevel.ble.bean.FindWearSettingsBean;
import com.zaldevel.ble.bean.GlodFriendContactsBean;
import com.zaldevel.ble.bean.GlodFriendEmojiBean;
import com.zaldevel.ble.bean.HeartRateMonitorBean;
import com.zaldevel.ble.bean.LowPowerReminderConfigBean;
import com.zaldevel.ble.bean.NotificationSettingsBean;
import com.zaldevel.ble.bean.OfflineMapResBean;
import com.zaldevel.ble.bean.PhysiologicalCycleBean;
import com.zaldevel.ble.bean.PressureModeBean;
import com.zaldevel.ble.bean.berry.AddFavoriteContactBean;
import com.zaldevel.ble.bean.berry.MorningPostBean;
import com.zaldevel.ble.bean.berry.children.MedalInfoBean;
import com.zaldevel.ble.callback.DeviceLargeFileStatusListener;
import com.zaldevel.ble.callback.NotificationClickCallBack;
import com.zaldevel.ble.callback.UploadBigDataListener;
import com.zaldevel.ble.callback.ZHInitStatusCallBack;
import com.zaldevel.ble.manager.BerryLargeFileManager;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.zaldevel.ble.utils.BleLogModeUtils;
import com.zaldevel.ble.utils.BleLogger;
import com.zaldevel.ble.utils.NotificationClickReceiver;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sends settings to the bound device, choosing one of two command formats by the protocol the
 * service reports. Apricot commands are tracked by a numeric id registered with
 * ParsingStateManager before the write. Berry commands pass the listener straight to
 * writeBerryCmd. When the bound protocol is neither, the set methods write nothing and report no
 * state from their own body.
 */
public class ControlBleTools {
    /**
     * Every device call goes through this accessor, and the listener given beside each lambda is
     * handed to it as well as used inside.
     */
    protected final BluetoothServiceAccessor serviceAccessor;
    /**
     * Stays null until the first setInitStatusCallBack call creates it.
     */
    private List<ZHInitStatusCallBack> initStatusCallBacks;

    /**
     * The Apricot id 741 is both registered and built into the command, so a reply carrying it
     * reaches this listener; the two numbers must stay equal.
     */
    public void setEsimBigdataSettings(final ESIMBigdataBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setEsimBigdataSettings() :" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                // Registered before the write so that a reply arriving at once already finds its
                // listener.
                ParsingStateManager.addSendCmdStateListener(741, listener);
                service.writeCmd(CommandBuilder.buildEsimBigdataSettingsCmd(bean, 741));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // The two leading numbers go to the Berry builder as they stand; each set method
                // uses its own pair.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildEsimBigdataSettings(11,
                        0x75, bean), listener);
            }
        }, listener);
    }

    public void setEvDataInfo(final EvDataInfoBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setEvDataInfo()" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(748, listener);
                service.writeCmd(CommandBuilder.buildEvDataInfoCmd(bean, 748));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildEvDataInfo(11, 0x82,
                        bean), listener);
            }
        }, listener);
    }

    public void setEvRemindStatus(final int status, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setEvRemindStatus()");

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(750, listener);
                service.writeCmd(CommandBuilder.buildEvRemindStatusCmd(status, 750));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildEvRemindStatus(11, 0x84,
                        status), listener);
            }
        }, listener);
    }

    /**
     * The list is logged and handed to the builder as it is; a null or empty list is not checked
     * here.
     */
    public void setEventInfoList(final List<EventInfoBean> list, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Starts set-mode logging; only some set methods do this, and setEsimBigdataSettings,
            // for example, does not.
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setEventInfoList() list:" + list);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(212, listener);
                service.writeCmd(CommandBuilder.buildEventInfoListCmd(212, list));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildEventInfoList(11, 0x4,
                        list), listener);
            }
        }, listener);
    }

    public void setExamReminderSettings(final List<ExamSettingsBean> bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setExamSettings() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(505, listener);
                service.writeCmd(CommandBuilder.buildExamReminderSettingsCmd(505, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildExamReminderSettings(11, 0x59,
                        bean), listener);
            }
        }, listener);
    }

    public void setFamilyContactData(final FamilyContactListBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setFamilyContactList() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(435, listener);
                service.writeCmd(CommandBuilder.buildFamilyContactDataCmd(435, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildFamilyContactData(9, 19,
                        bean), listener);
            }
        }, listener);
    }

    /**
     * Berry only. Sends a built contact file in two steps: it asks the device for its large-file
     * state and uploads only when the answer is READY.
     */
    public void setFavoriteContacts(final int uid, final List<AddFavoriteContactBean> list, final String path, final UploadBigDataListener listener) {
        // Checked before the service is reached, so an empty list fails even with no connection.
        // Every failure in this method, not just a real timeout, reaches the caller through
        // onTimeout with a message.
        if (list == null || list.isEmpty()) {
            if (listener != null) {
                listener.onTimeout("setFavoriteContacts Parameter exception: list size == 0");
            }
            return;
        }
        serviceAccessor.runOnServiceWithUploadListener(service -> {
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "setFavoriteContacts() list:" + list);

                // A null or empty result counts as bad input and stops before the device is asked
                // anything.
                byte[] data = BerryLargeFileManager.getInstance().getFavoriteContactsData(uid, list);
                if (data == null || data.length == 0) {
                    if (listener != null) {
                        listener.onTimeout("setFavoriteContacts Parameter exception");
                    }
                    return;
                }
                DeviceLargeFileStatusListener fileListener = new DeviceLargeFileStatusListener() {
                    @Override
                    public void onSuccess(int code, String statusValue) {
                        // Any status other than READY ends the upload, and the device's status
                        // text is passed to the caller.
                        if (code == PrepareStatus.READY.getState()) {
                            startUploadBigDataByBerry("FavoriteContacts", data, listener);
                        } else {
                            if (listener != null) {
                                listener.onTimeout("getDeviceLargeFileStateByBerry statusValue == " + statusValue);
                            }
                        }
                    }

                    @Override
                    public void timeOut() {
                        if (listener != null) {
                            listener.onTimeout("getDeviceLargeFileStateByBerry timeOut");
                        }
                    }
                };
                // The type name "FavoriteContacts" matches the one used for the upload in
                // onSuccess; the fourth argument is an empty string.
                getDeviceLargeFileStateByBerry(data, "FavoriteContacts", path, "", fileListener);
            } else if (listener != null) {
                // Apricot devices get a not-supported message through onTimeout; with a null
                // listener nothing is reported.
                listener.onTimeout("setFavoriteContacts() Not supported!");
            }
        }, listener);
    }

    public void setFindWearSettings(final FindWearSettingsBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setFindWearSettings() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(502, listener);
                service.writeCmd(
                        CommandBuilder.buildFindWearSettingsCmd(502, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildFindWearSettings(11, 0x56, bean), listener);
            }
        }, listener);
    }

    /**
     * 设置闺蜜联系人
     *
     * @param beanList 联系人信息
     */
    public void setGlodFriendContactsList(final List<GlodFriendContactsBean> beanList, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setGlodFriendContactsBeanList() list:" + beanList);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(438, listener);
                service.writeCmd(CommandBuilder.buildGlodFriendContactsCmd(438, beanList));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildGlodFriendContacts(9, 0x16, beanList),
                        listener);
            }
        }, listener);
    }

    /**
     * 设置闺蜜表情
     */
    public void setGlodFriendEmoji(final GlodFriendEmojiBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setGlodFriendEmoji()" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(440, listener);
                service.writeCmd(CommandBuilder.buildGlodFriendEmojiCmd(440, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildGlodFriendEmoji(9, 0x18, bean), listener);
            }
        }, listener);
    }

    /**
     * 发送闺蜜表情请求
     */
    public void setGlodFriendEmojiRequest(final GlodFriendEmojiBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setGlodFriendEmojiRequest()" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(441, listener);
                service.writeCmd(CommandBuilder.buildGlodFriendEmojiRequestCmd(441, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildGlodFriendEmojiRequest(9, 0x19, bean), listener);
            }
        }, listener);
    }

    /**
     * 设置吃饭喝水提醒
     */
    public void setHaveMealsWaterReminder(final CommonReminderBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setHaveMealsWaterReminder() bean\uff1a" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(472, listener);
                service.writeCmd(
                        CommandBuilder.buildMealsWaterReminderCmd(472, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildMealsWaterReminder(11, 0x38, bean), listener);
            }
        }, listener);
    }

    public void setHeartRateMonitor(final HeartRateMonitorBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setHeartRateMonitor()" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(215, listener);
                service.writeCmd(CommandBuilder.buildHeartRateMonitorCmd(215, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildHeartRateMonitor(11, 0x7, bean), listener);
            }
        }, listener);
    }

    /**
     * 开关心率原始数据
     */
    public void setHeartRateRawSwitch(final boolean isSwitch, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "phoneSendHeartRateSwitch() isSwitch:" + isSwitch);

            if (isApricotProtocol(service.getBindProtocol())) {
                // The Apricot id 4098 is registered and built into the command, like the other
                // Apricot ids.
                ParsingStateManager.addSendCmdStateListener(4098, listener);
                service.writeCmd(CommandBuilder.buildHeartRateRawSwitchCmd(isSwitch, 4098));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildHeartRateRawSwitch(12, 0x1, isSwitch), listener);
            }
        }, listener);
    }


    /**
     * Passes the MTU and its limits to the command builder.
     */
    public void setMtu(int mut, int maxValue, int minValue) {
        // mut, maxValue and minValue are logged and passed on unchanged; no range check happens
        // here.
        BleLogger.d("ControlBleTools", "setMtu() mut:" + mut + ",maxValue:" + maxValue + ",minValue:" + minValue);
        CommandBuilder.configureMtu(mut, maxValue, minValue);
    }

    /**
     * Callbacks queue in a synchronized list. Once the service can be reached, every queued
     * callback gets onInitComplete and the list is emptied, so one registration fires at most
     * once.
     */
    public void setInitStatusCallBack(ZHInitStatusCallBack callBack) {
        BleLogger.d("ControlBleTools", "setInitStatusCallBack()");
        if (initStatusCallBacks == null) {
            initStatusCallBacks = Collections.synchronizedList(new ArrayList<>());
        }
        initStatusCallBacks.add(callBack);
        // Each call schedules this block. If several runs are deferred, the first one fires every
        // callback queued so far and clears the list, and later runs find nothing left to fire.
        serviceAccessor.runOnService(s -> {
            for (ZHInitStatusCallBack cb : initStatusCallBacks) {
                cb.onInitComplete();
            }
            initStatusCallBacks.clear();
        });
    }

    /**
     * 设置语言
     */
    public void setLanguage(final int languageId, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setLanguage() languageId:" + languageId);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(64, listener);
                service.writeCmd(CommandBuilder.buildLanguageCmd(64, languageId));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildLanguage(4, 0x0,
                        languageId), listener);
            }
        }, listener);
    }

    /**
     * 设置低电提醒配置信息
     */
    public void setLowPowerReminderConfig(final LowPowerReminderConfigBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setLowPowerReminderConfig() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(767, listener);
                service.writeCmd(CommandBuilder.buildLowPowerReminderConfigCmd(bean, 767));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry devices get NOT_SUPPORT and nothing is written.
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    /**
     * 设置奖牌数据
     */
    public void setMedalInfoByBerry(final List<MedalInfoBean> medalInfoList, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Berry only; any other protocol gets NOT_SUPPORT without a write.
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "setMedalInfoByBerry() list\uff1a" + medalInfoList);

                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder
                        .buildMedalInfo(16, 11,
                                medalInfoList), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    /**
     * 设置用药提醒
     */
    public void setMedicationReminder(final CommonReminderBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setMedicationReminder() bean\uff1a" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(224, listener);
                service.writeCmd(
                        CommandBuilder.buildMedicationReminderCmd(224, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildMedicationReminder(11, 0x10, bean), listener);
            }
        }, listener);
    }

    public void setMorningPost(final MorningPostBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendSuperNotification() bean:" + bean);

            // Apricot devices get NOT_SUPPORT and nothing is written.
            if (isApricotProtocol(service.getBindProtocol())) {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Title and content must both be non-empty. Otherwise PARAM_ERROR is reported and
                // no command is sent.
                if (bean == null || TextUtils.isEmpty(bean.getTitle()) || TextUtils.isEmpty(bean.getContent())) {
                    BleLogger.d("ControlBleTools", "setMorningPost params error:" + bean);
                    if (listener != null) {
                        listener.onState(SendCmdState.PARAM_ERROR);
                    }
                    return;
                }
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildMorningPost(11, 156,
                        bean), listener);
            }
        }, listener);
    }

    /**
     * 设置运动识别
     *
     * @param isAutoRecognition 是否自动识别
     * @param isAutoPause       是否自动暂停
     */
    public void setMotionRecognition(final boolean isAutoRecognition, final boolean isAutoPause, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setMotionRecognition() isAutoRecognition:" + isAutoRecognition + ",isAutoPause:" + isAutoPause);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(255, listener);
                service.writeCmd(
                        CommandBuilder.buildMotionRecognitionCmd(255, isAutoRecognition, isAutoPause));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildMotionRecognition(11, 0x2F,
                        isAutoRecognition, isAutoPause), listener);
            }
        }, listener);
    }

    public void setNotificationClickCallBack(NotificationClickCallBack callBack) {
        // Goes straight to NotificationClickReceiver rather than through the service, so it works
        // with no connection.
        NotificationClickReceiver.setNotificationClickCallBack(callBack);
    }

    public void setNotificationSettings(final NotificationSettingsBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setNotificationSettings() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(496, listener);
                service.writeCmd(CommandBuilder.buildNotificationSettingsCmd(496, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildNotificationSettings(11, 0x50,
                        bean), listener);
            }
        }, listener);
    }

    /**
     * 发送离线地图数据到设备端
     */
    public void setOfflineMapDataByBerry(final OfflineMapResBean offlineMapRes, final String path, final UploadBigDataListener listener) {
        // Berry only, with the same two-step flow as setFavoriteContacts: it checks the device's
        // large-file state, uploads only on READY and reports every other outcome through
        // onTimeout.
        serviceAccessor.runOnServiceWithUploadListener(service -> {
            // The data is built before the protocol check, so on an Apricot device bad input is
            // still reported as a parameter error.
            byte[] data = BerryLargeFileManager.getInstance().getOfflineMapData(offlineMapRes);

            if (data == null || data.length == 0) {
                if (listener != null) {
                    listener.onTimeout("setMapDataByBerry Parameter exception");
                }
                return;
            }
            if (!isBerryProtocol(service.getBindProtocol())) {
                if (listener != null) {
                    listener.onTimeout("addParentInfo() Not supported!");
                }
                return;
            }
            DeviceLargeFileStatusListener fileListener = new DeviceLargeFileStatusListener() {
                @Override
                public void onSuccess(int code, String statusValue) {
                    if (code == PrepareStatus.READY.getState()) {
                        startUploadBigDataByBerry("map", data, listener);
                    } else {
                        if (listener != null) {
                            listener.onTimeout("getDeviceLargeFileStateByBerry statusValue == " + statusValue);
                        }
                    }
                }

                @Override
                public void timeOut() {
                    if (listener != null) {
                        listener.onTimeout("getDeviceLargeFileStateByBerry timeOut");
                    }
                }
            };
            // "map" names the file both for this state check and for the upload started in
            // onSuccess.
            getDeviceLargeFileStateByBerry(data, "map", path, "", fileListener);
        }, listener);
    }

    /**
     * 设置息屏显示
     *
     * @param isOn true:开,false:关
     */
    public void setOverlayScreen(final boolean isOn, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setOverlayScreen() isOn:" + isOn);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(239, listener);
                service.writeCmd(CommandBuilder.buildOverlayScreenCmd(239, isOn));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildOverlayScreen(11, 0x1F,
                        isOn), listener);
            }
        }, listener);
    }

    /**
     * 设置生理周期
     */
    public void setPhysiologicalCycle(final PhysiologicalCycleBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setPhysiologicalCycle() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(245, listener);
                service.writeCmd(
                        CommandBuilder.buildPhysiologicalCycleCmd(245, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildPhysiologicalCycle(11, 0x25, bean), listener);
            }
        }, listener);
    }

    /**
     * 开启/关闭省电模式
     */
    public void setPowerSaving(final boolean isOpen, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setPowerSaving() isOn:" + isOpen);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(236, listener);
                service.writeCmd(CommandBuilder.buildPowerSavingCmd(236, isOpen));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildPowerSaving(11, 0x1C,
                        isOpen), listener);
            }
        }, listener);
    }

    /**
     * 设置压力模式
     */
    public void setPressureMode(final PressureModeBean bean, final ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setPressureMode() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(493, listener);
                service.writeCmd(CommandBuilder.buildPressureModeCmd(493, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildPressureMode(11, 0x4D, bean), listener);
            }
        }, listener);
    }

}
