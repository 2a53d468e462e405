/*
 * Holds school mode: a switch, start and end times as SettingTimeBean, and a weekday bit mask. It
 * is set directly or copied from a SettingMenuProtos.SESchoolMode message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * School mode: the watch is restricted between startTime and endTime on the given days (bit 0 =
 * Monday).
 */
public class SchoolBean implements Serializable {
    public boolean isOn;
    public SettingTimeBean startTime;
    public SettingTimeBean endTime;
    /**
     * Bit 0 is Monday, so Monday to Friday is bits 0 to 4, that is 0b11111 = 31; adding Saturday,
     * bit 5, gives 31 + 32 = 63.
     */
    public int weekDays;

    public SchoolBean() {
    }

    public SchoolBean(boolean isOn, SettingTimeBean startTime, SettingTimeBean endTime, int weekDays) {
        this.isOn = isOn;
        this.startTime = startTime;
        this.endTime = endTime;
        this.weekDays = weekDays;
    }

    public SchoolBean(SettingMenuProtos.SESchoolMode mode) {
        this.isOn = mode.getIsOn();
        // Wraps each time message in a new SettingTimeBean that copies its hour and minute.
        this.startTime = new SettingTimeBean(mode.getStartTime());
        this.endTime = new SettingTimeBean(mode.getEndTime());
        this.weekDays = mode.getWeekDays();
    }

    @Override
    public String toString() {
        return "SchoolBean{" +
                "isOn=" + isOn +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", weekDays=" + weekDays +
                '}';
    }
}
