/*
 * Holds one continuous pressure record: a sample list with its max and min values, plus an RRI
 * list and a frequency version. The JSON constructor copies the stress fields from a parsed JSON
 * bean and builds the inherited date from its type id. frequencyVersion and rriData are never set
 * by a constructor, so they keep 0 and null unless assigned.
 */
package com.zaldevel.ble.bean;

import com.zaldevel.ble.bean.berry.BerryFitnessJsonBean;

import java.io.Serializable;
import java.util.List;

public class ContinuousPressureBean extends BaseBean implements Serializable {
    public int pressureFrequency;
    public List<Integer> pressureData;
    public int pressureDataMaxValue;
    public int pressureDataMinValue;

    public int frequencyVersion;

    /**
     * This stays null unless assigned, and toString then prints "rriData=null".
     */
    public List<Integer> rriData;

    public ContinuousPressureBean() {
    }

    @Override
    public String toString() {
        return "ContinuousPressureBean{" +
                "pressureFrequency=" + pressureFrequency +
                ", pressureData=" + pressureData +
                ", pressureDataMaxValue=" + pressureDataMaxValue +
                ", pressureDataMinValue=" + pressureDataMinValue +
                ", rriData=" + rriData +
                '}';
    }

    public ContinuousPressureBean(BerryFitnessJsonBean.ContinuousStressJsonBean bean) {
        BerryFitnessJsonBean.TypeIdBean idBean = bean.type_id;
        // The date is built from type_id the same way as for heart rate, so bean.type_id must be
        // non-null.
        this.date = formatDateTime(idBean.year, idBean.month, idBean.day, idBean.hour, idBean.minute, idBean.second);
        this.pressureFrequency = bean.stress_frequency;
        this.pressureData = bean.history_continuous_stress;
        this.pressureDataMaxValue = bean.stress_max_value;
        this.pressureDataMinValue = bean.stress_min_value;
    }
}
