package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Body temperature of a day (tenths of a degree), one value per segment of temperatureFrequency
 * minutes.
 */
public class ContinuousTemperatureBean extends BaseBean implements Serializable {
    public List<Integer> temperatureData = new ArrayList<>();
    public int temperatureFrequency;
    public int max;
    public int min;

    public ContinuousTemperatureBean() {
    }

    @Override
    public String toString() {
        return "ContinuousTemperatureBean{" +
                "temperatureData=" + temperatureData +
                ", temperatureFrequency=" + temperatureFrequency +
                ", max=" + max +
                ", min=" + min +
                ", date=" + date +
                '}';
    }
}
