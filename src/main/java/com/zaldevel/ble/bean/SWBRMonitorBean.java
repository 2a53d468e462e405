/*
 * Holds the on/off flag and threshold value of a breathing relaxation reminder setting, filled
 * from its protobuf settings message or set directly.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

/**
 * <p>
 * 呼吸放松提醒
 */

public class SWBRMonitorBean implements Serializable {
    public boolean isWarning;
    public int warningValue;

    /**
     * Leaves the flag false and the threshold 0 for callers that fill fields directly.
     */
    public SWBRMonitorBean() {
    }

    @Override
    public String toString() {
        // Log output uses the label BreathingRelaxationMonitorBean, not the class name.
        return "BreathingRelaxationMonitorBean{" +
                "isWarning=" + isWarning +
                ", warningValue=" + warningValue +
                '}';
    }

    public SWBRMonitorBean(SettingMenuProtos.SEBREATHING_RELAXATIONMonitor seBREATHING_RELAXATIONMonitor) {
        this.isWarning = seBREATHING_RELAXATIONMonitor.getWarning();
        this.warningValue = seBREATHING_RELAXATIONMonitor.getWarningValue();
    }
}
