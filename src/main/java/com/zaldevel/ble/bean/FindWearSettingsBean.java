/*
 * Holds the ring mode and vibration mode the watch uses when the phone searches for it. The values
 * are set directly or copied from the watch's protobuf setting.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * How the watch rings and vibrates when the phone looks for it.
 */
public class FindWearSettingsBean implements Serializable {
    public int ringMode;
    public int vibrationMode;

    public FindWearSettingsBean() {
    }

    /**
     * Both modes are stored as given, with no range check.
     */
    public FindWearSettingsBean(int ringMode, int vibrationMode) {
        this.ringMode = ringMode;
        this.vibrationMode = vibrationMode;
    }

    public FindWearSettingsBean(SettingMenuProtos.SEFindWearSettings setting) {
        this.ringMode = setting.getRingMode();
        this.vibrationMode = setting.getVibrationMode();
    }

    @Override
    public String toString() {
        return "FindWearSettingsBean{" +
                "ringMode=" + ringMode +
                ", vibrationMode=" + vibrationMode +
                '}';
    }
}
