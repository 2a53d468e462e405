/*
 * Daily activity totals in minutes, one int per level, dated through the date field inherited from
 * BaseBean.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * Minutes of the day spent at each activity level.
 */
public class TodayActiveTypeData extends BaseBean implements Serializable {
    public int sedentaryMinutes;
    public int lightMinutes;
    public int moderateMinutes;
    public int vigorousMinutes;

    public TodayActiveTypeData() {
    }

    /**
     * The date printed last comes from the superclass, so a new BaseBean field will not show here
     * unless it is added.
     */
    @Override
    public String toString() {
        return "TodayActiveTypeData{" +
                "sedentaryMinutes=" + sedentaryMinutes +
                ", lightMinutes=" + lightMinutes +
                ", moderateMinutes=" + moderateMinutes +
                ", vigorousMinutes=" + vigorousMinutes +
                ", date=" + date +
                '}';
    }
}
