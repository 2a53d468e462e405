/*
 * Holds the stress-measurement switch and frequency, either set directly or copied from a
 * SettingMenuProtos.SEPressureMode message through its two getters.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * Continuous stress measurement.
 */
public class PressureModeBean implements Serializable {
    public boolean isOn;
    public int frequency;

    public PressureModeBean() {
    }

    public PressureModeBean(boolean isOn, int frequency) {
        this.isOn = isOn;
        this.frequency = frequency;
    }

    /**
     * Copies both values out of the message, so later changes to the bean never reach the
     * immutable protobuf message.
     */
    public PressureModeBean(SettingMenuProtos.SEPressureMode mode) {
        this.isOn = mode.getIsOn();
        this.frequency = mode.getFrequency();
    }

    @Override
    public String toString() {
        return "PressureModeBean{" +
                "isOn=" + isOn +
                ", frequency=" + frequency +
                '}';
    }
}
