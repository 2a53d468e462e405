/*
 * Holds a day's standing values as a list, plus the segment length that spaces them; the day
 * itself is the date inherited from BaseBean.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Standing of a day, one value per segment of effectiveStandingFrequency minutes.
 */
public class EffectiveStandingBean extends BaseBean implements Serializable {
    public List<Integer> effectiveStandingData = new ArrayList<>();
    /**
     * Segment length in minutes per the class comment; with 30, a full 1440-minute day spans 48
     * list entries.
     */
    public int effectiveStandingFrequency;

    public EffectiveStandingBean() {
    }

    @Override
    public String toString() {
        return "EffectiveStandingBean{" +
                "effectiveStandingData=" + effectiveStandingData +
                ", effectiveStandingFrequency=" + effectiveStandingFrequency +
                ", date=" + date +
                '}';
    }
}
