package com.zaldevel.ble.manager;

/**
 * State of the current theme (large file) upload shared between ControlBleTools and the
 * service that sends it.
 */
public class ThemeManager {
    private static volatile ThemeManager instance;

    /**
     * Whether an interrupted upload may continue from the piece it reached instead of starting
     * again; set by each startUploadBigData call.
     */
    public volatile boolean isResumable;

    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }
}
