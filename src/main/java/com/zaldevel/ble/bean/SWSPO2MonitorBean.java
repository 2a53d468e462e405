/*
 * Holds the blood oxygen reminder setting as an on/off warning flag and a threshold value, filled
 * from its protobuf message or set directly.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

/**
 * <p>
 * 血氧饱和度提醒
 */

public class SWSPO2MonitorBean implements Serializable {
    public boolean isWarning;
    public int warningValue;

    /**
     * Leaves the flag false and the value 0.
     */
    public SWSPO2MonitorBean() {
    }

    @Override
    public String toString() {
        // Log output uses the label Spo2MonitorBean, not the class name.
        return "Spo2MonitorBean{" +
                "isWarning=" + isWarning +
                ", warningValue=" + warningValue +
                '}';
    }

    public SWSPO2MonitorBean(SettingMenuProtos.SESpo2Monitor seBREATHING_RELAXATIONMonitor) {
        this.isWarning = seBREATHING_RELAXATIONMonitor.getWarning();
        this.warningValue = seBREATHING_RELAXATIONMonitor.getWarningValue();
    }
}
