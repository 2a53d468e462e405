/*
 * Holds the raise-to-wake setting: on/off switch, sensitivity, whether a time window applies, and
 * that window's start and end as SettingTimeBean values. It is built from values or from a
 * protobuf SEWristScreen message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * Raise-to-wake: switch, sensitivity, and the window it works in when isTiming.
 */
public class WristScreenBean implements Serializable {
    public boolean isOpen;
    public int sensitivity;
    public boolean isTiming;
    public SettingTimeBean startTime;
    public SettingTimeBean endTime;

    public WristScreenBean() {
    }

    /**
     * Stores the given times as they are, so null start or end times stay null here.
     */
    public WristScreenBean(boolean isOpen, int sensitivity, boolean isTiming, SettingTimeBean startTime, SettingTimeBean endTime) {
        this.isOpen = isOpen;
        this.sensitivity = sensitivity;
        this.isTiming = isTiming;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Unlike UserInfo, the window times are wrapped without a presence check. After this
     * constructor they are therefore never null, even when isTiming is false.
     */
    public WristScreenBean(SettingMenuProtos.SEWristScreen screen) {
        this.isOpen = screen.getIsOpen();
        this.sensitivity = screen.getSensitivity();
        this.isTiming = screen.getIsTiming();
        this.startTime = new SettingTimeBean(screen.getStartTime());
        this.endTime = new SettingTimeBean(screen.getEndTime());
    }

    @Override
    public String toString() {
        return "WristScreenBean{" +
                "isOpen=" + isOpen +
                ", sensitivity=" + sensitivity +
                ", isTiming=" + isTiming +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
