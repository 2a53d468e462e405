package com.zaldevel.ble.utils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Log modes: while a mode is on, every BleLogger line is marked with it, so the lines of one job
 * (binding, a dial upload, a settings change) can be picked out of the log. Several modes can be
 * on at once; starting a mode that is on changes nothing.
 */
public class BleLogModeUtils {
    public static final String MODE_BIND = "BIND";
    public static final String MODE_SET = "SET";
    public static final String MODE_BASIC = "BASIC";
    public static final String MODE_DAILY = "DAILY";
    public static final String MODE_SPORT = "SPORT";
    public static final String MODE_NOTIFICATION = "NOTIFICATION";
    public static final String MODE_WEATHER = "WEATHER";
    public static final String MODE_DIAL = "DIAL";
    public static final String MODE_OTA = "OTA";
    public static final String MODE_AGPS = "AGPS";
    public static final String MODE_AVATAR = "AVATAR";
    public static final String MODE_ESIM = "ESIM";
    public static final String MODE_AUXILIARY = "AUXILIARY";

    private static final Set<String> activeModes = new LinkedHashSet<>();

    public static void startModeLog(String mode) {
        synchronized (activeModes) {
            activeModes.add(mode);
        }
    }

    public static void stopModeLog(String mode) {
        synchronized (activeModes) {
            activeModes.remove(mode);
        }
    }

    /**
     * The modes that are on, as "[SET,DIAL] ", or "" when none is.
     */
    static String modePrefix() {
        synchronized (activeModes) {
            if (activeModes.isEmpty()) {
                return "";
            }
            return "[" + String.join(",", activeModes) + "] ";
        }
    }
}
