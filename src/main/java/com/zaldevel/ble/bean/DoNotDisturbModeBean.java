/*
 * Holds a do-not-disturb switch and its start and end times. The values are either set directly or
 * copied out of the watch's protobuf message, whose nested times are wrapped in SettingTimeBean.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * Do-not-disturb window.
 */
public class DoNotDisturbModeBean implements Serializable {
    public boolean isOpen;
    public SettingTimeBean startTime;
    public SettingTimeBean endTime;

    public DoNotDisturbModeBean() {
    }

    public DoNotDisturbModeBean(boolean isOpen, SettingTimeBean startTime, SettingTimeBean endTime) {
        this.isOpen = isOpen;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Each time field gets its own new SettingTimeBean built from the message's time. A null mode
     * throws NullPointerException at the first getter.
     */
    public DoNotDisturbModeBean(SettingMenuProtos.SEDoNotDisturbMode mode) {
        this.isOpen = mode.getIsOpen();
        this.startTime = new SettingTimeBean(mode.getStartTime());
        this.endTime = new SettingTimeBean(mode.getEndTime());
    }

    @Override
    public String toString() {
        return "DoNotDisturbModeBean{" +
                "isOpen=" + isOpen +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
