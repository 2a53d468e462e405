package com.zaldevel.ble;

import android.content.Context;
import android.content.ServiceConnection;
import android.text.TextUtils;
import com.zaldevel.ble.bean.ReplyAutoSportStateBean;
import com.zaldevel.ble.bean.SportRequestBean;
import com.zaldevel.ble.bean.SportResponseBean;
import com.zaldevel.ble.bean.berry.AiActionBean;
import com.zaldevel.ble.bean.berry.AiHistoryUiBean;
import com.zaldevel.ble.bean.berry.AiOpenFunctionBean;
import com.zaldevel.ble.bean.berry.AiToggleBean;
import com.zaldevel.ble.bean.berry.AiViewUiBean;
import com.zaldevel.ble.bean.berry.WearSocketMessageData;
import com.zaldevel.ble.bean.berry.WearSocketResp;
import com.zaldevel.ble.bean.berry.weather.BerryForecastWeatherBean;
import com.zaldevel.ble.callback.ZHInitStatusCallBack;
import com.zaldevel.ble.parsing.BerryParsing;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.zaldevel.ble.utils.BehaviorLogger;
import com.zaldevel.ble.utils.BleLogModeUtils;
import com.zaldevel.ble.utils.BleLogger;
import com.zaldevel.ble.utils.BleUtils;
import com.zaldevel.ble.utils.UuidUtils;
import java.util.List;

/**
 * <p>
 * 蓝牙设备控制工具类
 * </p>
 */
public class ControlBleTools {

    /**
     * Every command goes through this accessor, which supplies the current service. release() sets
     * its service to null.
     */
    protected final BluetoothServiceAccessor serviceAccessor;
    public Context mContext;

    /**
     * 是否已经初始化
     */
    private boolean isInit;

    /**
     * This connection is passed to unbindService in release(), only while isInit is true.
     */
    private final ServiceConnection conn;
    /**
     * 设备初始化状态回调列表
     */
    private List<ZHInitStatusCallBack> initStatusCallBacks;

    public void realTimeDataSwitch(boolean open, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        // If the bound protocol is neither Apricot nor Berry, nothing is written and the listener
        // gets no state from this method.
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_BASIC);
            BleLogger.d("ControlBleTools", "realTimeDataSwitch() isOpen:" + open);

            if (isApricotProtocol(service.getBindProtocol())) {
                BehaviorLogger.log("SDK", "RealTimeData", open ? "Open" : "Close");
                // On Apricot, the listener is registered under the command id before the write is
                // issued. The same id is passed to the builder, so the key and the command must
                // stay equal. Here both are 164.
                ParsingStateManager.addSendCmdStateListener(164, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildSwitchCmd(164, open));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry commands carry their listener into writeBerryCmd instead of
                // ParsingStateManager. The two leading numbers select the command and must be kept
                // as a pair.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildRealTimeDataSwitchCmd(8, 4, open), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 重启设备
     */
    public void rebootDevice(final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "rebootDevice()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(24, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildRebootCmd(24));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCmd(1, 8), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 重连设备
     */
    public void reconnectDevice(String modelSize, String macAddr) {
        // No listener is involved, so a call made while no service is reachable gives the caller
        // no feedback.
        serviceAccessor.runOnService(bluetoothService -> reconnectDeviceOn(modelSize, macAddr, bluetoothService));
    }

    /**
     * 释放当前连接和连接管理对象
     */
    public void release() {
        // Only clearing the callbacks and disconnecting are serialized on this instance; unbinding
        // below runs outside the lock. A failure here is logged and does not stop the unbind.
        synchronized (this) {
            try {
                BleLogger.d("ControlBleTools", "release()");
                // Registered init-status callbacks are dropped before the disconnect starts, and
                // the list object itself is kept.
                if (initStatusCallBacks != null) {
                    initStatusCallBacks.clear();
                }
                // 先断开穿戴设备蓝牙
                disconnect(false);
            } catch (Exception e) {
                BleLogger.e("ControlBleTools", "Error during release: " + e.getMessage());
            }
        }

        // unbindService is only called while isInit is true. Android throws
        // IllegalArgumentException when unbinding a connection that is not bound, so a second
        // release() skips this step. isInit is cleared only after a successful unbind.
        try {
            // 解绑穿戴设备蓝牙服务
            if (mContext != null && isInit) {
                mContext.unbindService(conn);
                isInit = false;
            }
            // 清空服务引用
            serviceAccessor.setService((BluetoothService) null);
        } catch (Exception e) {
            BleLogger.e("ControlBleTools", "Error during service unbind or update: " + e.getMessage());
        }
    }

    /**
     * 移除指定应用的通知，仅支持Berry协议
     */
    public void removeNotification(List<String> packageNames, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // A null list is rejected with PARAM_ERROR. The check runs inside the service
            // callback, so it only fires once a service is available. An empty list is sent as is.
            if (packageNames == null) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.PARAM_ERROR);
                }
                return;
            }
            BleLogger.d("ControlBleTools", "updateBerryContactInfo() packageNames:" + packageNames);

