package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Body energy (body battery) through a day, one value per segment of frequency minutes.
 */
public class RingBodyBatteryBean extends BaseBean implements Serializable {
    public List<Integer> bodyBatteryData = new ArrayList<>();
    public int frequency;
    public int max;
    public int min;

    public RingBodyBatteryBean() {
    }

    @Override
    public String toString() {
        return "RingBodyBatteryBean{" +
                "bodyBatteryData=" + bodyBatteryData +
                ", frequency=" + frequency +
                ", max=" + max +
                ", min=" + min +
                ", date=" + date +
                '}';
    }
}
