package com.zaldevel.ble;

import android.text.TextUtils;
import com.zh.ble.wear.protobuf.FitnessProtos;
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.DeviceLargeFileStatusListener;
import com.zaldevel.ble.callback.DeviceLogCallBack;
import com.zaldevel.ble.callback.DeviceWatchFaceFileStatusListener;
import com.zaldevel.ble.custom.DiyDialUtils;
import com.zaldevel.ble.manager.BerryLargeFileManager;
import com.zaldevel.ble.parsing.BerryParsing;
import com.zaldevel.ble.parsing.BleParsing;
import com.zaldevel.ble.parsing.FitnessParsing;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.zaldevel.ble.utils.BehaviorLogger;
import com.zaldevel.ble.utils.BleLogModeUtils;
import com.zaldevel.ble.utils.BleLogger;

/**
 * Entry point for device commands. Each request runs through serviceAccessor and is dispatched on
 * the bound protocol name to either an Apricot command (writeCmd) or a Berry command
 * (writeBerryCmd).
 */
public class ControlBleTools {

    protected final BluetoothServiceAccessor serviceAccessor;
    /**
     * Static, so every instance shares one log callback.
     */
    public static  DeviceLogCallBack deviceLogCallBack;


    /**
     * 获取通话模式设置信息
     * @param sendCmdStateListener 指令发送状态监听
     */

