package com.zaldevel.ble;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import com.zh.ble.wear.protobuf.FitnessProtos;
import com.zaldevel.ble.bean.ActiveMeasureParamsBean;
import com.zaldevel.ble.bean.MusicInfoBean;
import com.zaldevel.ble.bean.StockInfoBean;
import com.zaldevel.ble.callback.BleStateCallBack;
import com.zaldevel.ble.callback.ZHInitStatusCallBack;
import com.zaldevel.ble.parsing.BerryParsing;
import com.zaldevel.ble.parsing.FitnessParsing;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.zaldevel.ble.utils.BehaviorLogger;
import com.zaldevel.ble.utils.BleLogModeUtils;
import com.zaldevel.ble.utils.BleLogger;
import com.zaldevel.ble.utils.BleUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is a process-wide façade. Each command checks the bound protocol on the connected service
 * and builds either an Apricot command, with a numeric id and a listener registered in
 * ParsingStateManager, or a Berry command, which takes the listener directly.
 */
public class ControlBleTools {
    private static volatile ControlBleTools controlBleService;
    private final String TAG = "ControlBleTools";
    /**
     * The accessor holds the bound service. It is set in onServiceConnected and nulled in
     * onServiceDisconnected, and every command runs through it.
     */
    protected final BluetoothServiceAccessor serviceAccessor = new BluetoothServiceAccessor();
    public Context mContext;
    private boolean isInit = false;
    private List<ZHInitStatusCallBack> initStatusCallBacks;
    private BleStateCallBack bleStateCallBack;

    private final android.content.ServiceConnection conn = new android.content.ServiceConnection() {
        /**
         * bindServic服务后回调的方法
         */
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            try {
                // Any other binder type is ignored. No service is set and queued init callbacks
                // stay pending.
                if (service instanceof BluetoothService.LocalBinder) {
                    BluetoothService.LocalBinder binder = (BluetoothService.LocalBinder) service;
                    // The service is stored before the state callback is attached and before the
                    // init callbacks run, so an onInitComplete handler can already send commands
                    // through serviceAccessor.
                    serviceAccessor.setService(binder.getService());
                    serviceAccessor.runOnService(s -> s.setBleStateCallBack(bleStateCallBack));
                    if (initStatusCallBacks != null) {
                        for (ZHInitStatusCallBack initStatusCallBack : initStatusCallBacks) {
                            initStatusCallBack.onInitComplete();
                        }
                        // Callbacks are cleared after firing so each one runs once; a later
                        // reconnect does not call them again.
                        initStatusCallBacks.clear();
                    }
                }
            } catch (Exception e) {
                // If one callback throws, the remaining ones are skipped and the list is not
                // cleared. They then fire again on the next connection.
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // 当且仅当 当前连接的服务关闭了，则重启service
            BleLogger.d(TAG, "onServiceDisconnected() -- " + componentName.toString());
            // The old service is released and then nulled before rebinding, so commands issued
            // during the gap reach serviceAccessor with no service set.
            release();
            serviceAccessor.setService((BluetoothService) null);
            // The replacement binding runs through init with the stored mContext. The queued
            // callback reconnects only after the new service is connected, because it is a
            // ZHInitStatusCallBack that onServiceConnected fires.
            ControlBleTools.getInstance().init(ControlBleTools.getInstance().mContext, new ZHInitStatusCallBack() {
                @Override
                public void onInitComplete() {
                    BleLogger.d(TAG, "BLE STATE_ON to connect name = " + BluetoothService.deviceName + " address = " + BluetoothService.deviceAddress + " protocol = " + BluetoothService.deviceProtocol);
                    // The reconnect target is the last device kept in BluetoothService's static
                    // fields, not anything held by this class.
                    ControlBleTools.getInstance().connect(BluetoothService.deviceName, BluetoothService.deviceAddress, BluetoothService.deviceProtocol);
                }
            });
        }
    };
    private long lastGetFitnessSportIdsTime = 0L;

    private void disconnect(boolean isClearAddressModel) {
        serviceAccessor.runOnService(s -> disconnectOnService(isClearAddressModel, s));
    }

