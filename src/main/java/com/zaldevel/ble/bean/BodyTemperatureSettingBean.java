/*
 * Holds the on/off switch and the measuring interval for continuous body-temperature readings,
 * built from explicit values or copied from the matching protobuf setting.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * Continuous body temperature measurement.
 */
public class BodyTemperatureSettingBean implements Serializable {
    public boolean isOn;
    public int frequency;  // minutes

    public BodyTemperatureSettingBean() {
    }

    public BodyTemperatureSettingBean(boolean isOn, int frequency) {
        this.isOn = isOn;
        // The interval is stored unchecked: isOn true with 30 means a reading every 30 minutes,
        // and 0 or a negative value is accepted as well.
        this.frequency = frequency;
    }

    public BodyTemperatureSettingBean(SettingMenuProtos.SEContinuousBodyTemperature setting) {
        this.isOn = setting.getIsOn();
        this.frequency = setting.getFrequency();
    }

    @Override
    public String toString() {
        return "BodyTemperatureSettingBean{" +
                "isOn=" + isOn +
                ", frequency=" + frequency +
                '}';
    }
}
