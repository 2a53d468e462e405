/*
 * Holds one exam reminder: a name, a start time, a length and an on switch. It is built from
 * values or from the watch's protobuf exam setting.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * One exam the watch reminds of (exam mode).
 */
public class ExamSettingsBean implements Serializable {
    public String name;
    public TimeBean startTime;
    /**
     * Length only; the end is not stored. For example, 90 describes an exam running from 9:00 to
     * 10:30.
     */
    public int duration;  // minutes
    public boolean isOn;

    public ExamSettingsBean() {
    }

    public ExamSettingsBean(String name, TimeBean startTime, int duration, boolean isOn) {
        this.name = name;
        this.startTime = startTime;
        this.duration = duration;
        this.isOn = isOn;
    }

    public ExamSettingsBean(SettingMenuProtos.SEExamSetting setting) {
        this.name = setting.getName();
        // The start time is wrapped in a new TimeBean; the other three fields are copied straight
        // from the message.
        this.startTime = new TimeBean(setting.getStartTime());
        this.duration = setting.getDuration();
        this.isOn = setting.getIsOn();
    }

    @Override
    public String toString() {
        return "ExamSettingsBean{" +
                "name=" + name +
                ", startTime=" + startTime +
                ", duration=" + duration +
                ", isOn=" + isOn +
                '}';
    }
}
