/*
 * Holds one reminder event reported by the device: an event code, its value and a timestamp. These
 * are copied from SettingMenuProtos.SEDeviceAPPReminderEvent or set through setters. toString
 * labels the output DeviceReminderEvent rather than the class name.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

public class DeviceReminderEventBean implements Serializable {

    /**
     * 提醒事件
     */
    private int event;
    /**
     * 提醒事件值
     */
    private int value;
    /**
     * 值时间戳
     */
    private long timestamp;

    public int getEvent() {
        return event;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getValue() {
        return value;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public DeviceReminderEventBean() {
    }

    @Override
    public String toString() {
        return "DeviceReminderEvent{" +
                "event=" + event +
                ", value=" + value +
                ", timestamp=" + timestamp +
                '}';
    }

    public DeviceReminderEventBean(SettingMenuProtos.SEDeviceAPPReminderEvent seDeviceAPPReminderEvent) {
        // The proto getters use the Remainder spelling, and each one maps one-to-one onto the
        // event, value and timestamp fields.
        this.event = seDeviceAPPReminderEvent.getRemainderEvent();
        this.value = seDeviceAPPReminderEvent.getRemainderValue();
        // The timestamp is held as a long and copied unchanged, so its unit follows whatever the
        // message carries.
        this.timestamp = seDeviceAPPReminderEvent.getRemainderTimestamp();
    }
}
