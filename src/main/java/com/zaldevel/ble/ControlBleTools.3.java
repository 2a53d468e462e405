package com.zaldevel.ble;

import android.app.Notification;
import android.text.TextUtils;
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean;
import com.zaldevel.ble.bean.diydial.OldDiyParamsBean;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.DiyDialDataCallBack;
import com.zaldevel.ble.callback.DiyDialPreviewCallBack;
import com.zaldevel.ble.callback.SportParsingProgressCallBack;
import com.zaldevel.ble.custom.DiyDialUtils;
import com.zaldevel.ble.parsing.BerryParsing;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.zaldevel.ble.parsing.SportParsing;
import com.zaldevel.ble.utils.BehaviorLogger;
import com.zaldevel.ble.utils.BleLogModeUtils;
import com.zaldevel.ble.utils.BleLogger;

/**
 * Routes each request by the bound protocol string. On the Apricot path a listener is registered
 * under a numeric id and then the command is written. On the Berry path the listener goes straight
 * to writeBerryCmd. In most methods a protocol that is neither Apricot nor Berry falls through
 * both branches, so nothing is written and this class never calls the listener.
 */
public class ControlBleTools {

    private static final String TAG = "ControlBleTools";
    protected final BluetoothServiceAccessor serviceAccessor;

    public void getDisconnectReason(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getDisconnectReason()");
            if (isApricotProtocol(service.getBindProtocol())) {
                // Register the listener before writing, so it is already in place when the command
                // goes out. The same number (34 here) is both the listener key and the builder
                // argument. Keep the two equal when editing any Apricot branch.
                ParsingStateManager.addSendCmdStateListener(34, listener);
                service.writeCmd(CommandBuilder.getDisconnectReason(34));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry has no disconnect-reason request, so the caller only gets NOT_SUPPORT and
                // nothing is written.
                BleLogger.d(TAG, "BERRY getDisconnectReason() NOT_SUPPORT !!!");
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getDiyWatchFaceConfig(String id, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getDiyWatchFaceConfig() id:" + id);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(85, listener);
                service.writeCmd(CommandBuilder.buildDiyWatchFaceConfig(id, 85));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry cannot fetch a DIY face config, so it gets NOT_SUPPORT without a write.
                // The id is used only on the Apricot path.
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getDoNotDisturbMode(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getDoNotDisturbMode()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(229, listener);
                service.writeCmd(CommandBuilder.getDoNotDisturbMode(229));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry requests take a pair of numbers from BerryCommandBuilder rather than an
                // id. The listener goes to writeBerryCmd instead of the id registry.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 21), listener);
            }
        }, listener);
    }

