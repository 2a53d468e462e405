/*
 * Holds the heart rate reminder settings: separate high and low flags, each with its own
 * threshold, filled from the protobuf message or set directly.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

/**
 * <p>
 * 心率提醒
 */

public class SWHRMonitorBean implements Serializable {
    public boolean isHeightWarning;
    public int heightWarningValue;
    public boolean isLowWarning;
    public int lowWarningValue;

    /**
     * Leaves both flags false and both thresholds 0.
     */
    public SWHRMonitorBean() {
    }

    @Override
    public String toString() {
        return "SWHRMonitorBean{" +
                "isHeightWarning=" + isHeightWarning +
                ", heightWarningValue=" + heightWarningValue +
                ", isLowWarning=" + isLowWarning +
                ", lowWarningValue=" + lowWarningValue +
                '}';
    }

    /**
     * Copies the message's "Hight" getters into the height fields. The four values are copied
     * independently, with no check that the low threshold is below the high one.
     */
    public SWHRMonitorBean(SettingMenuProtos.SEhearRateReminder seBREATHING_RELAXATIONMonitor) {
        this.isHeightWarning = seBREATHING_RELAXATIONMonitor.getHightWarning();
        this.heightWarningValue = seBREATHING_RELAXATIONMonitor.getHightWarningValue();
        this.isLowWarning = seBREATHING_RELAXATIONMonitor.getLowWarning();
        this.lowWarningValue = seBREATHING_RELAXATIONMonitor.getLowWarningValue();
    }
}
