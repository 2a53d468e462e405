/*
 * Holds the screen brightness level, how long the screen stays on, and the double-tap wake flag.
 * They are set directly or copied field by field from a SettingMenuProtos.SEScreenSetting message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * Screen brightness level, seconds it stays on, and whether a double tap wakes it.
 */
public class ScreenSettingBean implements Serializable {
    public int level;
    /**
     * Seconds the screen stays on, so 15 means it goes dark 15 seconds after waking.
     */
    public int duration;
    public boolean doubleClick;

    public ScreenSettingBean() {
    }

    /**
     * Argument order is level, then duration, then doubleClick; both numbers are ints, so swapping
     * them compiles silently.
     */
    public ScreenSettingBean(int level, int duration, boolean doubleClick) {
        this.level = level;
        this.duration = duration;
        this.doubleClick = doubleClick;
    }

    public ScreenSettingBean(SettingMenuProtos.SEScreenSetting setting) {
        this.level = setting.getLevel();
        this.duration = setting.getDuration();
        this.doubleClick = setting.getDoubleClick();
    }

    @Override
    public String toString() {
        return "ScreenSettingBean{" +
                "level=" + level +
                ", duration=" + duration +
                ", doubleClick=" + doubleClick +
                '}';
    }
}