    public void getDrinkWaterReminder(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getDrinkWaterReminder()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(226, listener);
                service.writeCmd(CommandBuilder.getDrinkWaterReminder(226));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 18), listener);
            }
        }, listener);
    }

    public void getEarningsInfoByBerry(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // This method is Berry only. Every other protocol, including unrecognised ones, gets
            // NOT_SUPPORT, unlike the Apricot-or-Berry methods, which stay silent for an unknown
            // protocol.
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d(TAG, "getEarningsInfo()");
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(16, 6), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getEmergencyContacts(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getEmergencyContacts()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(188, listener);
                service.writeCmd(CommandBuilder.getEmergencyContacts(188));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(9, 12), listener);
            }
        }, listener);
    }

    public void getEsimCommonDataSettings(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getEsimCommonDataSettings()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(742, listener);
                service.writeCmd(CommandBuilder.getEsimCommonDataSettings(742));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 118), listener);
            }
        }, listener);
    }

    public void getEsimEidSettings(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getEsimEidSettings()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(740, listener);
                service.writeCmd(CommandBuilder.getEsimEidSettings(740));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 116), listener);
            }
        }, listener);
    }

    public void getEvDataInfo(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getEvDataInfo()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(747, listener);
                service.writeCmd(CommandBuilder.getEvDataInfo(747));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 129), listener);
            }
        }, listener);
    }

    public void getEvRemindStatus(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getEvRemindStatus()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(749, listener);
                service.writeCmd(CommandBuilder.getEvRemindStatus(749));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 131), listener);
            }
        }, listener);
    }

    public void getEventInfoList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getEventInfoList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(211, listener);
                service.writeCmd(CommandBuilder.getEventInfoList(211));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 3), listener);
            }
        }, listener);
    }

    public void getExamReminderSettings(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getExamSettings()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(504, listener);
                service.writeCmd(CommandBuilder.getExamSettings(504));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 88), listener);
            }
        }, listener);
    }

    public void getFamilyContactInfo(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getFamilyContactInfo()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(434, listener);
                service.writeCmd(CommandBuilder.getFamilyContactInfo(434));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(9, 18), listener);
            }
        }, listener);
    }

    public void getFavoriteContacts(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getFavoriteContacts()");
            if (isApricotProtocol(service.getBindProtocol())) {
                // This is the reverse of the usual split: Apricot gets NOT_SUPPORT and only Berry
                // sends a request.
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 157), listener);
            }
        }, listener);
    }

    public void getFindWearSettings(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getFindWearSettings()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(501, listener);
                service.writeCmd(CommandBuilder.getFindWearSettings(501));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 85), listener);
            }
        }, listener);
    }

    public void getFirmwareLog(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getFirmwareLog()");
            if (isApricotProtocol(service.getBindProtocol())) {
                // This shares buildLogCommand with getMptPowerLogList. Only the id differs (4109
                // here, 36 there), so the id alone tells the two requests apart.
                ParsingStateManager.addSendCmdStateListener(4109, listener);
                service.writeCmd(CommandBuilder.buildLogCommand(4109));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry cannot return this log, so it gets NOT_SUPPORT and nothing is written.
                BleLogger.d(TAG, "BERRY getFirmwareLog() NOT_SUPPORT !!!");
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getFirmwareTrackingLog(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getDeviceTrackingLog()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(4110, listener);
                service.writeCmd(CommandBuilder.getFirmwareTrackingLog(4110));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(12, 13), listener);
            }
        }, listener);
    }

    /**
     * Holds the time of the last call that passed the 500 ms check in getFitnessSportIdsData. It
     * starts at 0, so the first call always passes.
     */
    private long lastGetFitnessSportIdsTime = 0L;

    public void getFitnessSportIdsData(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Log mode and the behaviour entry are written before the throttle check. Calls that
            // are then rejected still show up in the logs.
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SPORT);
            BleLogger.d(TAG, "getFitnessSportIdsData()");
            BehaviorLogger.log("SDK", "SportSync", "Add cmd");
            long currentTime = System.currentTimeMillis();
            // A call within 500 ms of the last accepted call is rejected with FAILED. For example,
            // with an accepted call at t=1000, a call at 1400 is rejected (400 < 500) and a call
            // at 1500 passes. A rejected call does not move the timestamp, so repeated rejections
            // do not extend the window.
            if (currentTime - lastGetFitnessSportIdsTime < 500L) {
                BleLogger.e(TAG, "getFitnessSportIdsData ERR ：called too frequently (within 500ms)");
                if (listener != null) {
                    listener.onState(SendCmdState.FAILED);
                }
                return;
            }
            // The timestamp is taken before the protocol and sync checks. A call that later fails
            // because a sync is running, or that matches no protocol, still starts a new 500 ms
            // window.
            lastGetFitnessSportIdsTime = currentTime;

            // A protocol matching none of the three branches below writes nothing and never calls
            // the listener, though the throttle window was already reset.
            if (isApricotProtocol(service.getBindProtocol())) {
                // If a sport sync is already running, no second id request is sent. The caller
                // gets FAILED instead.
                boolean isSyncingSportData = SportParsing.getInstance().isSyncingSportData;
                if (!isSyncingSportData) {
                    ParsingStateManager.addSendCmdStateListener(117, listener);
                    service.writeCmd(CommandBuilder.getFitnessSportIds(117));
                } else {
                    BleLogger.e("ERR", "isSyncingSportData == true");
                    if (listener != null) {
                        BleLogger.d(TAG, "");
                        listener.onState(SendCmdState.FAILED);
                    }
                }
            } else if (TextUtils.equals(service.getBindProtocol(), "Berry") || TextUtils.equals(service.getBindProtocol(), "Berry-Test")) {
                if (!BerryParsing.isSportParsing()) {
                    service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommandWithArg(11, 138, 7), listener);
                    // The lambda reads CallBackUtils.sportParsingProgressCallBack on every
                    // progress event, not once at install time. A callback set or cleared later
                    // still takes effect, and a null one is skipped.
                    BerryParsing.setBerryRingSportProgressCallBack((index, count) -> {
                        SportParsingProgressCallBack progressCallBack = CallBackUtils.sportParsingProgressCallBack;
                        if (progressCallBack != null) {
                            progressCallBack.onProgress(index, count);
                        }
                    });
                } else {
                    BleLogger.e("ERR", "isSyncingSportData == true");
                    if (listener != null) {
                        BleLogger.d(TAG, "");
                        listener.onState(SendCmdState.FAILED);
                    }
                }
            } else if (TextUtils.equals(service.getBindProtocol(), "Berry-Ring")) {
                // Berry-Ring uses buildCommandWithParam with 143 and installs no progress
                // callback. Progress is forwarded only on the Berry and Berry-Test path.
                if (!BerryParsing.isSportParsing()) {
                    service.writeBerryCmd(CommandBuilder.BerryCommandBuilder
                            .buildCommandWithParam(11, 143, 7), listener);
                } else {
                    BleLogger.e("ERR", "isSyncingSportData == true");
                    if (listener != null) {
                        BleLogger.d(TAG, "");
                        listener.onState(SendCmdState.FAILED);
                    }
                }
            }
        }, listener);
    }

    public void getFlashCardIdsByBerry(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d(TAG, "getFlashCardThemeIds()");
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(16, 0), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getGlodFriendContactsList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getGlodFriendContactsBeanList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(437, listener);
                service.writeCmd(CommandBuilder.getGlodFriendContacts(437));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(9, 21), listener);
            }
        }, listener);
    }

    public void getHaveMealsReminder(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getHaveMealsReminder()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(471, listener);
                service.writeCmd(CommandBuilder.getHaveMealsReminder(471));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 55), listener);
            }
        }, listener);
    }

    public void getHeartRateMonitor(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getHeartRateMonitor()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(214, listener);
                service.writeCmd(CommandBuilder.getHeartRateMonitor(214));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 6), listener);
            }
        }, listener);
    }

    public void getInquiryClassicBleConnectStatus(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getInquiryClassicBleConnectStatus()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(25, listener);
                service.writeCmd(CommandBuilder.getInquiryClassicBleConnectStatus(25));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(1, 9), listener);
            }
        }, listener);
    }

    public void getLanguageList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Starts the settings log mode before the request, as getFitnessSportIdsData does with
            // the sport mode.
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d(TAG, "getLanguageList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(65, listener);
                service.writeCmd(CommandBuilder.getLanguageList(65));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(4, 1), listener);
            }
        }, listener);
    }

    public void getLostAvatarFamilyContactInfo(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // The log text does not match this method's name. The id 436 and the builder are what
            // set this request apart from getFamilyContactInfo.
            BleLogger.d(TAG, "getFamilyContactInfo()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(436, listener);
                service.writeCmd(CommandBuilder.getLostAvatarFamilyContactInfo(436));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(9, 20), listener);
            }
        }, listener);
    }

    public void getLowPowerReminderConfig(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getLowPowerReminderConfig()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(766, listener);
                service.writeCmd(CommandBuilder.getLowPowerReminderConfig(766));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry has no low-power reminder request, so it gets NOT_SUPPORT and nothing is
                // written.
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getMedalInfoByBerry(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d(TAG, "getMedalInfoByBerry()");
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(16, 12), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getMedicationReminder(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getMedicationReminder()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(223, listener);
                service.writeCmd(CommandBuilder.getMedicationReminder(223));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 15), listener);
            }
        }, listener);
    }

    public void getMotionRecognition(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getMotionRecognition()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(254, listener);
                service.writeCmd(CommandBuilder.getMotionRecognition(254));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 46), listener);
            }
        }, listener);
    }

    public void getMptPowerLogList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getMptPowerLog()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(36, listener);
                // Id 36 with buildLogCommand is the Apricot request here. Berry uses its own pair
                // instead.
                service.writeCmd(CommandBuilder.buildLogCommand(36));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(2, 4), listener);
            }
        }, listener);
    }

    /**
     * The DIY dial methods call DiyDialUtils directly and skip serviceAccessor, so they do not
     * depend on the bound protocol. Results arrive only through the given callback.
     */
    public void getNewDiyDialData(NewDiyParamsBean bean, DiyDialDataCallBack diyDialDataCallBack) {
        DiyDialUtils.getNewDiyDialData(bean, diyDialDataCallBack);
    }

    public void getNewPreviewBitmap(NewDiyParamsBean bean, DiyDialPreviewCallBack diyDialPreviewCallBack) {
        DiyDialUtils.getNewPreviewBitmap(bean, diyDialPreviewCallBack);
    }

    public Notification getNotification() {
        // null is the fallback passed to invokeService, so callers must handle a null
        // Notification.
        return serviceAccessor.invokeService(service -> service.getNotification(), null);
    }

    public int getNotificationId() {
        // 0 is the fallback passed to invokeService. Callers should not treat 0 as a real
        // notification id.
        return serviceAccessor.invokeService(service -> service.getNotificationId(), 0);
    }

    public void getNotificationSettings(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getNotificationSettings()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(495, listener);
                service.writeCmd(CommandBuilder.getNotificationSettings(495));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 79), listener);
            }
        }, listener);
    }

    public void getOfflineMapDataByBerry(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d(TAG, "getOfflineMapDataByBerry()");
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 144), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getOldDiyDialData(OldDiyParamsBean bean, DiyDialDataCallBack diyDialDataCallBack) {
        DiyDialUtils.getOldDiyDialData(bean, diyDialDataCallBack);
    }

    public void getOldPreviewBitmap(OldDiyParamsBean bean, DiyDialPreviewCallBack diyDialPreviewCallBack) {
        DiyDialUtils.getOldPreviewBitmap(bean, diyDialPreviewCallBack);
    }

    public void getOverlayScreen(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d(TAG, "getOverlayScreen()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(238, listener);
                service.writeCmd(CommandBuilder.getOverlayScreen(238));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCommand(11, 30), listener);
            }
        }, listener);
    }

}
