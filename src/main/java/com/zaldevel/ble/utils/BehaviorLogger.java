package com.zaldevel.ble.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Behaviour statistics: one line per thing the SDK was asked to do ("SDK", "DailySync", "Add"),
 * with its time, appended to behavior.log in the app's external "behaviorLog" folder.
 */
public class BehaviorLogger {
    private static final String TAG = "BehaviorLogger";

    private static File logFile;

    public static void initLogger(Context context) {
        File dir = context.getExternalFilesDir("behaviorLog");
        if (dir != null) {
            dir.mkdirs();
            logFile = new File(dir, "behavior.log");
        }
    }

    /**
     * Logs one entry; before initLogger it only goes to the SDK log.
     */
    public static void log(String module, String event, String detail) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        String line = time + "|" + module + "|" + event + "|" + detail;
        BleLogger.d(TAG, line);
        if (logFile == null) {
            return;
        }
        synchronized (BehaviorLogger.class) {
            try (FileOutputStream out = new FileOutputStream(logFile, true)) {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                BleLogger.w(TAG, "log() failed: " + e);
            }
        }
    }
}
