/*
 * Holds the bedtime reminder switch and its time of day, set directly or copied from a
 * SettingMenuProtos.SESleepReminder message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * Bedtime reminder.
 */
public class SleepReminder implements Serializable {
    public boolean isOn;
    public SettingTimeBean time;

    public SleepReminder() {
    }

    public SleepReminder(boolean isOn, SettingTimeBean time) {
        this.isOn = isOn;
        this.time = time;
    }

    public SleepReminder(SettingMenuProtos.SESleepReminder reminder) {
        this.isOn = reminder.getIsOn();
        // Wraps the reminder time in a fresh SettingTimeBean holding its hour and minute, for
        // example 22 and 30 for 22:30.
        this.time = new SettingTimeBean(reminder.getTime());
    }

    @Override
    public String toString() {
        return "SleepReminder{" +
                "isOn=" + isOn +
                ", time=" + time +
                '}';
    }
}
