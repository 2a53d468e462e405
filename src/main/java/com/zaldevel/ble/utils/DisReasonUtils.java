package com.zaldevel.ble.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Locale;

/**
 * Keeps the SDK's most recent error lines, so that when the device reports why it last
 * disconnected, this side's view of the same time can be sent along with it.
 */
public class DisReasonUtils {
    private static final int MAX_LINES = 30;

    private static volatile DisReasonUtils instance;

    private final Deque<String> lines = new ArrayDeque<>();

    public static DisReasonUtils getInstance() {
        if (instance == null) {
            synchronized (DisReasonUtils.class) {
                if (instance == null) {
                    instance = new DisReasonUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Adds one line with its time; the oldest line goes once MAX_LINES are kept.
     */
    synchronized void addLog(String line) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date());
        lines.addLast(time + " " + line);
        while (lines.size() > MAX_LINES) {
            lines.removeFirst();
        }
    }

    /**
     * The kept lines, oldest first, one per line; "" when there are none.
     */
    public synchronized String getLastReasonLog() {
        return String.join("\n", lines);
    }
}
