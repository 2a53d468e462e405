package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Battery level of the ring through a day, one value per segment of frequency minutes.
 */
public class RingBatteryBean extends BaseBean implements Serializable {
    public List<Integer> batteryData = new ArrayList<>();
    public int frequency;

    public RingBatteryBean() {
    }

    @Override
    public String toString() {
        return "RingBatteryBean{" +
                "batteryData=" + batteryData +
                ", frequency=" + frequency +
                ", date=" + date +
                '}';
    }
}