    public void getCallModeSettings(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getCallModeSettings()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                // Apricot pattern used throughout this class. The listener is registered under the
                // same command id that is passed to the builder (507 here), and the two numbers
                // must stay equal. Berry instead hands the listener to writeBerryCmd with a
                // (group, id) pair. A protocol that is neither gets no command and no state
                // callback.
                ParsingStateManager.addSendCmdStateListener(507, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getCallMode(507));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                 bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(11, 91),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    /**
     * Berry 协议获取挑战信息
     * @param sendCmdStateListener 指令发送状态监听
     */
    public void getChallengeInfoByBerry(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "getChallengeInfo()");
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(16, 4),sendCmdStateListener);
            }else {
                // Berry-only request. Other protocols are answered with NOT_SUPPORT, and only when
                // a listener was given.
                if (sendCmdStateListener != null){
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, sendCmdStateListener);

    }

    /**
     * Berry 协议获取儿童信息
     * @param sendCmdStateListener 指令发送状态监听
     */
    public void getChildrenInfoByBerry(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "getChildrenInfo()");
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(4, 12),sendCmdStateListener);
            }else {
                // Berry-only request. Other protocols are answered with NOT_SUPPORT, and only when
                // a listener was given.
                if (sendCmdStateListener != null){
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, sendCmdStateListener);
    }

    public void getClassicBluetoothState(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getClassicBluetoothState()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(480, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getClassicBluetoothState(480));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(11, 64),sendCmdStateListener);
            }
        }, sendCmdStateListener);

    }



    public void getClockInfoList(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getClockInfoList()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(220, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getClockInfoList(220));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(11, 12),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    public void getCollectContactList(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getCollectContactList()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(186, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getCollectContactList(186));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(9, 10),sendCmdStateListener);
            }
        }, sendCmdStateListener);

    }

    public void getContactList(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getContactList()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(184, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getContactList(184));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(9, 8),sendCmdStateListener);
            }
        }, sendCmdStateListener);

    }

    public void getContactLotList(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getContactLotList()");
            // Cleared on every call, for either protocol, before the request goes out. Whatever
            // BleParsing collects afterwards starts from null.
            BleParsing.nativeContactLotBean = null;
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(190, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getContactLotList(190));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(9, 14),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    public void getContinuousBloodOxygenSettings(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getContinuousBloodOxygenSettings()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(498, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getContinuousBloodOxygenSettings(498));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(11, 82),sendCmdStateListener);
            }
        }, sendCmdStateListener);

    }

    public void getContinuousTemperature(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getContinuousTemperature()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(477, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getContinuousTemperature(477));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(11, 61),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }


    /**
     * Reads static state on BluetoothService directly, without going through serviceAccessor.
     */
    public String getCurrentDeviceMac() {
        return BluetoothService.currentMac;
    }

    public String getCurrentDeviceName() {
        return BluetoothService.currentName;
    }

    public String getCurrentProtocol() {
        return BluetoothService.currentProtocol;
    }




    public void getCustomizeSet(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getCustomizeSet");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(724, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getCustomizeSet(724));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(11, 100),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    public void getDailyDataById(FitnessProtos.SEFitnessTypeId seFitnessTypeId, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getDailyDataById() " + seFitnessTypeId);
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(113, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getDailyDataById(113, seFitnessTypeId));
            } else if (sendCmdStateListener != null){
                sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
            }
        }, sendCmdStateListener);

    }

    public void getDailyHistoryData(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_DAILY);
            BleLogger.d("ControlBleTools", "getDailyHistoryData()");
            BehaviorLogger.log("SDK", "DailySync", "Add");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                // A daily sync that is still being parsed blocks a new one. The caller gets
                // DEPENDENCY_NOT_READY, and no listener is registered or command written. The mode
                // log and behavior log above still run for the rejected call.
                if (FitnessParsing.isParsing()) {
                    if (sendCmdStateListener != null) {
                        sendCmdStateListener.onState(SendCmdState.DEPENDENCY_NOT_READY);
                    }
                    BleLogger.d("ControlBleTools", "getDailyHistoryData() return --> already paring");
                    return;
                }
                ParsingStateManager.addSendCmdStateListener(112, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getDailyHistoryData(112));
            } else if (TextUtils.equals(bluetoothService.getBindProtocol(), "Berry")||
                    TextUtils.equals(bluetoothService.getBindProtocol(), "Berry-Test")) {
                if (BerryParsing.isFitnessParsing()) {
                    if (sendCmdStateListener != null) {
                        sendCmdStateListener.onState(SendCmdState.DEPENDENCY_NOT_READY);
                    }
                    BleLogger.d("ControlBleTools", "getDailyHistoryData() return --> already paring");
                    return;
                }
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createFitnessSyncCommand(11, 138, 15),sendCmdStateListener);
                // The progress callback is set only for Berry and Berry-Test. Progress is
                // forwarded only when CallBackUtils.fitnessDataCallBack is set at the time of each
                // update.
                BerryParsing.setBerryRingDailyProgressCallBack(new BerryParsing.BerryRingDailyProgressCallBack() {
                    @Override
                    public void onProgress(int progress, int total) {
                        if (CallBackUtils.fitnessDataCallBack != null){
                            CallBackUtils.fitnessDataCallBack.onProgress(progress,total);
                        }
                    }
                });
            }else if (TextUtils.equals(bluetoothService.getBindProtocol(), "Berry-Ring")) {
                if (BerryParsing.isFitnessParsing()) {
                    if (sendCmdStateListener != null) {
                        sendCmdStateListener.onState(SendCmdState.DEPENDENCY_NOT_READY);
                    }
                    BleLogger.d("ControlBleTools", "getDailyHistoryData() return --> already paring");
                    return;
                }
                // The ring branch sets no progress callback, so fitnessDataCallBack receives no
                // onProgress from this path.
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createRingFitnessSyncCommand(11, 143, 15),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    public void getDayTimeSleep(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        // There is no separate command for daytime sleep. This only repeats the user profile
        // request.
        getUserProfile(sendCmdStateListener);
    }

    /**
     * 获取指定设备diy表盘的默认配置
     * @param wfCode  设备编码
     * @return DiyWatchFaceConfigBean
     */
    public DiyWatchFaceConfigBean getDefDiyWatchFaceConfig(String wfCode){
        // Pure lookup by code. It does not touch the bluetooth service or the connection.
        return DiyDialUtils.getDefDiyWatchFaceConfig(wfCode);
    }


    public void getDevShortReplyData(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getDevShortReplyData()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(181, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getDevShortReplyData(181));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(9, 5),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    public void getDevWhatsAppShortReplyData(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getDevWhatsAppShortReplyData()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                // Not available on Apricot. Only Berry sends a command.
                if (sendCmdStateListener != null) {
                    sendCmdStateListener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(9, 36),sendCmdStateListener);
            }
        }, sendCmdStateListener);

    }

    public void getDeviceBattery(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getDeviceBattery()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(33, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getDeviceBattery(33));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(2, 1),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }




    /**
     * Registers its state listener under command id 83, the same id getDeviceWatchFace uses.
     */
    public void getDeviceDiyWatchFace(String watch_face_id, int fileSize, boolean isReplace, DiyWatchFaceConfigBean configBean, DeviceWatchFaceFileStatusListener deviceWatchFaceFileStatusListener) {
        serviceAccessor.runOnServiceWithWatchFaceFileListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getDeviceWatchFace() watch_face_id:" + watch_face_id + ",fileSize:" + fileSize + ",isReplace:" + isReplace + ",configBean:" + configBean);
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                CallBackUtils.deviceWatchFaceFileStatusListener = deviceWatchFaceFileStatusListener;
                ParsingStateManager.addSendCmdStateListener(83, new ParsingStateManager.SendCmdStateListener() {
                    @Override
                    public void onState(SendCmdState sendCmdState) {
                        // Only TIMEOUT is forwarded here. Other non-success states produce no
                        // callback, unlike getDeviceWatchFace, which maps every non-SUCCEED state
                        // to timeOut.
                        if (sendCmdState == SendCmdState.TIMEOUT) {
                            if (CallBackUtils.deviceWatchFaceFileStatusListener != null) {
                                CallBackUtils.deviceWatchFaceFileStatusListener.timeOut();
                            }
                        }
                    }
                });
                bluetoothService.writeCmd(CommandBuilder.getDiyWatchFaceCmd(watch_face_id, fileSize, isReplace, configBean));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                // No DIY watch face command is sent for Berry. The caller learns this only through
                // timeOut.
                if (deviceWatchFaceFileStatusListener != null) {
                    deviceWatchFaceFileStatusListener.timeOut();
                }
            }
        }, deviceWatchFaceFileStatusListener);
    }

    public void getDeviceInfo(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getDeviceInfo()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(32, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getDeviceInfo(32));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(2, 0),sendCmdStateListener);
            }
        }, sendCmdStateListener);

    }


    public void getDeviceLargeFileState(boolean isForce, String local_version, String serial_num, DeviceLargeFileStatusListener deviceLargeFileStatusListener) {
        serviceAccessor.runOnServiceWithLargeFileListener(bluetoothService -> {
            // Berry devices refuse this request as deprecated and report it through timeOut. Use
            // getDeviceLargeFileStateByBerry instead.
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                BleLogger.e("ControlBleTools", "getDeviceLargeFileState() Cancel !  Deprecated! ");
                if (deviceLargeFileStatusListener != null) {
                    deviceLargeFileStatusListener.timeOut();
                }
            } else {
                BleLogger.d("ControlBleTools", "getDeviceLargeFileState() isForce:" + isForce + ",version:" + local_version + ",md5:" + serial_num);
                CallBackUtils.deviceLargeFileStatusListener = deviceLargeFileStatusListener;
                ParsingStateManager.addSendCmdStateListener(144, new ParsingStateManager.SendCmdStateListener() {
                    @Override
                    public void onState(SendCmdState sendCmdState) {
                        // Any state other than SUCCEED is reported to the caller as timeOut.
                        if (sendCmdState != SendCmdState.SUCCEED) {
                            if (CallBackUtils.deviceLargeFileStatusListener != null) {
                                CallBackUtils.deviceLargeFileStatusListener.timeOut();
                            }
                        }
                    }
                });
                bluetoothService.writeCmd(CommandBuilder.getLargeFileCmd(isForce, local_version, serial_num));
            }
        }, deviceLargeFileStatusListener);
    }

    /**
     * Berry协议 获取设备是否可以传输大文件(如升级固件) Berry 手环
     * @param fileBytes   升级包字节数据
     * @param fileType    文件的类型
     * @param deviceType  五位数例如:10000
     * @param version     版本号
     * @param deviceLargeFileStatusListener 设备大文件响应监听
     */
    public void getDeviceLargeFileStateByBerry(byte[] fileBytes, String fileType, String deviceType, String version, DeviceLargeFileStatusListener deviceLargeFileStatusListener) {
        serviceAccessor.runOnServiceWithLargeFileListener(bluetoothService -> {
            // The null check comes before the protocol dispatch, so a null file is rejected the
            // same way on every protocol.
            if (fileBytes == null) {
                BleLogger.e("ControlBleTools", "getDeviceLargeFileStateByBerry() Cancel !  fileBytes == null");
                if (deviceLargeFileStatusListener != null) {
                    deviceLargeFileStatusListener.timeOut();
                }
            } else {
                BleLogger.d("ControlBleTools", "getDeviceLargeFileStateByBerry() deviceType:" + deviceType + ",fileType:" + fileType + ",fileBytes:" + fileBytes.length + ",firmwareVersion:" + version);
                // Stored in a shared static slot so replies parsed elsewhere can reach it. This
                // replaces the listener left by any earlier request, and it happens before the
                // protocol and busy checks below.
                CallBackUtils.deviceLargeFileStatusListener = deviceLargeFileStatusListener;
                if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                    ParsingStateManager.addSendCmdStateListener(144, new ParsingStateManager.SendCmdStateListener() {
                        @Override
                        public void onState(SendCmdState sendCmdState) {
                            if (sendCmdState != SendCmdState.SUCCEED) {
                                if (CallBackUtils.deviceLargeFileStatusListener != null) {
                                    CallBackUtils.deviceLargeFileStatusListener.timeOut();
                                }
                            }
                        }
                    });
                    // The Apricot path ignores fileBytes, fileType, deviceType and version. It
                    // always sends a forced request with an empty version and serial.
                    bluetoothService.writeCmd(CommandBuilder.getLargeFileCmd(true, "", ""));
                } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                    // Only one Berry large-file transfer may run at a time. A request made while
                    // one is sending is answered with timeOut and writes nothing.
                    if (BerryLargeFileManager.getInstance().isLargeFileSending()) {
                        if (deviceLargeFileStatusListener != null) {
                            deviceLargeFileStatusListener.timeOut();
                        }
                    }  else {
                        // Maps the caller's file type name to the type code the Berry large-file
                        // command carries. For example, "ota" sends 4 and "tvIcons" sends 29.
                        // Names are matched exactly and case-sensitively. Anything unlisted,
                        // including null, ends in timeOut and a return before any write.
                        int fl_type = 0;
                        if (TextUtils.equals(fileType, "ota")) {
                            fl_type = 4;
                        } else if (TextUtils.equals(fileType, "lto")) {
                            fl_type = 6;
                        } else if (TextUtils.equals(fileType, "watch")) {
                            fl_type = 5;
                        } else if (TextUtils.equals(fileType, "albumBackground")) {
                            fl_type = 14;
                        } else if (TextUtils.equals(fileType, "albumBackgrounds")) {
                            fl_type = 23;
                        } else if (TextUtils.equals(fileType, "parentInfo")) {
                            fl_type = 17;
                        } else if (TextUtils.equals(fileType, "flashCard")) {
                            //闪卡
                            fl_type = 18;
                        } else if (TextUtils.equals(fileType, "map")) {
                            //表盘map文件
                            fl_type = 19;
                        } else if (TextUtils.equals(fileType, "FavoriteContacts")) {
                            //收藏联系人
                            fl_type = 22;
                        }else if (TextUtils.equals(fileType, "tvIcons")) {
                            //TV 图标
                            fl_type = 29;
                        } else {
                            BleLogger.e("ControlBleTools", "getDeviceLargeFileStateByBerry() type:" + fileType + " Not supported yet\uff01");
                            if (deviceLargeFileStatusListener != null) {
                                deviceLargeFileStatusListener.timeOut();
                            }
                            return;
                        }
                        // Stays 0 only until the check below either sets it or returns.
                        int device_type = 0;
                        //检测 device_type
                        try {
                            // deviceType must be exactly five characters and parse as an int. For
                            // example, "10000" becomes 10000, and "1000a" throws
                            // NumberFormatException, which the catch below turns into timeOut. The
                            // length test counts characters, not digits, so "-1234" also passes as
                            // -1234.
                            if (!TextUtils.isEmpty(deviceType) && deviceType.length() == 5) {
                                device_type = Integer.parseInt(deviceType);
                            } else {
                                BleLogger.e("ControlBleTools", "getDeviceLargeFileStateByBerry() deviceType:" + deviceType + " illegal\uff01For example:10000");
                                if (deviceLargeFileStatusListener != null) {
                                    deviceLargeFileStatusListener.timeOut();
                                }
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BleLogger.e("ControlBleTools", "getDeviceLargeFileStateByBerry() deviceType:" + deviceType + " illegal\uff01 For example:10000");
                            if (deviceLargeFileStatusListener != null) {
                                deviceLargeFileStatusListener.timeOut();
                            }
                            return;
                        }

                        //检测 version
                        try {
                            if (fl_type == 4) {
                                //OTA 需要校验版本号
                                if (TextUtils.isEmpty(version) || !version.contains(".") || (version.split("\\.")).length <= 3) {
                                    BleLogger.e("ControlBleTools", "getDeviceLargeFileStateByBerry() version:" + version + " illegal\uff01 For example:0.0.0");
                                    if (deviceLargeFileStatusListener != null) {
                                        deviceLargeFileStatusListener.timeOut();
                                    }
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BleLogger.e("ControlBleTools", "getDeviceLargeFileStateByBerry() version:" + deviceType + " illegal\uff01 For example:0.0.0");
                            if (deviceLargeFileStatusListener != null) {
                                deviceLargeFileStatusListener.timeOut();
                            }
                            return;
                        }
                        // The caller never sees a SendCmdState here. Every state other than
                        // SUCCEED is turned into timeOut on the stored listener, so timeOut is the
                        // only failure signal for every rejection path in this method.
                        bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createLargeFileCommand(11, 134, fileBytes, fl_type, device_type, version), new ParsingStateManager.SendCmdStateListener() {
                            @Override
                            public void onState(SendCmdState sendCmdState) {
                                if (sendCmdState != SendCmdState.SUCCEED) {
                                    if (CallBackUtils.deviceLargeFileStatusListener != null) {
                                        CallBackUtils.deviceLargeFileStatusListener.timeOut();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }, deviceLargeFileStatusListener);
    }

    public DeviceLogCallBack getDeviceLogCallBack() {
        return deviceLogCallBack;
    }

    /**
     * 获取设备震动时长
     * @param sendCmdStateListener 指令发送状态监听
     */
    public void getDeviceVibrationDuration(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getDeviceVibrationDuration()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(727, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getDeviceVibrationDuration(727));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(11, 103),sendCmdStateListener);
            }
        }, sendCmdStateListener);
    }

    public void getDeviceVibrationIntensity(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        serviceAccessor.runOnServiceWithStateListener(bluetoothService -> {
            BleLogger.d("ControlBleTools", "getDeviceVibrationIntensity()");
            if (isApricotProtocol(bluetoothService.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(232, sendCmdStateListener);
                bluetoothService.writeCmd(CommandBuilder.getDeviceVibrationIntensity(232));
            } else if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                bluetoothService.writeBerryCmd(CommandBuilder.BerryCommandBuilder.createCommand(11, 24), sendCmdStateListener);
            }
        }, sendCmdStateListener);

    }

    public void getDeviceWatchFace(String watch_face_id, int fileSize, boolean isReplace
            , DeviceWatchFaceFileStatusListener deviceWatchFaceFileStatusListener) {
        serviceAccessor.runOnServiceWithWatchFaceFileListener(bluetoothService -> {
            // Berry devices refuse this request as deprecated and report it through timeOut.
            if (isBerryProtocol(bluetoothService.getBindProtocol())) {
                BleLogger.e("ControlBleTools", "getDeviceWatchFace() Cancel !  Deprecated! ");
                if (deviceWatchFaceFileStatusListener != null) {
                    deviceWatchFaceFileStatusListener.timeOut();
                }
            } else {
                BleLogger.d("ControlBleTools", "getDeviceWatchFace() watch_face_id:" + watch_face_id + ",fileSize:" + fileSize + ",isReplace:" + isReplace);
                CallBackUtils.deviceWatchFaceFileStatusListener = deviceWatchFaceFileStatusListener;
                ParsingStateManager.addSendCmdStateListener(83, new ParsingStateManager.SendCmdStateListener() {
                    @Override
                    public void onState(SendCmdState sendCmdState) {
                        if (sendCmdState != SendCmdState.SUCCEED) {
                            if (CallBackUtils.deviceWatchFaceFileStatusListener != null) {
                                CallBackUtils.deviceWatchFaceFileStatusListener.timeOut();
                            }
                        }
                    }
                });
                bluetoothService.writeCmd(CommandBuilder.getWatchFaceCmd(watch_face_id, fileSize, isReplace));
            }
        }, deviceWatchFaceFileStatusListener);

    }

}
