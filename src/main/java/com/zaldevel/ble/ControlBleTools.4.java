package com.zaldevel.ble;

import android.graphics.Bitmap;
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean;
import com.zaldevel.ble.callback.DiyDialDataCallBack;
import com.zaldevel.ble.custom.DiyDialUtils;
import com.zaldevel.ble.parsing.FitnessParsing;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.zaldevel.ble.utils.BehaviorLogger;
import com.zaldevel.ble.utils.BleLogModeUtils;
import com.zaldevel.ble.utils.BleLogger;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point for device queries. Each getter picks a command by the bound protocol, sends it
 * through the service obtained from serviceAccessor, and reports to a SendCmdStateListener. A null
 * listener gets no callbacks from this class.
 */
public class ControlBleTools {

    /**
     * Every device command in this class goes through this accessor; no getter writes without a
     * service from it.
     */
    protected final BluetoothServiceAccessor serviceAccessor;

    public void getParentInfoByBerry(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            // Only Berry devices get a command here. Every other protocol, including an
            // unrecognized one, gets NOT_SUPPORT.
            if (isBerryProtocol(service.getBindProtocol())) {
                BleLogger.d("ControlBleTools", "getParentInfo()");
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(4, 13), listener);
            } else {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    /**
     * 生理周期
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getPhysiologicalCycle(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getPhysiologicalCycle()");
            // If the bound protocol is neither Apricot nor Berry, nothing is sent and the listener
            // is not called from here. The same holds for every getter with this two-branch shape.
            if (isApricotProtocol(service.getBindProtocol())) {
                // Apricot getters register the listener under the same id they pass to the command
                // builder, and do it before the write, so the listener is in place before the
                // command leaves. Keep the two numbers equal when editing any getter.
                ParsingStateManager.addSendCmdStateListener(244, listener);
                service.writeCmd(CommandBuilder.buildPhysiologicalCycleCmd(244));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry commands hand the listener straight to writeBerryCmd instead of the
                // id-keyed registry.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 36), listener);
            }
        }, listener);
    }


    /**
     * 省电设置
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getPowerSaving(ParsingStateManager.SendCmdStateListener listener) {

        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getPowerSaving()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(235, listener);
                service.writeCmd(CommandBuilder.buildPowerSavingCmd(235));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 27), listener);
            }
        }, listener);
    }

    /**
     * 压力模式设置
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getPressureMode(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSleepMode()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(492, listener);
                service.writeCmd(CommandBuilder.buildPressureModeCmd(492));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 76), listener);
            }
        }, listener);
    }

    /**
     * 获取快捷小组件列表
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getQuickWidgetList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getQuickWidgetList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(172, listener);
                service.writeCmd(CommandBuilder.buildQuickWidgetListCmd(172));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(8, 12), listener);
            }
        }, listener);
    }

    /**
     * 眼动检测
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getRapidEyeMovement(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getRapidEyeMovement()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(251, listener);
                service.writeCmd(CommandBuilder.buildRapidEyeMovementCmd(251));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 43), listener);
            }
        }, listener);
    }

    /**
     * Pulls one file out of a packed bin. The layout uses big-endian ints throughout. It starts
     * with a file count. Each file then has a name length, the UTF-8 name and a content length.
     * After all the headers, the content blocks follow back to back in header order. Returns null
     * for null or empty input, and when no name matches.
     */
    public byte[] getRealLargeFileByteArray(String fileName, byte[] bin) {
        if (bin == null) {
            BleLogger.d("ControlBleTools", "bin data == null");
            return null;
        } else if (bin.length == 0) {
            BleLogger.d("ControlBleTools", "bin data length = 0");
            return null;
        } else {
            // 存放每个bin文件名和内容长度 用于后面取对应文件的内容
            LinkedHashMap<String, Integer> fileLengthMap = new LinkedHashMap<>();
            // A wrapped ByteBuffer starts big-endian, so a count of 1 arrives as bytes 00 00 00
            // 01. Input shorter than the header claims throws BufferUnderflowException rather than
            // returning null.
            ByteBuffer byteBuffer = ByteBuffer.wrap(bin);
            // 获取bin文件数量
            int subFilesCount = byteBuffer.getInt();
            // Example: one file named "dial.bin" (8 bytes) with 100 bytes of content. The header
            // is 4 + 4 + 8 + 4 = 20 bytes, then 100 content bytes follow, 120 in all. A count of 0
            // leaves the map empty, and the method falls through to null.
            BleLogger.d("ControlBleTools", "sub bin file count = " + subFilesCount);

            // 获取各bin的详细信息 ，有几个bin文件 循环几次
            for (int i = 0; i < subFilesCount; i++) {
                // 获取文件名长度
                int subFileNameLength = byteBuffer.getInt();
                // 存储文件名
                byte[] subFileNameByteArray = new byte[subFileNameLength];
                // 获取文件名，并存入subFileNameByteArray
                byteBuffer.get(subFileNameByteArray);
                // The name length counts bytes, not characters, because the name is decoded as
                // UTF-8.
                String subFileName = new String(subFileNameByteArray, StandardCharsets.UTF_8);
                // 获取内容大小
                int subFileContentLength = byteBuffer.getInt();
                // 将文件名，文件内容大小，加入临时Map
                fileLengthMap.put(subFileName, subFileContentLength);
                BleLogger.d("ControlBleTools", "sub bin file name length = " + subFileNameLength);
                BleLogger.d("ControlBleTools", "sub bin file name = " + subFileName);
                BleLogger.d("ControlBleTools", "sub bin file content length = " + subFileContentLength);
            }
            // Contents are read in map iteration order. LinkedHashMap keeps header order, which is
            // the order the blocks sit in the buffer. A HashMap here would pair blocks with the
            // wrong names. Names in the header must be unique, since each name is one map key and
            // one block is read per key.
            for (Map.Entry<String, Integer> entry : fileLengthMap.entrySet()) {
                String subFileName = entry.getKey();
                int subFileContentLength = entry.getValue();
                // A negative content length in the header makes this allocation throw
                // NegativeArraySizeException.
                byte[] subFileContentByteArray = new byte[subFileContentLength];
                // 获取实际bin文件数据
                // 一个一个bin文件的取
                byteBuffer.get(subFileContentByteArray);
                BleLogger.d("ControlBleTools", "sub bin file name = " + subFileName);
                BleLogger.d("ControlBleTools", "sub bin file content length= " + subFileContentLength);
                // The match is case-insensitive and appends ".bin" to fileName, so "dial" matches
                // "DIAL.BIN". Passing "dial.bin" would look for "dial.bin.bin".
                if ((fileName + ".bin").equalsIgnoreCase(subFileName)) {
                    // Returns on the first match. Blocks after it are never read.
                    return subFileContentByteArray;
                }
            }
        }
        // Reached only when no sub-file name matches fileName.
        return null;
    }

    // 实时心率设置查询
    public void getRealTimeHeartRateConfig(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getRealTimeHeartRateConfig()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(730, listener);
                service.writeCmd(CommandBuilder.buildRealTimeHeartRateConfigCmd(730));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 106), listener);
            }
        }, listener);
    }

    // 戒指全天睡眠设置查询
    public void getRingAllDaySleepConfig(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getRingAllDaySleepConfig()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(72, listener);
                service.writeCmd(CommandBuilder.buildRingAllDaySleepConfigCmd(72));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(4, 8), listener);
            }
        }, listener);
    }

    // 戒指自动运动设置查询
    public void getRingAutoActiveSportConfig(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getRingAutoActiveSportConfig()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(320, listener);
                service.writeCmd(CommandBuilder.buildRingAutoActiveSportConfigCmd(320));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(4, 10), listener);
            }
        }, listener);
    }

    // 获取充电仓信息
    public void getRingChargingCaseInfo(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getRingChargingCaseInfo()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(38, listener);
                service.writeCmd(CommandBuilder.buildRingChargingCaseInfoCmd(38));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Berry has no command for this query, so the listener gets NOT_SUPPORT at once
                // and nothing is written. A null listener means no callback.
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getRingNFCSleepErr(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getRingNFCSleepErr()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(419, listener);
                service.writeCmd(CommandBuilder.buildRingNfcSleepErrCmd(419));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Apricot-only query; Berry answers NOT_SUPPORT without writing anything.
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getRingNoSleepDailyHistoryData(ParsingStateManager.SendCmdStateListener listener) {
        // Uses the state-listener runner like the other getters, so the listener is also passed to
        // serviceAccessor, not only to the branches inside.
        serviceAccessor.runOnServiceWithStateListener(service -> {

            // Mode logging starts before the parsing check, so it runs even for a request that is
            // refused just below.
            BleLogModeUtils.startModeLog(BleLogModeUtils.MODE_DAILY);
            // While fitness data is being parsed, this request is refused with
            // DEPENDENCY_NOT_READY and nothing is written. The check comes before the protocol
            // test, so a Berry device also gets this state rather than NOT_SUPPORT.
            if (FitnessParsing.isParsing()){
                if (listener != null) {
                    listener.onState(SendCmdState.DEPENDENCY_NOT_READY);
                }
                BleLogger.d("ControlBleTools", "getRingNoSleepDailyHistoryData() return --> already paring");
                return;
            }
            BleLogger.d("ControlBleTools", "getRingNoSleepDailyHistoryData()");
            // Only requests that passed the parsing check are recorded here.
            BehaviorLogger.log("SDK", "DailySync", "Add");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(122, listener);
                service.writeCmd(CommandBuilder.buildRingNoSleepDailyHistoryCmd(122));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }


    // 查询SAR校准结果
    public void getRingSarCalibrationResult(ParsingStateManager.SendCmdStateListener listener) {
        // Unlike most getters in this class, the listener is not handed to runOnService, so it
        // hears back only from the branches below.
        serviceAccessor.runOnService(service -> {
            BleLogger.d("ControlBleTools", "getRingSarCalibrationResult()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(423, listener);
                service.writeCmd(CommandBuilder.buildRingSarCalibrationResultCmd(423));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        });
    }

    public void getRingSleepInvalidReason(ParsingStateManager.SendCmdStateListener listener) {
        // As in getRingSarCalibrationResult, the listener is not passed to runOnService and is
        // reached only from the branches below.
        serviceAccessor.runOnService(service -> {
            BleLogger.d("ControlBleTools", "getRingSleepInvalidReason()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(422, listener);
                service.writeCmd(CommandBuilder.buildRingSleepInvalidReasonCmd(422));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        });
    }

    public void getRingSportStatus(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getRingSportStatus()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(356, listener);
                service.writeCmd(CommandBuilder.buildRingSportStatusCmd(356));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                // Unlike most other ring getters here, this one also has a Berry command.
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(5, 13), listener);
            }
        }, listener);
    }

    // 查询戒指佩戴状态
    public void getRingWearingStatus(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getRingWearingStatus()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(420, listener);
                service.writeCmd(CommandBuilder.buildRingWearingStatusCmd(420));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    //SW 呼吸率监测
    public void getSWBRMonitor(ParsingStateManager.SendCmdStateListener listener) {
        // The SW monitor getters are Apricot-only; Berry devices get NOT_SUPPORT and nothing is
        // sent.
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSWBRMonitor()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(758, listener);
                service.writeCmd(CommandBuilder.buildSWBRMonitorCmd(758));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    public void getSWHRMonitor(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSWHRMonitor()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(762, listener);
                service.writeCmd(CommandBuilder.buildSWHRMonitorCmd(762));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    //SW HRV 监测
    public void getSWHRVMonitor(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSWHRVMonitor()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(755, listener);
                service.writeCmd(CommandBuilder.buildSWHRVMonitorCmd(755));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    //SW SPO2 监测
    public void getSWSPO2Monitor(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSWSPO2Monitor()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(752, listener);
                service.writeCmd(CommandBuilder.buildSWSPO2MonitorCmd(752));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            }
        }, listener);
    }

    // 日程提醒
    public void getScheduleReminder(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getScheduleReminder()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(486, listener);
                service.writeCmd(CommandBuilder.buildScheduleReminderCmd(486));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 70), listener);
            }
        }, listener);
    }

    /**
     * 学校模式设置
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getSchoolMode(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSchoolMode()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(483, listener);
                service.writeCmd(CommandBuilder.buildSchoolModeCmd(483));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 67), listener);
            }
        }, listener);
    }


    /**
     * 屏显设置
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getScreenDisplay(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getScreenDisplay()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(241, listener);
                service.writeCmd(CommandBuilder.buildScreenDisplayCmd(241));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 33), listener);
            }
        }, listener);
    }


    /**
     * 屏幕数字设置
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getScreenSetting(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getScreenSetting()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(247, listener);
                service.writeCmd(CommandBuilder.buildScreenSettingCmd(247));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 39), listener);
            }
        }, listener);
    }

    /**
     * 久坐提醒
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getSedentaryReminder(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSedentaryReminder()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(217, listener);
                service.writeCmd(CommandBuilder.buildSedentaryReminderCmd(217));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 9), listener);
            }
        }, listener);
    }

    /**
     * @param background       背景图
     * @param scaleCoordinates 刻度图片
     * @param dialConfig       表盘配置参数
     * @param dialCls          表盘类型
     */
    public void getSimpleNumberDiyDialData(List<Bitmap> scaleCoordinates, Bitmap background, String dialConfig, byte[] hour, byte[] minute, List<int[]> minuteAt, DiyWatchFaceConfigBean diyWatchFaceConfigBean, String dialCls, DiyDialDataCallBack callBack) {
        // Builds dial data locally. No device command is sent and no listener is involved; the
        // result comes back only through callBack.
        DiyDialUtils.getSimpleNumberDiyDialData(scaleCoordinates, background, dialConfig, hour, minute, minuteAt, diyWatchFaceConfigBean, dialCls, callBack);
    }

    /**
     * @param background 背景图
     * @param verifyData 校验码
     */
    public void getSimplePointerDiyDialData(List<Bitmap> background, Bitmap pointImage, byte[] hour, byte[] minute, DiyWatchFaceConfigBean config, String verifyData, DiyDialDataCallBack callBack) {
        // Also local delegation to DiyDialUtils. The result arrives through callBack, and nothing
        // is written to the device here.
        DiyDialUtils.getSimplePointerDiyDialData(background, pointImage, hour, minute, config, verifyData, callBack);
    }

    /**
     * 屏幕基础配置设置查询
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getSimpleSetting(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSimpleSetting()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(250, listener);
                service.writeCmd(CommandBuilder.buildSimpleSettingCmd(250));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 42), listener);
            }
        }, listener);
    }


    public void getSimpleVaultInfoList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSimpleVaultInfoList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                // This is the reverse of the usual split: Apricot devices report NOT_SUPPORT, and
                // only Berry sends a command.
                if(listener != null){
                    listener.onState(SendCmdState.NOT_SUPPORT);
                }
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 151), listener);
            }
        }, listener);
    }

    /**
     * 睡眠模式
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getSleepMode(ParsingStateManager.SendCmdStateListener listener) {

        serviceAccessor.runOnServiceWithStateListener(service -> {

            BleLogger.d("ControlBleTools", "getSleepMode()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(489, listener);
                service.writeCmd(CommandBuilder.buildSleepModeCmd(489));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 73), listener);
            }
        }, listener);
    }

    /**
     * 睡眠和未佩戴提醒
     *
     * @param listener 指令回复监听器，设置 null 不回调
     */
    public void getSleepReminder(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSleepReminder()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(510, listener);
                service.writeCmd(CommandBuilder.buildSleepReminderCmd(510));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 94), listener);
            }
        }, listener);
    }

    /**
     * 获取运动设置
     */
    public void getSportStatus(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSportStatus()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(96, listener);
                service.writeCmd(CommandBuilder.buildSportStatusCmd(96));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(5, 0), listener);
            }
        }, listener);
    }

    //获取运动列表(找到所有的图标)
    public void getSportTypeIconList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSportTypeIconList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(174, listener);
                service.writeCmd(CommandBuilder.buildSportTypeIconListCmd(174));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(8, 14), listener);
            }
        }, listener);
    }

    //获取other运动列表
    public void getSportTypeOtherList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSportTypeOtherList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(416, listener);
                service.writeCmd(CommandBuilder.buildSportTypeOtherListCmd(416));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(8, 16), listener);
            }
        }, listener);
    }

    public void getSportWidgetSortList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getSportWidgetSortList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(418, listener);
                service.writeCmd(CommandBuilder.buildSportWidgetSortListCmd(418));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(8, 18), listener);
            }
        }, listener);
    }

    public void getStockSymbolList(ParsingStateManager.SendCmdStateListener listener) {
        serviceAccessor.runOnServiceWithStateListener(service -> {
            BleLogger.d("ControlBleTools", "getStockSymbolList()");
            if (isApricotProtocol(service.getBindProtocol())) {
                ParsingStateManager.addSendCmdStateListener(469, listener);
                service.writeCmd(CommandBuilder.buildStockSymbolListCmd(469));
            } else if (isBerryProtocol(service.getBindProtocol())) {
                service.writeBerryCmd(CommandBuilder.BerryCommandBuilder.build(11, 53), listener);
            }
        }, listener);
    }
}
