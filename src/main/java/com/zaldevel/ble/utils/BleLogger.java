package com.zaldevel.ble.utils;

import android.util.Log;

/**
 * The SDK's log. Lines go to logcat marked with the log modes that are on (BleLogModeUtils);
 * error lines are also kept by DisReasonUtils for the disconnect report.
 */
public class BleLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, BleLogModeUtils.modePrefix() + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, BleLogModeUtils.modePrefix() + msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, BleLogModeUtils.modePrefix() + msg);
    }

    public static void e(String tag, String msg) {
        String line = BleLogModeUtils.modePrefix() + msg;
        Log.e(tag, line);
        DisReasonUtils.getInstance().addLog(tag + ": " + line);
    }
}
