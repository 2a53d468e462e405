/*
 * Holds one day of active-minute data as a list of per-segment values plus the segment length in
 * minutes; the day itself comes from the inherited date field.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Active minutes of a day, one value per segment of activityDurationFrequency minutes.
 */
public class ActivityDurationBean extends BaseBean implements Serializable {
    /**
     * Starts empty rather than null, so values can be appended at once; with a frequency of 30, a
     * full day holds 1440 / 30 = 48 values.
     */
    public List<Integer> activityDurationData = new ArrayList<>();
    public int activityDurationFrequency;

    public ActivityDurationBean() {
    }

    @Override
    public String toString() {
        return "ActivityDurationBean{" +
                "activityDurationData=" + activityDurationData +
                ", activityDurationFrequency=" + activityDurationFrequency +
                ", date=" + date +
                '}';
    }
}
