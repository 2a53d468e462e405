/*
 * Holds the breathing light's on/off switch and its mode number, built from explicit values or
 * copied from the protobuf breathing-light setting message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * The watch's breathing light.
 */
public class BreathingLightSettingsBean implements Serializable {
    public boolean isOn;
    /**
     * Kept as the raw int from the setting; this class gives no meaning to particular mode values
     * and checks no range.
     */
    public int lightMode;

    public BreathingLightSettingsBean() {
    }

    public BreathingLightSettingsBean(boolean isOn, int lightMode) {
        this.isOn = isOn;
        this.lightMode = lightMode;
    }

    public BreathingLightSettingsBean(SettingMenuProtos.SEBreathingLightSettings setting) {
        this.isOn = setting.getIsOn();
        this.lightMode = setting.getLightMode();
    }

    @Override
    public String toString() {
        return "BreathingLightSettingsBean{" +
                "isOn=" + isOn +
                ", lightMode=" + lightMode +
                '}';
    }
}
