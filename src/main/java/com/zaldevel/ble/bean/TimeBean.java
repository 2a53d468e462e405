/*
 * Holds a calendar date and wall-clock time as six plain int fields, set directly or from a
 * protobuf SEDateTime message from either of two watch protocol packages. Both message
 * constructors delegate to the six-argument constructor, so any change to how fields are stored
 * belongs there.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.CommonProtos;
import java.io.Serializable;

/**
 * Date and time of a record or an event.
 */
public class TimeBean implements Serializable {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    public TimeBean() {
    }

    public TimeBean(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /**
     * Copies each component through its getter with no range check, so out-of-range values pass
     * straight into the fields.
     */
    public TimeBean(CommonProtos.SEDateTime time) {
        this(time.getYear(), time.getMonth(), time.getDay(), time.getHour(), time.getMinute(), time.getSecond());
    }

    public TimeBean(com.zh.ble.sa_wear.protobuf.CommonProtos.SEDateTime time) {
        this(time.getYear(), time.getMonth(), time.getDay(), time.getHour(), time.getMinute(), time.getSecond());
    }

    @Override
    public String toString() {
        return "TimeBean{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                '}';
    }
}
