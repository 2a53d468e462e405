package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * An ECG recorded on the watch while not connected: the samples as text and when it was measured.
 */
public class OffEcgDataBean implements Serializable {
    public String measurementTime;
    public String ecgDataStr;

    public OffEcgDataBean() {
    }

    @Override
    public String toString() {
        return "OffEcgDataBean{" +
                "measurementTime=" + measurementTime +
                ", ecgDataStr=" + ecgDataStr +
                '}';
    }
}
