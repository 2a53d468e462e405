package com.zaldevel.ble.parsing;

import android.os.Handler;
import android.os.Looper;
import com.zaldevel.ble.bean.ContactLotBean;
import com.zaldevel.ble.utils.BleLogger;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class BleParsing {

    private static final String TAG = "BleParsing";
    private static Handler switchMainHandler;
    public static ContactLotBean nativeContactLotBean;

    /**
     * Bound to the main looper, so anything posted here runs on the main thread whichever thread
     * posts it.
     */
    private static final Handler mRefDeviceSettingHandler = new Handler(Looper.getMainLooper());
    /**
     * One runnable may sit under several ids, so run scans every entry instead of removing one
     * key.
     */
    private static final ConcurrentHashMap<Integer, MyRequestRunnable> requestMap = new ConcurrentHashMap<>();

    private static class MyRequestRunnable implements Runnable {

        private int runCount = 0;
        /**
         * The refresh uses this id from construction, not the map key the runnable was found
         * under.
         */
        private final int deviceRequestRefId;

        public MyRequestRunnable(int deviceRequestRefId) {
            this.deviceRequestRefId = deviceRequestRefId;
        }

        public void executionCount() {
            this.runCount++;
        }

        // Drops this runnable from the pending requests; if it was counted more than once,
        // a device setting refresh is triggered.
        @Override
        public void run() {
            final Iterator<Integer> iterator = requestMap.keySet().iterator();
            while (iterator.hasNext()) {
                Integer requestRefId = iterator.next();
                // Matches by identity, so only entries holding this exact instance are dropped,
                // under whichever keys it was stored.
                if (requestMap.get(requestRefId) == this) {
                    // Removing through the key set iterator deletes the mapping, and the
                    // ConcurrentHashMap iterator does not throw ConcurrentModificationException
                    // while doing so.
                    iterator.remove();
                }
            }
            BleLogger.d(BleParsing.TAG, "runCount:" + runCount);
            // A single count gives no refresh, and two or more give exactly one. A runnable
            // counted three times refreshes once and returns to zero.
            if (runCount > 1) {
                runCount = 0;
                deviceRefSetting(deviceRequestRefId);
            }
            // The count is always zero after run, including counts added during the refresh call,
            // so the next run judges only later counts.
            runCount = 0;
        }
    }

    /**
     * One runnable per setting kind, and every slot starts null.
     */
    private static MyRequestRunnable getSpo2MonitorRunnable = null;
    private static MyRequestRunnable getHrvMonitorRunnable = null;
    private static MyRequestRunnable getHeartRateMonitorRunnable = null;
    private static MyRequestRunnable getBreathingRelaxationMonitorRunnable = null;
    private static MyRequestRunnable getPressureModeRunnable = null;
    private static MyRequestRunnable getSedentaryReminderRunnable = null;
    private static MyRequestRunnable getHeartRateReminderRunnable = null;
    private static MyRequestRunnable getHaveMealsReminderRunnable = null;
    private static MyRequestRunnable getWashHandReminderRunnable = null;
    private static MyRequestRunnable getDrinkWaterReminderRunnable = null;
    private static MyRequestRunnable getMotionRecognitionRunnable = null;
    private static MyRequestRunnable getMedicationReminderRunnable = null;
    private static MyRequestRunnable getWristScreenRunnable = null;
    private static MyRequestRunnable getFindWearSettingsRunnable = null;
    private static MyRequestRunnable getClassicBluetoothStateRunnable = null;
    private static MyRequestRunnable getBreathingLightSettingsRunnable = null;
    private static MyRequestRunnable getScreenDisplayRunnable = null;
    private static MyRequestRunnable getSleepModeRunnable = null;
    private static MyRequestRunnable getNotificationSettingsRunnable = null;
    private static MyRequestRunnable getMusicInfoRunnable = null;
    private static MyRequestRunnable getSchoolModeRunnable = null;
    private static MyRequestRunnable getScreenSettingRunnable = null;
    private static MyRequestRunnable getCustomizeSetRunnable = null;
    private static MyRequestRunnable getPowerSavingRunnable = null;
    private static MyRequestRunnable getDoNotDisturbModeRunnable = null;
    private static MyRequestRunnable getScheduleRunnable = null;
    private static MyRequestRunnable getEventInfoListRunnable = null;
    private static MyRequestRunnable getClockInfoListRunnable = null;
    private static MyRequestRunnable getWorldClockListRunnable = null;
    private static MyRequestRunnable getRingSportStatusRunnable = null;
    private static MyRequestRunnable getRingAutoSportDataListRunnable = null;
    private static MyRequestRunnable getRealTimeHeartRateConfigRunnable = null;
    private static MyRequestRunnable getDeviceVibrationIntensityRunnable = null;
    private static MyRequestRunnable getContinuousTemperatureRunnable = null;
    private static MyRequestRunnable getContinuousBloodOxyGenSettingsRunnable = null;
    private static MyRequestRunnable getPhysiologicalCycleRunnable = null;
    private static MyRequestRunnable getRapidEyeMovementRunnable = null;
    private static MyRequestRunnable getOverlayScreenRunnable = null;

}
