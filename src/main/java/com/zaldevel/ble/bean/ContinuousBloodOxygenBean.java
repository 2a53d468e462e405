/*
 * Holds one day of blood-oxygen samples as per-segment values with the segment length, plus max
 * and min fields; the day comes from the inherited date field.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Blood oxygen of a day, one value per segment of bloodOxygenFrequency minutes.
 */
public class ContinuousBloodOxygenBean extends BaseBean implements Serializable {
    public List<Integer> bloodOxygenData = new ArrayList<>();
    public int bloodOxygenFrequency;
    /**
     * max and min are separate fields, not computed from bloodOxygenData, so they stay 0 unless
     * whoever fills the bean sets them.
     */
    public int max;
    public int min;

    public ContinuousBloodOxygenBean() {
    }

    @Override
    public String toString() {
        return "ContinuousBloodOxygenBean{" +
                "bloodOxygenData=" + bloodOxygenData +
                ", bloodOxygenFrequency=" + bloodOxygenFrequency +
                ", max=" + max +
                ", min=" + min +
                ", date=" + date +
                '}';
    }
}
