/*
 * Carries a day's respiratory-rate series together with the segment length in minutes and the
 * day's extremes, dated through the inherited BaseBean field.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Respiratory rate through a day, one value per segment of frequency minutes.
 */
public class TodayRespiratoryRateData extends BaseBean implements Serializable {
    /**
     * Starts empty rather than null, so callers can append without a check; at a frequency of 5 a
     * full day holds 24 × 60 / 5 = 288 entries.
     */
    public List<Integer> respiratoryRateData = new ArrayList<>();
    public int frequency;
    public int max;
    public int min;

    public TodayRespiratoryRateData() {
    }

    @Override
    public String toString() {
        return "TodayRespiratoryRateData{" +
                "respiratoryRateData=" + respiratoryRateData +
                ", frequency=" + frequency +
                ", max=" + max +
                ", min=" + min +
                ", date=" + date +
                '}';
    }
}
