/*
 * Holds the continuous blood-oxygen schedule: a mode, an interval in minutes, and a start and end
 * time. It is built from explicit values or copied from the protobuf setting message, with the
 * times converted to SettingTimeBean.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * Continuous blood-oxygen measurement: mode 0 is on; measured every frequency minutes between
 * startTime and endTime.
 */
public class ContinuousBloodOxygenSettingsBean implements Serializable {
    /**
     * Only mode 0 has a stated meaning; other values are stored as they come.
     */
    public int mode;
    /**
     * For example, 30 between 08:00 and 10:00 spans 120 / 30 = 4 intervals; the value is not
     * range-checked here.
     */
    public int frequency;
    public SettingTimeBean startTime;
    public SettingTimeBean endTime;

    public ContinuousBloodOxygenSettingsBean() {
    }

    public ContinuousBloodOxygenSettingsBean(int mode, int frequency, SettingTimeBean startTime, SettingTimeBean endTime) {
        this.mode = mode;
        this.frequency = frequency;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public ContinuousBloodOxygenSettingsBean(SettingMenuProtos.SEContinuousBloodOxygenSettings setting) {
        this.mode = setting.getMode();
        this.frequency = setting.getFrequency();
        this.startTime = new SettingTimeBean(setting.getStartTime());
        this.endTime = new SettingTimeBean(setting.getEndTime());
    }

    @Override
    public String toString() {
        return "ContinuousBloodOxygenSettingsBean{" +
                "mode=" + mode +
                ", frequency=" + frequency +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