            // The log mode is started before the protocol check, so it also starts for calls that
            // end in NOT_SUPPORT.
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            // Every non-Berry protocol, including an unknown one, gets NOT_SUPPORT here.
            if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildRemoveNotificationCmd(9, 32, packageNames), sendCmdStateListener);
            } else if (sendCmdStateListener != null) {
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * 回复自动运动状态，Berry协议不支持
     */
    public void replyAutoSportState(ReplyAutoSportStateBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "replyAutoSportState() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(125, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildAutoSportStateReplyCmd(bean, 125));
            } else if (isBerryProtocol(service.getBindProtocol()) && sendCmdStateListener != null) {
                // NOT_SUPPORT is reported only for Berry. Any other protocol gets no callback.
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * 回复设备二级屏幕运动请求
     */
    public void replyDevSecondaryScreenSportRequest(SportResponseBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {

        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "replyDevSecondaryScreenSportRequest() bean:" + bean);

            if (isApricotProtocol(service.getBindProtocol())) {
                // Replies to secondary-screen sport requests and secondaryScreenSportRequest both
                // use id 352, and Berry pair 5/9. Both therefore register under the same listener
                // key.
                ParsingStateManager.addSendCmdStateListener(352, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildSecondaryScreenSportResponseCmd(bean, 352));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSecondaryScreenSportResponseCmd(5, 9, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 回复设备的运动请求
     */
    public void replyDevSportRequest(SportResponseBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "replyDevSportRequest() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(97, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildSportResponseCmd(97, bean));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSportResponseCmd(5, 1, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 回复WearSocket断开，仅支持Berry协议
     */
    public void replyWearSocketDisconnect(WearSocketResp bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "replyWearSocketDisconnect() resp:" + bean);
            // For Apricot this reports NOT_SUPPORT, and for an unknown protocol it stays silent.
            // The same holds for the other WearSocket and AI methods.
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // This uses the same builder as replyWearSocketResp and differs only in the second
                // number, 9 here versus 6 there.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildWearSocketRespCmd(2, 9, bean), sendCmdStateListener);
            }


        }, sendCmdStateListener);
    }

    /**
     * 回复WearSocket消息，仅支持Berry协议
     */
    public void replyWearSocketMessage(WearSocketMessageData bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "replyServerWearSocketMessage() data:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildWearSocketMessageCmd(2, 7, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 回复WearSocket网络是否可用，仅支持Berry协议
     */
    public void replyWearSocketNetworkEnable(boolean enable, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {

        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "replyWearSocketNetworkEnable() enable:" + enable);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildNetworkEnableCmd(2, 10, enable), sendCmdStateListener);
            }


        }, sendCmdStateListener);
    }

    /**
     * 回复WearSocket响应，仅支持Berry协议
     */
    public void replyWearSocketResp(WearSocketResp bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "replyWearSocketResp() resp:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // This uses the same builder as replyWearSocketDisconnect and differs only in the
                // second number, 6 here versus 9 there.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildWearSocketRespCmd(2, 6, bean), sendCmdStateListener);
            }

        }, sendCmdStateListener);
    }

    /**
     * 请求Agps状态
     */
    public void requestAgpsState(final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "requestAgpsState()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(147, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildAgpsStateRequestCmd(147));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCmd(7, 4), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * <p>
     * 请求设备绑定状态
     * </p>
     */
    public void requestDeviceBindState(final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "requestDeviceBindState()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(16, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildBindStateRequestCmd(16));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCmd(1, 0), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 请求心电测量
     */
    public void requestEcgMeasurement(final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        // The log mode is switched before the protocol is checked, so it changes even when nothing
        // is sent.
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_SET);
            BleLogger.d("ControlBleTools", "requestEcgMeasurement()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(100, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildEcgMeasurementRequestCmd(100));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildCmd(5, 4), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 请求日志文件状态，仅支持Berry协议；非空的可选信息会保存到BerryParsing
     */
    public void requestLogFileStatusByBerry(int logType, String optionalUserid, String optionalPhoneType, String optionalAppVer, String optionalDeviceType, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Every non-Berry protocol, including an unknown one, gets NOT_SUPPORT.
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "requestLogFileStatusByBerry() type:" + logType);
                // Each optional value is stored in a static field of BerryParsing only when it is
                // non-empty. Null or "" keeps whatever an earlier call stored, so the values
                // persist across calls and across devices.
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
                // The optional fields are assigned before the write is issued, so they are already
                // set when the command goes out.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildLogFileStatusRequestCmd(11, 135, logType), sendCmdStateListener);
            } else if (sendCmdStateListener != null) {
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * 设置上传日志文件状态，仅支持Berry协议
     */
    public void requestUploadLogFileByBerry(boolean status, int logType, int sensorDay, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {

        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Every non-Berry protocol, including an unknown one, gets NOT_SUPPORT.
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "requestUploadLogFileByBerryProtocol() isStart:" + status + ",type:" + logType + ",size:" + sensorDay);
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildUploadLogFileCmd(11, 136, status, logType, sensorDay), sendCmdStateListener);
            } else if (sendCmdStateListener != null) {
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * 恢復出廠設置
     */
    public void resetByProduction() {
        serviceAccessor.runOnService(service -> {
            if (isApricotProtocol(service.getBindProtocol())) {
                // This writes raw bytes straight to the AA01 characteristic, bypassing writeCmd
                // and ParsingStateManager. No listener exists, so the caller gets no result either
                // way.
                service.writeCharacteristic(CommandBuilder.buildProductionResetCmd(), UuidUtils.UUID_AA01_SERVICE, UuidUtils.UUID_AA01_WRITE);
                return;
            }
            // On Berry or any other protocol, the only effect is this log line.
            BleLogger.e("ControlBleTools", "NOT_SUPPORT");
        });
    }

    /**
     * 产测重启
     */
    public void restartByProduction() {
        serviceAccessor.runOnService(service -> {
            if (isApricotProtocol(service.getBindProtocol())) {
                // This writes raw bytes straight to the AA01 characteristic with no listener and
                // no ParsingStateManager registration, like resetByProduction.
                service.writeCharacteristic(CommandBuilder.buildProductionRestartCmd(), UuidUtils.UUID_AA01_SERVICE, UuidUtils.UUID_AA01_WRITE);
                return;
            }
            BleLogger.e("ControlBleTools", "NOT_SUPPORT");
        });
    }

    /**
     * 删除指定日期的数据
     */
    public void ringExecutesDeleteDailyData(int zhShortTime, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // This is Apricot-only. zhShortTime is passed to the builder unchanged, with no range
            // check.
            if (isApricotProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "ringExecutesDeleteDailyData() :" + zhShortTime);
                ParsingStateManager.addSendCmdStateListener(123, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildDeleteDailyDataCmd(123, zhShortTime));
            } else if (sendCmdStateListener != null) {
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * 二级屏幕控制运动
     */
    public void secondaryScreenSportRequest(SportRequestBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "secondaryScreenSportRequest() bean：" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                // This shares id 352 and Berry pair 5/9 with replyDevSecondaryScreenSportRequest,
                // so the two register under one listener key.
                ParsingStateManager.addSendCmdStateListener(352, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildSecondaryScreenSportRequestCmd(bean, 352));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildSecondaryScreenSportRequestCmd(5, 9, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送AI动作
     * 注意：仅支持Berry协议
     */
    public void sendAiAction(AiActionBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiAction() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiActionCmd(17, 6, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送AI回答文本
     * 注意：仅支持Berry协议
     * */
    public void sendAiAnswerText(String text, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiAnswerText() text:" + text);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiAnswerTextCmd(17, 3, text), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送AI错误码
     * 注意：仅支持Berry协议
     * */
    public void sendAiErrorCode(int code, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiErrorCode() errorCode:" + code);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiErrorCodeCmd(17, 9, code), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送AI历史记录界面数据
     * 注意：仅支持Berry协议
     * */
    public void sendAiHistoryUi(AiHistoryUiBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiHistoryUi() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiHistoryUiCmd(17, 5, bean), sendCmdStateListener);
            }


        }, sendCmdStateListener);
    }

    /**
     * AI打开应用或功能
     * 注意：仅支持Berry协议
     * */
    public void sendAiOpenFunction(AiOpenFunctionBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiOpenFunction() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiOpenFunctionCmd(17, 8, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * ai开关状态
     * 注意：仅支持Berry协议
     * */
    public void sendAiToggle(AiToggleBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiToggle() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiToggleCmd(17, 7, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送翻译结果
     * 注意：仅支持Berry协议
     *
     * @param text 翻译的结果
     */
    public void sendAiTranslatedText(String text, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiTranslatedText() text:" + text);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiTranslatedTextCmd(17, 2, text), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送AI界面显示数据
     * 注意：仅支持Berry协议
     * */
    public void sendAiViewUi(AiViewUiBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiViewUi() bean:" + bean);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiViewUiCmd(17, 4, bean), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送AI语音命令
     * 注意：仅支持Berry协议
     */
    public void sendAiVoiceCmd(int state, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAiVoiceCmd() cmd:" + state);
            if (isApricotProtocol(service.getBindProtocol())) {
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildAiVoiceCmd(17, 1, state), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送App的绑定结果
     */
    public void sendAppBindResult(String result, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "sendAppBindResult() " + result);
            if (isApricotProtocol(service.getBindProtocol())) {
                // The result string is passed to both builders unchanged, and a null is not
                // checked here.
                ParsingStateManager.addSendCmdStateListener(18, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildBindResultCmd(18, result));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildBindResultCmd(1, 2, result), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * <p>
     * 发送App通知，任一参数为null时回调FAILED
     * 标题和提示文本截取前50个字符，内容截取前200个字符
     * </p>
     */
    public void sendAppNotification(String appName, String iosAppId, final String messageTitle, final String messageText, final String messageTickerText, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        // Null checks run on the caller's thread, before any service lookup, so a null argument
        // always reports FAILED and never PARAM_ERROR. An empty string passes and is sent.
        if (appName == null || iosAppId == null || messageTitle == null || messageText == null || messageTickerText == null) {
            if (sendCmdStateListener != null) {
                sendCmdStateListener.onState(SendCmdState.FAILED);
            }
            return;
        }
        // Truncation happens once, before the lambda, so both protocol branches and the log line
        // use the same values. Title and ticker keep at most 50 characters and the text keeps 200;
        // a 300-character text reaches the device as its first 200.
        final String finalMessageTitle = BleUtils.truncateString(messageTitle, 50);
        final String finalMessageText = BleUtils.truncateString(messageText, 200);
        final String finalMessageTickerText = BleUtils.truncateString(messageTickerText, 50);
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_NOTIFICATION);
            BleLogger.d("ControlBleTools", "sendAppNotification() appName：" + appName + ",pageName:" + iosAppId + ",title:" + finalMessageTitle + ",text:" + finalMessageText + ",tickerText:" + finalMessageTickerText);
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(179, sendCmdStateListener);
                service.writeCmd(CommandBuilder.buildNotificationCmd(179, appName, iosAppId, finalMessageTitle, finalMessageText, finalMessageTickerText));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // The Berry builder takes iosAppId in both the first and third positions and
                // appName in the second. Its argument order differs from the Apricot builder, so
                // keep it as written.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildNotificationCmd(9, 3, iosAppId, appName, iosAppId, finalMessageTitle, finalMessageText, finalMessageTickerText), sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送每日天气预报，仅支持Berry协议
     */
    public void sendBerryDailyForecastWeather(BerryForecastWeatherBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {

            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "sendBerryDailyForecastWeather() bean:" + bean);
                // Only the two weather senders catch exceptions from building or writing. Such an
                // exception becomes PARAM_ERROR, so a bad bean does not escape the service
                // callback.
                try {
                    service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildDailyForecastWeatherCmd(15, 1, bean), sendCmdStateListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (sendCmdStateListener != null) {
                        sendCmdStateListener.onState(SendCmdState.PARAM_ERROR);
                    }
                }
            } else if (sendCmdStateListener != null) {
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }

    /**
     * 发送每小时天气预报，仅支持Berry协议
     */
    public void sendBerryHourlyForecastWeather(BerryForecastWeatherBean bean, final ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "sendBerryHourlyForecastWeather() bean:" + bean);
                // The hourly variant applies the same handling: any exception becomes PARAM_ERROR,
                // and non-Berry protocols get NOT_SUPPORT.
                try {
                    service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.buildHourlyForecastWeatherCmd(15, 2, bean), sendCmdStateListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (sendCmdStateListener != null) {
                        sendCmdStateListener.onState(SendCmdState.PARAM_ERROR);
                    }
                }
            } else if (sendCmdStateListener != null) {
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);
    }
}
