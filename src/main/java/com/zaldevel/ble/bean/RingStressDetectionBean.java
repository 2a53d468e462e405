/*
 * Holds a day of stress values, one every frequency minutes, with their max and min. All of these
 * are set by the caller, so max and min are not computed from stressData here.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stress through a day, one value per segment of frequency minutes.
 */
public class RingStressDetectionBean extends BaseBean implements Serializable {
    /**
     * With frequency 30, a full day gives 1440 / 30 = 48 entries.
     */
    public List<Integer> stressData = new ArrayList<>();
    public int frequency;
    public int max;
    public int min;

    public RingStressDetectionBean() {
    }

    @Override
    public String toString() {
        return "RingStressDetectionBean{" +
                "stressData=" + stressData +
                ", frequency=" + frequency +
                ", max=" + max +
                ", min=" + min +
                ", date=" + date +
                '}';
    }
}
