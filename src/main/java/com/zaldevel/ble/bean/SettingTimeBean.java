package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.CommonProtos;
import java.io.Serializable;

/**
 * Time of day as hour and minute, as the watch keeps alarm, reminder and sleep times.
 */
public class SettingTimeBean implements Serializable {
    public int hour;
    public int minute;

    public SettingTimeBean() {
    }

    public SettingTimeBean(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public SettingTimeBean(CommonProtos.SETime time) {
        this.hour = time.getHour();
        this.minute = time.getMinute();
    }

    @Override
    public String toString() {
        return "SettingTimeBean{" +
                "hour=" + hour +
                ", minute=" + minute +
                '}';
    }
}
