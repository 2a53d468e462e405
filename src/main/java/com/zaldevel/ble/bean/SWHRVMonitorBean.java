/*
 * Holds the HRV monitoring setting as an on/off warning flag and a threshold value, filled from
 * its protobuf message or set directly.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

/**
 * <p>
 * 心率变异性（HRV）监测配置
 */

public class SWHRVMonitorBean implements Serializable {
    public boolean isWarning;
    public int warningValue;

    /**
     * Leaves the flag false and the value 0.
     */
    public SWHRVMonitorBean() {
    }

    @Override
    public String toString() {
        // Log output uses the label HrvMonitorBean, not the class name.
        return "HrvMonitorBean{" +
                "isWarning=" + isWarning +
                ", warningValue=" + warningValue +
                '}';
    }

    public SWHRVMonitorBean(SettingMenuProtos.SEHRVMonitor seBREATHING_RELAXATIONMonitor) {
        this.isWarning = seBREATHING_RELAXATIONMonitor.getWarning();
        this.warningValue = seBREATHING_RELAXATIONMonitor.getWarningValue();
    }
}
