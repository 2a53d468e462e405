/*
 * Holds one continuous heart-rate record, with its own date string. The record has a sample list,
 * the max, min and resting values, and per-hour max and min lists. The no-argument constructor
 * leaves every field at its default, so callers can fill the public fields directly. The JSON
 * constructor copies each value from a parsed JSON bean and builds the date from that bean's type
 * id.
 */
package com.zaldevel.ble.bean;

import com.zaldevel.ble.bean.berry.BerryFitnessJsonBean;

import java.io.Serializable;
import java.util.List;

public class ContinuousHeartRateBean extends BaseBean implements Serializable {
    public int continuousHeartRateFrequency;
    public List<Integer> heartRateData;
    public int max;
    public int min;
    public int restingRate;

    /**
     * The JSON constructor never sets this, so it stays 0 unless assigned directly, and toString
     * does not print it.
     */
    public int frequencyVersion;
    public List<Integer> heartRateHourMaxValue;
    public List<Integer> heartRateHourMinValue;

    public ContinuousHeartRateBean() {
    }

    @Override
    public String toString() {
        return "ContinuousHeartRateBean{" +
                "continuousHeartRateFrequency=" + continuousHeartRateFrequency +
                ", heartRateData=" + heartRateData +
                ", max=" + max +
                ", min=" + min +
                ", restingRate=" + restingRate +
                ", heartRateHourMaxValue=" + heartRateHourMaxValue +
                ", heartRateHourMinValue=" + heartRateHourMinValue +
                ", date='" + date + '\'' +
                '}';
    }

    public ContinuousHeartRateBean(BerryFitnessJsonBean.ContinuousHeartRateJsonBean bean) {
        BerryFitnessJsonBean.TypeIdBean idBean = bean.type_id;
        // The six type_id parts are passed to the inherited formatDateTime, so bean.type_id must
        // be non-null.
        this.date = formatDateTime(idBean.year, idBean.month, idBean.day, idBean.hour, idBean.minute, idBean.second);
        this.continuousHeartRateFrequency = bean.continuous_heart_rate_frequency;
        // This assigns a reference, so this bean and the JSON bean share the same list object and
        // changes made through either show in both.
        this.heartRateData = bean.history_continuous_heart_rate;
        this.max = bean.heart_rate_max_value;
        this.min = bean.heart_rate_min_value;
        this.restingRate = bean.resting_heart_rate_value;
        this.heartRateHourMaxValue = bean.heart_rate_hour_max_value;
        this.heartRateHourMinValue = bean.heart_rate_hour_min_value;
    }
}
