package com.zaldevel.ble;
import android.text.TextUtils;
import com.zh.ble.sa_wear.protobuf.NotificationProtos;
import com.zaldevel.ble.bean.BluetoothNameSettingBean;
import com.zaldevel.ble.bean.PhoneSportDataBean;
import com.zaldevel.ble.bean.SendRingSportStatusBean;
import com.zaldevel.ble.bean.SuperNotificationBean;
import com.zaldevel.ble.bean.UserInfo;
import com.zaldevel.ble.bean.WeatherDayBean;
import com.zaldevel.ble.bean.WeatherPerHourBean;
import com.zaldevel.ble.bean.WidgetBean;
import com.zaldevel.ble.bean.berry.TvIconBean;
import com.zaldevel.ble.bean.berry.WearSocketMessageData;
import com.zaldevel.ble.bean.berry.weather.BerryLatestWeatherBean;
import com.zaldevel.ble.callback.DeviceLargeFileStatusListener;
import com.zaldevel.ble.callback.UploadBigDataListener;
import com.zaldevel.ble.manager.BerryLargeFileManager;
import com.zaldevel.ble.parsing.BerryParsing;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.zaldevel.ble.utils.BleLogModeUtils;
import com.zaldevel.ble.utils.BleLogger;
import java.util.List;

/**
 * 功能描述 说明:
 * 1、控制蓝牙相关
 */
public class ControlBleTools {

    protected final BluetoothServiceAccessor serviceAccessor;