    public void syncAlexaStatusToDevice(int type, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "syncAlexaStatusToDevice()");
            if (isApricotProtocol(s.getBindProtocol())) {
                // The listener is registered under the same id as the outgoing command, before the
                // write, so a fast reply already finds it. Berry commands carry the listener in
                // writeBerryCmd instead. With any other protocol nothing is written and this block
                // reports no state.
                ParsingStateManager.addSendCmdStateListener(4353, listener);
                s.writeCmd(CommandBuilder.alexaStatusCmd(4353, type));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.alexaStatus(13, 0, type), listener);
            }
        }, listener);
    }

    public void syncAlexaTextToDevice(String text, String headText, String footText, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "syncAlexaTextToDevice()");
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(4353, listener);
                s.writeCmd(CommandBuilder.alexaTextCmd(4353, text, headText, footText));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.alexaText(13, 0, text, headText, footText), listener);
            }
        }, listener);
    }

    public void syncMusicInfo(MusicInfoBean musicInfoBean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "syncMusicInfo() bean:" + musicInfoBean);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(195, listener);
                s.writeCmd(CommandBuilder.musicInfoCmd(195, musicInfoBean));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.musicInfo(10, 3, musicInfoBean), listener);
            }
        }, listener);
    }

    public void syncStockInfoList(List<StockInfoBean> list, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "syncStockInfoList() list:" + list);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(466, listener);
                s.writeCmd(CommandBuilder.stockInfoListCmd(list, 466));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.stockInfoList(11, 50, list), listener);
            }
        }, listener);
    }

    public void unbindDevice(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "unbindDevice()");
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(23, listener);
                s.writeCmd(CommandBuilder.simpleCmd(23));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.command(1, 7), listener);
            }
        }, listener);
    }

    public void unbindDeviceWaitConfirmation(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "needNConfirmUnbindDevice()");
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(28, listener);
                s.writeCmd(CommandBuilder.simpleCmd(28));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.command(1, 12), listener);
            }
        }, listener);
    }

    public void updateBerryContactInfo(String name, String number, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            // Only null is rejected with PARAM_ERROR; empty strings are sent as they are.
            if (name != null && number != null) {
                BleLogger.d(TAG, "updateBerryContactInfo() name:" + name + ", number:" + number);

                BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);

                // Contact info exists only for Berry; every other protocol gets NOT_SUPPORT.
                if (isBerryProtocol(s.getBindProtocol())) {
                    s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.contactInfo(9, 32, name, number), listener);
                } else if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.PARAM_ERROR);
                }
            }
        }, listener);
    }

    public void verifyUserId(String hash, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "verifyUserId() " + hash);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(19, listener);
                s.writeCmd(CommandBuilder.userIdCmd(19, hash));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.userId(1, 3, hash), listener);
            }
        }, listener);
    }

    public void wearActiveMeasurementStart(ActiveMeasureParamsBean activeMeasureParamsBean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "wearActiveMeasurementStart() bean:" + activeMeasureParamsBean);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(358, listener);
                s.writeCmd(CommandBuilder.activeMeasureCmd(activeMeasureParamsBean, 358));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.activeMeasure(5, 22, activeMeasureParamsBean), listener);
            }
        }, listener);
    }

    public void wearActiveMeasurementStop(ActiveMeasureParamsBean activeMeasureParamsBean, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogger.d(TAG, "wearActiveMeasurementStop() bean:" + activeMeasureParamsBean);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(362, listener);
                s.writeCmd(CommandBuilder.activeMeasureCmd(activeMeasureParamsBean, 362));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.activeMeasure(5, 26, activeMeasureParamsBean), listener);
            }
        }, listener);
    }

    public void bindDevice(String macAddress, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_BIND);

            BleLogger.d(TAG, "bindDevice() " + macAddress);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(17, listener);
                s.writeCmd(CommandBuilder.bindCmd(17, macAddress));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                // Berry binding goes through the listener-only overload, so macAddress is used
                // only on the Apricot path.
                bindDevice(listener);
            }
        }, listener);
    }

    public void connect(String name, String address, String protocol) {
        serviceAccessor.runOnService(s -> connectOnService(name, address, protocol, s));
    }

    public void getDailyHistoryData(int daysAgo, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_DAILY);
            BleLogger.d(TAG, "getDailyHistoryData() : " + daysAgo);

            // The behavior log entry is written even when the request is then rejected or
            // unsupported.
            BehaviorLogger.log("SDK", "DailySync", "Add");

            if (isApricotProtocol(s.getBindProtocol())) {
                // Only one daily sync may run while FitnessParsing is busy. The rejected call gets
                // DEPENDENCY_NOT_READY and its listener is never registered under 112.
                if (FitnessParsing.isParsing()) {
                    if (listener != null) {
                        listener.onState(SendCmdState.DEPENDENCY_NOT_READY);
                    }
                    BleLogger.d(TAG, "getDailyHistoryData() return --> already paring");
                    return;
                }
                ParsingStateManager.addSendCmdStateListener(112, listener);
                s.writeCmd(CommandBuilder.dailyHistoryCmd(daysAgo, 112));
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }

        }, listener);
    }

    public void init(Context context, ZHInitStatusCallBack initStatusCallBack) {
        // The nulls and the 0 leave packageName, appKey and locationType as they are. The chosen
        // overload also keeps the current location interval.
        init(context, null, null, 0, initStatusCallBack);
    }

    public void nativeMethodConfirmFitnessType(FitnessProtos.SEFitnessTypeId fitnessTypeId, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(115, listener);
                s.writeCmd(CommandBuilder.fitnessTypeCmd(115, fitnessTypeId));
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void requestLogFileStatusByBerry(int type, String fileName,
                                            String optionalUserid, String optionalPhoneType, String optionalAppVer, String optionalDeviceType, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            if (isBerryProtocol(s.getBindProtocol())) {
                BleLogger.d(TAG, "requestLogFileStatusByBerry() type:" + type + ", fileName:" + fileName);

                // Null or empty optional fields keep whatever BerryParsing already holds. Values
                // from an earlier call therefore persist.
                if (!TextUtils.isEmpty(optionalUserid)) {
                    BerryParsing.optionalUserid = optionalUserid;
                }
                if (!TextUtils.isEmpty(optionalPhoneType)) {
                    BerryParsing.optionalPhoneType = optionalPhoneType;
                }
                if (!TextUtils.isEmpty(optionalAppVer)) {
                    BerryParsing.optionalAppVer = optionalAppVer;
                }
                if (!TextUtils.isEmpty(optionalDeviceType)) {
                    BerryParsing.optionalDeviceType = optionalDeviceType;
                }

                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.logFileStatus(11, 135,
                        type, fileName), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void requestUploadLogFileByBerry(boolean start, int type, int fileSize, String fileName, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {
            if (isBerryProtocol(s.getBindProtocol())) {
                BleLogger.d(TAG, "requestUploadLogFileByBerryProtocol() isStart:" + start + ",type:" + type + ",size:" + fileSize + ",fileName:" + fileName);

                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.uploadLogFile(11, 136,
                        start, type, fileSize, fileName), listener);
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void sendSystemNotification(int appID,
                                       String sysName,
                                       String packageName,
                                       String phoneNumber,
                                       String contactsInfo,
                                       String messageText, ParsingStateManager.SendCmdStateListener listener) {
        // Normalisation happens before the lambda. An empty or null phone number becomes "", empty
        // contacts become "unknown", and the message is cut with a limit of 200.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = "";
        }
        if (TextUtils.isEmpty(contactsInfo)) {
            contactsInfo = "unknown";
        }
        messageText = BleUtils.truncateString(messageText, 200);
        // The lambda can only capture effectively final locals, and the parameters were reassigned
        // above, so copies are captured.
        String finalPhoneNumber = phoneNumber;
        String finalContactsInfo = contactsInfo;
        String finalMessageText = messageText;
        serviceAccessor.runOnServiceWithStateListener(s -> {

            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_NOTIFICATION);

            BleLogger.d(TAG, "sendSystemNotification() type：" + appID + "sysName:" + sysName + ",sysPageName:" + packageName + ",phoneNumber:" + finalPhoneNumber + ",contactsInfo:" + finalContactsInfo + ",messageText:" + finalMessageText);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(178, listener);
                // Notifications and setTime use writePrioritizedCmd, while other Apricot commands
                // use writeCmd.
                s.writePrioritizedCmd(CommandBuilder.systemNotificationCmd(178, appID, finalPhoneNumber, finalContactsInfo, finalMessageText));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.systemNotification(9, 2, appID, packageName, sysName, packageName, finalPhoneNumber, finalContactsInfo, finalMessageText), listener);
            }
        }, listener);
    }

    public void setTime(long currentTimeMillis, Boolean enableAmPm, ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(s -> {

            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);

            BleLogger.d(TAG, "setTime() currentTimeMillis:" + currentTimeMillis + ",is12:" + enableAmPm);
            if (isApricotProtocol(s.getBindProtocol())) {
                // 需要设置 48 命令等待回复
                ParsingStateManager.addSendCmdStateListener(48, listener);
                s.writePrioritizedCmd(CommandBuilder.timeCmd(48, currentTimeMillis, enableAmPm));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.time(3, 0, currentTimeMillis, enableAmPm), listener);
            }
        }, listener);
    }

    public void init(Context context, BleStateCallBack bleStateCallBack) {
        // This is the same as the callback-only init above, but it sets the BLE state callback
        // instead of queueing an init callback.
        init(context, null, null, 0, bleStateCallBack);
    }

    public void init(Context context, String packageName, String appKey, int locationType, int locationIntervalMillis) {
        init(context, packageName, appKey, locationType, locationIntervalMillis, null, null);
    }

    public void init(Context context, String packageName, String appKey, int locationType, int locationIntervalMillis, BleStateCallBack bleStateCallBack) {
        init(context, packageName, appKey, locationType, locationIntervalMillis, bleStateCallBack, null);
    }

    public void init(Context context, String packageName, String appKey, int locationType, int locationIntervalMillis, ZHInitStatusCallBack initStatusCallBack) {
        init(context, packageName, appKey, locationType, locationIntervalMillis, null, initStatusCallBack);
    }

    public void init(Context context, String packageName, String appKey, int locationType, BleStateCallBack bleStateCallBack) {
        init(context, packageName, appKey, locationType, BluetoothService.locationIntervalMillis, bleStateCallBack, null);
    }

    public void init(Context context, String packageName, String appKey, int locationType, ZHInitStatusCallBack initStatusCallBack) {
        init(context, packageName, appKey, locationType, BluetoothService.locationIntervalMillis, null, initStatusCallBack);
    }

    public void sendAppNotification(String type,
                                    String sysName,
                                    String sysPageName,
                                    String appName,
                                    String messageText,
                                    String tickerText, ParsingStateManager.SendCmdStateListener listener) {
        // Any null text field fails at once with FAILED, before truncation, logging or any service
        // access. A null type is not checked.
        if (sysName == null || sysPageName == null || appName == null || messageText == null || tickerText == null) {
            if (listener != null) {
                listener.onState(SendCmdState.FAILED);
            }
            return;
        }
        // The limits are 50 for appName, 200 for messageText and 50 for tickerText.
        appName = BleUtils.truncateString(appName, 50);
        messageText = BleUtils.truncateString(messageText, 200);
        tickerText = BleUtils.truncateString(tickerText, 50);
        String finalMessageText = messageText;
        String finalAppName = appName;
        String finalTickerText = tickerText;
        serviceAccessor.runOnServiceWithStateListener(s -> {

            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_NOTIFICATION);

            BleLogger.d(TAG, "sendAppNotification() key:" + type + ",appName：" + sysName + ",pageName:" + sysPageName + ",title:" + finalAppName + ",text:" + finalMessageText + ",tickerText:" + finalTickerText);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(179, listener);
                s.writeCmd(CommandBuilder.appNotificationCmd(179, sysName, sysPageName, finalAppName, finalMessageText, finalTickerText));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.appNotification(9, 3, type, sysName, sysPageName, finalAppName, finalMessageText, finalTickerText), listener);
            }
        }, listener);
    }

    public void sendSystemNotification(int type,
                                       String sysName,
                                       String sysType,
                                       String packageName,
                                       String phoneNumber,
                                       String contactsInfo,
                                       String messageText, ParsingStateManager.SendCmdStateListener listener) {
        // The normalisation rules are the same as in the other sendSystemNotification overload.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = "";
        }
        if (TextUtils.isEmpty(contactsInfo)) {
            contactsInfo = "unknown";
        }
        messageText = BleUtils.truncateString(messageText, 200);
        String finalPhoneNumber = phoneNumber;
        String finalContactsInfo = contactsInfo;
        String finalMessageText = messageText;
        serviceAccessor.runOnServiceWithStateListener(s -> {

            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_NOTIFICATION);

            BleLogger.d(TAG, "sendSystemNotification() type：" + type + "sysName:" + sysType + ",sysPageName:" + packageName + ",phoneNumber:" + finalPhoneNumber + ",contactsInfo:" + finalContactsInfo + ",messageText:" + finalMessageText);
            if (isApricotProtocol(s.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(178, listener);
                s.writePrioritizedCmd(CommandBuilder.systemNotificationCmd(178, type, finalPhoneNumber, finalContactsInfo, finalMessageText));
            } else if (isBerryProtocol(s.getBindProtocol())) {
                s.writeBerryCmd(CommandBuilder.BerryCommandBuilder.systemNotification(9, 2, type, sysName, sysType, packageName, finalPhoneNumber, finalContactsInfo, finalMessageText), listener);
            }
        }, listener);
    }

    /**
     * This is double-checked locking on the volatile field. The context matters only on first
     * creation; later calls return the existing instance and ignore it.
     */
    public static ControlBleTools getInstance(Context context) {
        if (controlBleService == null) {
            synchronized (ControlBleTools.class) {
                if (controlBleService == null) {
                    controlBleService = new ControlBleTools(context);
                }
            }
        }

        return controlBleService;
    }

    public void init(Context context, String packageName, String appKey, int locationType,
                     int locationIntervalMillis, BleStateCallBack bleStateCallBack, ZHInitStatusCallBack initStatusCallBack) {
        // Holding the instance lock makes concurrent init calls apply their static settings and
        // queue their callbacks one at a time.
        synchronized (this) {
            BleLogger.d(TAG, "init() Context,String,String,int,int,BleStateCallBack,ZHInitStatusCallBack --> " + context + "," + packageName + "," + appKey + "," + locationType + "," + locationIntervalMillis + "," + bleStateCallBack + "," + initStatusCallBack);
            // With a null context nothing is changed, and the given initStatusCallBack is never
            // queued, so it is never called.
            if (context == null) {
                BleLogger.e(TAG, "init failure !!! context == null");
                return;
            }

            // A null packageName or appKey, or a locationType of 0, leaves the current
            // BluetoothService value in place.
            if (packageName != null) {
                BluetoothService.packageName = packageName;
            }

            if (appKey != null) {
                BluetoothService.appKey = appKey;
            }

            if (locationType != 0) {
                BluetoothService.locationType = locationType;
            }

            // The interval is always overwritten. Overloads without an interval pass the current
            // BluetoothService.locationIntervalMillis so the value stays unchanged.
            BluetoothService.locationIntervalMillis = locationIntervalMillis;

            // A null argument keeps the previously set state callback.
            if (bleStateCallBack != null) {
                this.bleStateCallBack = bleStateCallBack;
            }

            if (initStatusCallBack != null) {
                if (initStatusCallBacks == null) {
                    // The list is created lazily as a synchronized list, since onServiceConnected
                    // iterates and clears it on another path.
                    initStatusCallBacks = Collections.synchronizedList(new ArrayList<>());
                }
                // Queued callbacks wait until onServiceConnected runs and clears them.
                initStatusCallBacks.add(initStatusCallBack);
            }

            initParams(context);
        }
    }

    private ControlBleTools(Context context) {
        // Construction skips init(context) only when isInit() and the running-service check both
        // return true.
        if (isInit() && isServiceRunning(BluetoothService.class, context))
            return;

        init(context);
    }
}
