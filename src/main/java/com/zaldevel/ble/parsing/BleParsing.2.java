package com.zaldevel.ble.parsing;

import android.os.Handler;
import com.zh.ble.wear.protobuf.WearProtos;
import com.zaldevel.ble.BleCommonAttributes;
import com.zaldevel.ble.ControlBleTools;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.MusicCallBack;
import com.zaldevel.ble.utils.BehaviorLogger;
import com.zaldevel.ble.utils.BleLogger;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BleParsing {

    /**
     * Maps a device function id to the runnable for its open window. An entry means a fetch was
     * already sent for that id and its delay has not yet run out. While the entry is present,
     * further device requests for that id are only counted and do not send anything.
     */
    private static final ConcurrentHashMap<Integer, MyRequestRunnable> requestMap;

    /**
     * Handler that runs the delayed window-close for each command id.
     */
    private static final Handler mRefDeviceSettingHandler;

    // Re-sends a device setting request when the device asked for it more than once within the delay
    private static class MyRequestRunnable implements Runnable {

        /**
         * Function id this runnable re-requests through deviceRefSetting when its window closes.
         */
        private final int deviceRequestRefId;
        /**
         * Number of device requests seen since the window opened. It is reset to 0 each time the
         * window closes.
         */
        private int runCount = 0;

        public MyRequestRunnable(int deviceRequestRefId) {
            this.deviceRequestRefId = deviceRequestRefId;
        }

        /**
         * Called once per incoming device request for this id, including the request that opened
         * the window.
         */
        public void executionCount() {
            runCount++;
        }

        @Override
        public void run() {
            // Drops every map entry whose value is this exact instance, which reopens the id so
            // the next device request sends a fresh fetch. Iterator.remove on a ConcurrentHashMap
            // key view removes the entry from the map and does not throw
            // ConcurrentModificationException.
            Set<Integer> set = requestMap.keySet();
            for (Iterator<Integer> it = set.iterator(); it.hasNext(); ) {
                Integer key = it.next();
                if (requestMap.get(key) == this) {
                    it.remove();
                }
            }
            BleLogger.d(TAG, "runCount:" + runCount);
            // The first request in a window already triggered a send, so only a count of 2 or more
            // means the device asked again afterwards. For example, request A opens the window and
            // sends (count 1). Request B arrives before the delay ends (count 2) and is only
            // counted. When the timer fires, one more fetch goes out so B gets a current answer.
            if (runCount > 1) {
                runCount = 0;
                deviceRefSetting(deviceRequestRefId);
            }
            runCount = 0;
        }
    }

    /**
     * One instance per id, created lazily and kept for the life of the process. Reusing the same
     * object matters for two reasons: Handler.removeCallbacks matches by identity, and run() finds
     * its map entry with ==. A new instance per request would leave the earlier post pending and
     * its entry in place.
     */
    private static MyRequestRunnable getMusicInfoRunnable = null;
    private static MyRequestRunnable getEventInfoListRunnable = null;
    private static MyRequestRunnable getWristScreenRunnable = null;
    private static MyRequestRunnable getRingAutoSportDataListRunnable = null;
    private static MyRequestRunnable getHeartRateMonitorRunnable = null;
    private static MyRequestRunnable getSedentaryReminderRunnable = null;
    private static MyRequestRunnable getClockInfoListRunnable = null;
    private static MyRequestRunnable getMedicationReminderRunnable = null;
    private static MyRequestRunnable getDrinkWaterReminderRunnable = null;
    private static MyRequestRunnable getDoNotDisturbModeRunnable = null;
    private static MyRequestRunnable getDeviceVibrationIntensityRunnable = null;
    private static MyRequestRunnable getPowerSavingRunnable = null;
    private static MyRequestRunnable getOverlayScreenRunnable = null;
    private static MyRequestRunnable getScreenDisplayRunnable = null;
    private static MyRequestRunnable getPhysiologicalCycleRunnable = null;
    private static MyRequestRunnable getWorldClockListRunnable = null;
    private static MyRequestRunnable getScreenSettingRunnable = null;
    private static MyRequestRunnable getRapidEyeMovementRunnable = null;
    private static MyRequestRunnable getHaveMealsReminderRunnable = null;
    private static MyRequestRunnable getRingSportStatusRunnable = null;
    private static MyRequestRunnable getMotionRecognitionRunnable = null;
    private static MyRequestRunnable getWashHandReminderRunnable = null;
    private static MyRequestRunnable getContinuousTemperatureRunnable = null;
    private static MyRequestRunnable getClassicBluetoothStateRunnable = null;
    private static MyRequestRunnable getSchoolModeRunnable = null;
    private static MyRequestRunnable getScheduleRunnable = null;
    private static MyRequestRunnable getSleepModeRunnable = null;
    private static MyRequestRunnable getPressureModeRunnable = null;
    private static MyRequestRunnable getNotificationSettingsRunnable = null;
    private static MyRequestRunnable getContinuousBloodOxyGenSettingsRunnable = null;
    private static MyRequestRunnable getFindWearSettingsRunnable = null;
    private static MyRequestRunnable getHeartRateReminderRunnable = null;
    private static MyRequestRunnable getHrvMonitorRunnable = null;
    private static MyRequestRunnable getSpo2MonitorRunnable = null;
    private static MyRequestRunnable getBreathingRelaxationMonitorRunnable = null;
    private static MyRequestRunnable getCustomizeSetRunnable = null;
    private static MyRequestRunnable getRealTimeHeartRateConfigRunnable = null;
    private static MyRequestRunnable getBreathingLightSettingsRunnable = null;


    /**
     * Handles a request from the device to re-send the setting identified by cmdIndex. The first
     * request for an id sends one fetch and opens a window. Later requests inside that window are
     * only counted, and each one pushes the window end back by the delay. When the window closes,
     * one more fetch is sent if the device asked again. Ids not listed in the switch are still
     * logged, but nothing is sent or scheduled for them.
     */
    private static void deviceRefSetting(int cmdIndex) {
        BehaviorLogger.log("SDK", "DeviceRequest", WearProtos.SEWear.SEFunctionId.forNumber(cmdIndex).name() + " " + cmdIndex);
        // Stays null for ids without a case, which skips the scheduling at the end.
        MyRequestRunnable deviceRequestRef = null;
        switch (cmdIndex) {
            // The cases share a pattern: reuse the id's runnable, count the request, and send only
            // if no window is open for the id. Registering in requestMap before sending means a
            // request arriving during the send is counted rather than sent a second time.
            case 0x34://世界时钟
                if (getWorldClockListRunnable == null) getWorldClockListRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getWorldClockListRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getWorldClockListRunnable);
                    ControlBleTools.getInstance().getWorldClockList(null);
                }
                break;
            case 0x6F://获取指环自动锻炼
                if (getRingAutoSportDataListRunnable == null)
                    getRingAutoSportDataListRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getRingAutoSportDataListRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getRingAutoSportDataListRunnable);
                    ControlBleTools.getInstance().getAutoSportData(null);
                }
                break;
            // Unlike the other cases, this one asks the app for music state through the callback
            // instead of calling ControlBleTools. If no callback is set, nothing is sent, but the
            // map entry and timer are still set up. Further requests in the window are therefore
            // still held back.
            case 0xC0://音乐控制
                if (getMusicInfoRunnable == null)
                    getMusicInfoRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getMusicInfoRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getMusicInfoRunnable);
                    // Read into a local once so the null check and the call use the same
                    // reference.
                    MusicCallBack musicCallBack = CallBackUtils.musicCallBack;
                    if (musicCallBack != null) {
                        musicCallBack.onRequestMusic();
                    }
                }
                break;
            case 0xD5://日程信息
                if (getEventInfoListRunnable == null)
                    getEventInfoListRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getEventInfoListRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getEventInfoListRunnable);
                    ControlBleTools.getInstance().getEventInfoList(null);
                }
                break;
            case 0xD2://亮屏方式设置
                if (getWristScreenRunnable == null)
                    getWristScreenRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getWristScreenRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getWristScreenRunnable);
                    ControlBleTools.getInstance().getWristScreen(null);
                }
                break;
            case 0xE4://喝水提醒
                if (getDrinkWaterReminderRunnable == null)
                    getDrinkWaterReminderRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getDrinkWaterReminderRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getDrinkWaterReminderRunnable);
                    ControlBleTools.getInstance().getDrinkWaterReminder(null);
                }
                break;
            case 0xD8://心率检测设置
                if (getHeartRateMonitorRunnable == null)
                    getHeartRateMonitorRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getHeartRateMonitorRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getHeartRateMonitorRunnable);
                    ControlBleTools.getInstance().getHeartRateMonitor(null);
                }
                break;
            case 0xDB://久坐提醒
                if (getSedentaryReminderRunnable == null)
                    getSedentaryReminderRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getSedentaryReminderRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getSedentaryReminderRunnable);
                    ControlBleTools.getInstance().getSedentaryReminder(null);
                }
                break;
            case 0xDE://闹钟信息
                if (getClockInfoListRunnable == null)
                    getClockInfoListRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getClockInfoListRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getClockInfoListRunnable);
                    ControlBleTools.getInstance().getClockInfoList(null);
                }
                break;
            case 0xE1://吃药提醒
                if (getMedicationReminderRunnable == null)
                    getMedicationReminderRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getMedicationReminderRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getMedicationReminderRunnable);
                    ControlBleTools.getInstance().getMedicationReminder(null);
                }
                break;
            case 0xE7://勿扰模式
                if (getDoNotDisturbModeRunnable == null)
                    getDoNotDisturbModeRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getDoNotDisturbModeRunnable;
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getDoNotDisturbModeRunnable);
                    ControlBleTools.getInstance().getDoNotDisturbMode(null);
                }
                break;
            case 0xEA://震动强度
                if (getDeviceVibrationIntensityRunnable == null)
                    getDeviceVibrationIntensityRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getDeviceVibrationIntensityRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getDeviceVibrationIntensityRunnable);
                    ControlBleTools.getInstance().getDeviceVibrationIntensity(null);
                }
                break;
            case 0xED://省电设置
                if (getPowerSavingRunnable == null)
                    getPowerSavingRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getPowerSavingRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getPowerSavingRunnable);
                    ControlBleTools.getInstance().getPowerSaving(null);
                }
                break;
            case 0xF0://覆盖屏幕设置
                if (getOverlayScreenRunnable == null)
                    getOverlayScreenRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getOverlayScreenRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getOverlayScreenRunnable);
                    ControlBleTools.getInstance().getOverlayScreen(null);
                }
                break;
            case 0xF3://屏幕显示设置
                if (getScreenDisplayRunnable == null)
                    getScreenDisplayRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getScreenDisplayRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getScreenDisplayRunnable);
                    ControlBleTools.getInstance().getScreenDisplay(null);
                }
                break;
            case 0xF6://生理周期
                if (getPhysiologicalCycleRunnable == null)
                    getPhysiologicalCycleRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getPhysiologicalCycleRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getPhysiologicalCycleRunnable);
                    ControlBleTools.getInstance().getPhysiologicalCycle(null);
                }
                break;
            case 0xF9://屏幕设置
                if (getScreenSettingRunnable == null)
                    getScreenSettingRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getScreenSettingRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getScreenSettingRunnable);
                    ControlBleTools.getInstance().getScreenSetting(null);
                }
                break;
            case 0xFD://快速眼动监测
                if (getRapidEyeMovementRunnable == null)
                    getRapidEyeMovementRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getRapidEyeMovementRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getRapidEyeMovementRunnable);
                    ControlBleTools.getInstance().getRapidEyeMovement(null);
                }
                break;
            case 0x165://指环运动状态
                if (getRingSportStatusRunnable == null)
                    getRingSportStatusRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getRingSportStatusRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getRingSportStatusRunnable);
                    ControlBleTools.getInstance().getRingSportStatus(null);
                }
                break;
            case 0x1D0://动作识别
                if (getMotionRecognitionRunnable == null)
                    getMotionRecognitionRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getMotionRecognitionRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getMotionRecognitionRunnable);
                    ControlBleTools.getInstance().getMotionRecognition(null);
                }
                break;
            case 0x1D9: //吃饭提醒
                if (getHaveMealsReminderRunnable == null)
                    getHaveMealsReminderRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getHaveMealsReminderRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getHaveMealsReminderRunnable);
                    ControlBleTools.getInstance().getHaveMealsReminder(null);
                }
                break;
            case 0x1DC: //洗手提醒
                if (getWashHandReminderRunnable == null)
                    getWashHandReminderRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getWashHandReminderRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getWashHandReminderRunnable);
                    ControlBleTools.getInstance().getWashHandReminder(null);
                }
                 break;
            case 0x1DF://连续测温设置
                if (getContinuousTemperatureRunnable == null)
                    getContinuousTemperatureRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getContinuousTemperatureRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getContinuousTemperatureRunnable);
                    ControlBleTools.getInstance().getContinuousTemperature(null);
                }
                break;
            case 0x1E2://经典蓝牙状态
                if (getClassicBluetoothStateRunnable == null)
                    getClassicBluetoothStateRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getClassicBluetoothStateRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getClassicBluetoothStateRunnable);
                    ControlBleTools.getInstance().getClassicBluetoothState(null);
                }
                break;
            case 0x1E5: //学校模式
                if (getSchoolModeRunnable == null)
                    getSchoolModeRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getSchoolModeRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getSchoolModeRunnable);
                    ControlBleTools.getInstance().getSchoolMode(null);
                }
                break;
            case 0x1E8: //日程提醒事件
                if (getScheduleRunnable == null)
                    getScheduleRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getScheduleRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getScheduleRunnable);
                    ControlBleTools.getInstance().getScheduleReminder(null);
                }
                break;
            case 0x1EB: //睡眠模式设置
                if (getSleepModeRunnable == null)
                    getSleepModeRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getSleepModeRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getSleepModeRunnable);
                    ControlBleTools.getInstance().getSleepMode(null);
                }
                break;
            case 0x1EE: //压力模式
                if (getPressureModeRunnable == null)
                    getPressureModeRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getPressureModeRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getPressureModeRunnable);
                    ControlBleTools.getInstance().getPressureMode(null);
                }
                break;
            case 0x1F1://通知设置
                if (getNotificationSettingsRunnable == null)
                    getNotificationSettingsRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getNotificationSettingsRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getNotificationSettingsRunnable);
                    ControlBleTools.getInstance().getNotificationSettings(null);
                }
                break;
            case 0x1F4://连续血氧监测设定
                if (getContinuousBloodOxyGenSettingsRunnable == null)
                    getContinuousBloodOxyGenSettingsRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getContinuousBloodOxyGenSettingsRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getContinuousBloodOxyGenSettingsRunnable);
                    ControlBleTools.getInstance().getContinuousBloodOxygenSettings(null);
                }
                break;
            case 0x1F7: //查找手环
                if (getFindWearSettingsRunnable == null)
                    getFindWearSettingsRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getFindWearSettingsRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getFindWearSettingsRunnable);
                    ControlBleTools.getInstance().getFindWearSettings(null);
                }
                break;
            case 0x2D6: //自定义设置
                if (getCustomizeSetRunnable == null)
                    getCustomizeSetRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getCustomizeSetRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getCustomizeSetRunnable);
                    ControlBleTools.getInstance().getCustomizeSet(null);
                }
                break;
            case 0x2DC: // 实时心率配置
                if (getRealTimeHeartRateConfigRunnable == null)
                    getRealTimeHeartRateConfigRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getRealTimeHeartRateConfigRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getRealTimeHeartRateConfigRunnable);
                    ControlBleTools.getInstance().getRealTimeHeartRateConfig(null);
                }
                break;
            case 0x2E0: // 呼吸灯配置
                if (getBreathingLightSettingsRunnable == null)
                    getBreathingLightSettingsRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getBreathingLightSettingsRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getBreathingLightSettingsRunnable);
                    ControlBleTools.getInstance().getBreathingLightSettings(null);
                }
                break;
            case 0x2F2: // 血氧配置
                if (getSpo2MonitorRunnable == null)
                    getSpo2MonitorRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getSpo2MonitorRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getSpo2MonitorRunnable);
                    ControlBleTools.getInstance().getSWSPO2Monitor(null);
                }
                break;
            case 0x2F5: // HRV配置
                if (getHrvMonitorRunnable == null)
                    getHrvMonitorRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getHrvMonitorRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getHrvMonitorRunnable);
                    ControlBleTools.getInstance().getSWHRVMonitor(null);
                }
                break;
            case 0x2F8: // 呼吸率配置
                if (getBreathingRelaxationMonitorRunnable == null)
                    getBreathingRelaxationMonitorRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getBreathingRelaxationMonitorRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getBreathingRelaxationMonitorRunnable);
                    ControlBleTools.getInstance().getSWBRMonitor(null);
                }
                break;
            case 0x2FC: // 心率提醒配置
                if (getHeartRateReminderRunnable == null)
                    getHeartRateReminderRunnable = new MyRequestRunnable(cmdIndex);
                deviceRequestRef = getHeartRateReminderRunnable;
                deviceRequestRef.executionCount();
                if (requestMap.get(cmdIndex) == null) {
                    requestMap.put(cmdIndex, getHeartRateReminderRunnable);
                    ControlBleTools.getInstance().getSWHRMonitor(null);
                }
                break;

        }
        // Canceling before reposting restarts the delay on every request for the id. With a delay
        // D, requests at time 0 and D/2 lead to a single window close at 1.5D, not one at D and
        // another at 1.5D.
        if (deviceRequestRef != null) {
            mRefDeviceSettingHandler.removeCallbacks(deviceRequestRef);
            // The window length is DELAYED_DEVICE_REF_SETTING. That length bounds how long a
            // repeated request waits before its resend.
            mRefDeviceSettingHandler.postDelayed(deviceRequestRef, BleCommonAttributes.DELAYED_DEVICE_REF_SETTING);
        }

    }


}
