/*
 * Holds the sleep-mode switch and its start and end times as SettingTimeBean, set directly or
 * copied from a SettingMenuProtos.SESleepMode message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * Sleep mode window.
 */
public class SleepModeBean implements Serializable {
    public boolean isOn;
    public SettingTimeBean startTime;
    /**
     * Nothing requires endTime to come after startTime, so a window from 22:30 to 07:00 crosses
     * midnight and is stored as it is.
     */
    public SettingTimeBean endTime;

    public SleepModeBean() {
    }

    public SleepModeBean(boolean isOn, SettingTimeBean startTime, SettingTimeBean endTime) {
        this.isOn = isOn;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Each time message becomes a new SettingTimeBean.
     */
    public SleepModeBean(SettingMenuProtos.SESleepMode mode) {
        this.isOn = mode.getIsOn();
        this.startTime = new SettingTimeBean(mode.getStartTime());
        this.endTime = new SettingTimeBean(mode.getEndTime());
    }

    @Override
    public String toString() {
        return "SleepModeBean{" +
                "isOn=" + isOn +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
