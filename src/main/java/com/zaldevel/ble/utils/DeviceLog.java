package com.zaldevel.ble.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Log files the device sends (firmware logs), appended chunk by chunk to files in the app's
 * external "deviceLog" folder.
 */
public class DeviceLog {
    private static final String TAG = "DeviceLog";

    private static File logDir;

    public static void init(Context context) {
        logDir = context.getExternalFilesDir("deviceLog");
    }

    public static void writeFile(String fileName, String text) {
        writeFile(fileName, text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Appends the bytes to the named file. Nothing is written before init.
     */
    public static void writeFile(String fileName, byte[] data) {
        if (logDir == null) {
            BleLogger.e(TAG, "writeFile() before init: " + fileName);
            return;
        }
        logDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(logDir, fileName), true)) {
            out.write(data);
        } catch (IOException e) {
            BleLogger.e(TAG, "writeFile() " + fileName + " failed: " + e);
        }
    }
}