    /**
     * Berry only. Any other bound protocol gets NOT_SUPPORT.
     */
    public void sendBerryLatestWeather(BerryLatestWeatherBean berryLatestWeatherBean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "sendBerryLatestWeather() bean:" + berryLatestWeatherBean);
                // This is the only sender here that catches builder exceptions. It turns them into
                // PARAM_ERROR, so a bad bean is reported instead of thrown out of the service
                // callback.
                try {
                    service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildLatestWeatherCmd((byte) 0x0F, (byte) 0x00, berryLatestWeatherBean), sendCmdStateListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (sendCmdStateListener != null)
                        sendCmdStateListener.onState(SendCmdState.PARAM_ERROR);
                }
            } else {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * Berry variant of sendPressureByWeather, which reports NOT_SUPPORT on Berry. Apricot goes the
     * other way, so callers must choose by protocol.
     */
    public void sendBerryPressureByWeather(float pressure, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // The log mode is started before logging, so the line below is recorded under the
            // settings mode.
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "sendBerryPressureByWeather() pressure:" + pressure);
            if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildPressureCmd((byte) 0x0F, (byte) 0x04, pressure), sendCmdStateListener);
            else if (sendCmdStateListener != null)
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
        }, sendCmdStateListener);
    }

    /**
     * If the protocol is neither Apricot nor Berry, nothing is written and the listener hears
     * nothing.
     */
    public void sendBlueToothName(BluetoothNameSettingBean bluetoothNameSettingBean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendBlueToothName() bean:" + bluetoothNameSettingBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                // The listener is registered under the same id that is passed to the builder,
                // before the write. This lets a reply for that id reach it. The two ids must stay
                // equal.
                ParsingStateManager.addSendCmdStateListener(0x1007, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildBluetoothNameCmd(0x1007, bluetoothNameSettingBean));
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildBluetoothNameCmd((byte) 0x0C, (byte) 0x06, bluetoothNameSettingBean), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    public void sendCallState(int callState, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_NOTIFICATION);
            BleLogger.d("ControlBleTools", "sendCallState() state:" + callState);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x0b4, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildCallStateCmd(0x0b4, callState));
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCallStateCmd((byte) 0x09, (byte) 0x04, callState), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * On Berry this is a bodiless command, so only the byte pair identifies it.
     */
    public void sendCloseFindPhone(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendCloseFindPhone()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x00aa, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildCloseFindPhoneCmd(0x00aa));
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildEmptyCmd((byte) 0x08, (byte) 0x0a), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * On Berry this is a bodiless command, so only the byte pair identifies it.
     */
    public void sendFindWear(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendFindWear()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x00a1, sendCmdStateListener);
                // This goes through writePrioritizedCmd rather than writeCmd, unlike every other
                // Apricot command in this class.
                service.writePrioritizedCmd(CommandBuilder.buildFindWearCmd(0x00a1));
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildEmptyCmd((byte) 0x08, (byte) 0x01), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    public void sendPhonePhotogragh(int mode, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendPhonePhotogragh() mode:" + mode);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x00a2, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildPhotographCmd(0x00a2, mode));
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildPhotographCmd((byte) 0x08, (byte) 0x02, mode), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    public void sendPhoneSportData(PhoneSportDataBean phoneSportDataBean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendPhoneSportData() bean：" + phoneSportDataBean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x0062, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildPhoneSportDataCmd(0x0062, phoneSportDataBean));
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildPhoneSportDataCmd((byte) 0x05, (byte) 0x02, phoneSportDataBean), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * Apricot only. Berry gets NOT_SUPPORT; use sendBerryPressureByWeather for Berry.
     */
    public void sendPressureByWeather(float pressure, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "sendPressureByWeather() pressure:" + pressure);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x0083, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildPressureCmd(0x0083, pressure));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * Berry only. Apricot gets NOT_SUPPORT.
     */
    public void sendQuickReplyVoiceCmd(int cmd, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendQuickReplyVoiceCmd() cmd:" + cmd);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildQuickReplyVoiceCmd((byte) 0x11, (byte) 0x01, cmd), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * Berry only. Apricot gets NOT_SUPPORT.
     */
    public void sendQuickReplyVoiceErrorCode(int errorCode, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendQuickReplyVoiceErrorCode() errorCode:" + errorCode);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildErrorCodeCmd((byte) 0x11, (byte) 0x09, errorCode), sendCmdStateListener);

        }, sendCmdStateListener);
    }

    /**
     * Berry only. Apricot gets NOT_SUPPORT.
     */
    public void sendQuickReplyVoiceText(String text, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendQuickReplyVoiceText() text:" + text);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildTextCmd((byte) 0x11, (byte) 0x02, text), sendCmdStateListener);

        }, sendCmdStateListener);
    }

    /**
     * Berry only. Apricot gets NOT_SUPPORT. The two codes are passed as ints without a byte cast,
     * unlike most Berry senders.
     */
    public void sendRecordingCmd(int cmd, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendRecordCmd() cmd:" + cmd);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildRecordingCmd(0x0B, 0x95, cmd), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    public void sendRingSportStatus(SendRingSportStatusBean bean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "SendRingSportStatus() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x0163, sendCmdStateListener);
                // This builder takes the bean first and the id second, the reverse of the other
                // Apricot builders.
                service.writeCmd(CommandBuilder.buildRingSportStatusCmd(bean, 0x0163));
            }else if(isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildRingSportStatusCmd((byte) 0x05, (byte) 0x0C, bean), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * Berry only. Apricot gets NOT_SUPPORT.
     */
    public void sendServerSocketMessage(WearSocketMessageData m, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendServerSocketMessage() data:" + m);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSocketMessageCmd((byte) 0x02, (byte) 0x08, m), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * Berry only. Apricot gets NOT_SUPPORT.
     */
    public void sendSocketNetworkEnable(boolean isOpen, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendSocketNetworkEnable() enable:" + isOpen);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSwitchCmd((byte) 0x02, (byte) 0x0b, isOpen), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * Berry only. Apricot gets NOT_SUPPORT.
     */
    public void sendSuperNotification(SuperNotificationBean bean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendSuperNotification() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // The bean needs a non-empty appName and packageName. TextUtils.isEmpty treats
                // null and "" alike, so either one gives PARAM_ERROR and nothing is written.
                if (bean == null || TextUtils.isEmpty(bean.appName) || TextUtils.isEmpty(bean.packageName)) {
                    BleLogger.d("ControlBleTools", "sendSuperNotification params error:" + bean);
                    if (sendCmdStateListener != null)
                        sendCmdStateListener.onState(SendCmdState.PARAM_ERROR);
                } else
                    service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSuperNotificationCmd((byte) 0x09, (byte) 0x27, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * Shortcut to the full overload. Its three leading string arguments are passed as "".
     */
    public void sendSystemNotification(int type, String title, String text, String number, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        sendSystemNotification(type, "", "", "", title, text, number, sendCmdStateListener);
    }

    /**
     * This is a two-step upload. First the device's large-file state is queried, and the data is
     * uploaded only if the device answers READY. Every failure, including bad input, is reported
     * through onTimeout, so callers cannot tell a parameter error from a real timeout by callback
     * type.
     */
    public void sendTvIconList(List<TvIconBean> list, String protocol, UploadBigDataListener listener) {
        // A null or empty list is rejected before the service is touched, so no command is sent.
        if (list == null || list.isEmpty()) {
            if (listener != null)
                listener.onTimeout("sendTvIconList Parameter exception: list size == 0");
            return;
        }
        serviceAccessor.runOnServiceWithUploadListener(service -> {
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "sendTvIconList() list:" + list);
                // The icons are packed into one byte array before the state query. The same array
                // is passed to the query and later uploaded by the callback.
                byte[] data = BerryLargeFileManager.getInstance().getTvIconsData(list);
                // The list can still produce no bytes. That case is rejected here, before the
                // device is asked anything.
                if (data == null || data.length == 0) {
                    if (listener != null)
                        listener.onTimeout("sendTvIconList Parameter exception");
                    return;
                }
                DeviceLargeFileStatusListener deviceLargeFileStatusListener = new DeviceLargeFileStatusListener() {
                    @Override
                    public void onSuccess(int statusValue, String statusMsg) {

                        // Any state other than READY aborts. The message carries statusMsg, not
                        // the numeric value.
                        if (statusValue == PrepareStatus.READY.getState())
                            startUploadBigDataByBerry("tvIcons", data, listener);
                        else if (listener != null)
                            listener.onTimeout("getDeviceLargeFileStateByBerry statusValue == " + statusMsg);
                    }

                    @Override
                    public void timeOut() {
                        if (listener != null)
                            listener.onTimeout("getDeviceLargeFileStateByBerry timeOut");
                    }
                };
                // Both the query and the upload use the name "tvIcons". The protocol argument is
                // passed through as given.
                getDeviceLargeFileStateByBerry(data, "tvIcons", protocol, "", deviceLargeFileStatusListener);
            } else if (listener != null)
                listener.onTimeout("sendTvIconList() Not supported!");
        }, listener);
    }

    /**
     * Apricot only. Berry gets NOT_SUPPORT.
     */
    public void sendWeatherDailyForecast(WeatherDayBean bean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_WEATHER);
            BleLogger.d("ControlBleTools", "sendWeatherDailyForecast()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x0081, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildWeatherDayCmd(0x0081, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * Apricot only. Berry gets NOT_SUPPORT.
     */
    public void sendWeatherPreHour(WeatherPerHourBean bean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_WEATHER);
            BleLogger.d("ControlBleTools", "sendWeatherPreHour()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x0080, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildWeatherPerHourCmd(0x0080, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    //设置APP天气开关
    public void setAppWeatherSwitch(boolean isOpen, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        // A fresh UserInfo is used, so every field except appWeatherSwitch keeps its default value
        // when passed to setUserProfile.
        UserInfo userInfo = new UserInfo();
        userInfo.appWeatherSwitch = isOpen;
        setUserProfile(userInfo, sendCmdStateListener);
    }

    //设置application list显示的位置
    public void setApplicationList(List<WidgetBean> list, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "setApplicationList() list:" + list);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(0x00a8, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildApplicationListCmd(0x00a8, list));
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildApplicationListCmd((byte) 0x08, (byte) 0x08, list), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * Berry only. This is a read-modify-write. First it reads the notification switch list from
     * the device (0x09/0x01). If that read succeeds, it writes the whole list back (0x09/0x00)
     * with the call entries changed. Every other entry keeps the value the device reported.
     */
    public void setBerryCallNotificationSwitch(boolean incomingPhone, boolean missPhone, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setBerryCallNotificationSwitch() isCallOpen : " + incomingPhone + ", isMissCallOpen : " + missPhone);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // The caller's listener never sees the read's SUCCEED. It gets the final write's
                // state, FAILED when the list is missing or empty, or the read's own failure
                // state.
                ParsingStateManager.SendCmdStateListener stateListener = new ParsingStateManager.SendCmdStateListener() {
                    @Override
                    public void onState(SendCmdState state) {
                        if (state == SendCmdState.SUCCEED) {
                            // The list is read from BerryParsing after the read succeeds. An
                            // absent or empty list means there is nothing to write back.
                            if (BerryParsing.getIosNotificationList() == null || BerryParsing.getIosNotificationList().getListCount() == 0) {
                                if (sendCmdStateListener != null)
                                    sendCmdStateListener.onState(SendCmdState.FAILED);
                                BleLogger.d("ControlBleTools", "setBerryCallNotificationSwitch() FAILED, list is null");
                                return;
                            }
                            // Each entry first copies the device's type and switch. Then only the
                            // matching call entries are overridden.
                            NotificationProtos.SEIOSNotification.SEList.Builder sesList = NotificationProtos.SEIOSNotification.SEList.newBuilder();
                            for (int i = 0; i < BerryParsing.getIosNotificationList().getListCount(); i++) {
                                NotificationProtos.SEIOSNotification.Builder se = NotificationProtos.SEIOSNotification.newBuilder();
                                se.setAppType(BerryParsing.getIosNotificationList().getList(i).getAppType());
                                se.setEnableSwitch(BerryParsing.getIosNotificationList().getList(i).getEnableSwitch());
                                // The main switch stays on if either call type is on. For example,
                                // incomingPhone=false and missPhone=true give APP_MAIN=true,
                                // APP_CALL=false and APP_MISS_CALL=true.
                                if (BerryParsing.getIosNotificationList().getList(i).getAppType() == NotificationProtos.SEIOSAppTag.APP_MAIN)
                                    se.setEnableSwitch(incomingPhone || missPhone);
                                if (BerryParsing.getIosNotificationList().getList(i).getAppType() == NotificationProtos.SEIOSAppTag.APP_CALL)
                                    se.setEnableSwitch(incomingPhone);
                                if (BerryParsing.getIosNotificationList().getList(i).getAppType() == NotificationProtos.SEIOSAppTag.APP_MISS_CALL)
                                    se.setEnableSwitch(missPhone);
                                sesList.addList(se);
                            }
                            // The caller's listener is passed to the write, so its result is the
                            // one the caller receives.
                            service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildIosNotificationListCmd((byte) 0x09, (byte) 0x00, sesList), sendCmdStateListener);
                        } else {
                            BleLogger.d("ControlBleTools", "setBerryCallNotificationSwitch() getList failed, state:" + state);
                            if (sendCmdStateListener != null)
                                sendCmdStateListener.onState(state);
                        }
                    }
                };
                // This bodiless read starts the sequence. Its result arrives in stateListener
                // above, not in the caller's listener.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildEmptyCmd((byte) 0x9, (byte) 0x01), stateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * Berry only. Apricot gets NOT_SUPPORT. The password is deliberately left out of the log line.
     */
    public void setBerryDevicePassword(String password, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setBerryDevicePassword()");
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol()))
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildPasswordCmd(0x0b, 0xa2, password), sendCmdStateListener);
        }, sendCmdStateListener);
    }

    /**
     * Berry only. This is a read-modify-write like setBerryCallNotificationSwitch, but it changes
     * only the incoming-call entry. The device's current missed-call switch is preserved and used
     * for the main switch.
     */
    public void setBerryIncomingCallNotificationSwitch(boolean isOpen, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "setBerryIncomingCallNotificationSwitch() isOpen：" + isOpen);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null)
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // The caller's listener gets the final write's state, FAILED when the list is
                // missing or empty, or the read's failure state. It never gets the read's SUCCEED.
                ParsingStateManager.SendCmdStateListener stateListener = new ParsingStateManager.SendCmdStateListener() {
                    @Override
                    public void onState(SendCmdState state) {
                        if (state == SendCmdState.SUCCEED) {
                            if (BerryParsing.getIosNotificationList() == null || BerryParsing.getIosNotificationList().getListCount() == 0) {
                                if (sendCmdStateListener != null)
                                    sendCmdStateListener.onState(SendCmdState.FAILED);
                                BleLogger.d("ControlBleTools", "setBerryIncomingCallNotificationSwitch() FAILED, list is null");
                                return;
                            }
                            NotificationProtos.SEIOSNotification.SEList.Builder sesList = NotificationProtos.SEIOSNotification.SEList.newBuilder();
                            // This stays false if the list has no APP_MISS_CALL entry. If several
                            // such entries exist, the last one wins.
                            boolean missCall = false;
                            for (int i = 0; i < BerryParsing.getIosNotificationList().getListCount(); i++)
                                if (BerryParsing.getIosNotificationList().getList(i).getAppType() == NotificationProtos.SEIOSAppTag.APP_MISS_CALL)
                                    missCall = BerryParsing.getIosNotificationList().getList(i).getEnableSwitch();
                            // APP_MISS_CALL is not overridden here, so its device value is written
                            // back unchanged.
                            for (int i = 0; i < BerryParsing.getIosNotificationList().getListCount(); i++) {
                                NotificationProtos.SEIOSNotification.Builder se = NotificationProtos.SEIOSNotification.newBuilder();
                                se.setAppType(BerryParsing.getIosNotificationList().getList(i).getAppType());
                                se.setEnableSwitch(BerryParsing.getIosNotificationList().getList(i).getEnableSwitch());
                                // For example, isOpen=false with the device's missed-call switch
                                // on keeps APP_MAIN=true. isOpen=false with it off turns APP_MAIN
                                // off.
                                if (BerryParsing.getIosNotificationList().getList(i).getAppType() == NotificationProtos.SEIOSAppTag.APP_MAIN)
                                    se.setEnableSwitch(isOpen || missCall);
                                if (BerryParsing.getIosNotificationList().getList(i).getAppType() == NotificationProtos.SEIOSAppTag.APP_CALL)
                                    se.setEnableSwitch(isOpen);
                                sesList.addList(se);
                            }
                            service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildIosNotificationListCmd((byte) 0x09, (byte) 0x00, sesList), sendCmdStateListener);
                        } else {
                            BleLogger.d("ControlBleTools", "setBerryIncomingCallNotificationSwitch() getList failed, state:" + state);
                            if (sendCmdStateListener != null)
                                sendCmdStateListener.onState(state);
                        }
                    }
                };
                // This bodiless read fetches the current list. Its result goes to stateListener
                // above.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildEmptyCmd((byte) 0x9, (byte) 0x01), stateListener);
            }
        }, sendCmdStateListener);
    }

}
