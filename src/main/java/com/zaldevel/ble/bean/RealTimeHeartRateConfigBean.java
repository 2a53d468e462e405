/*
 * Holds the real-time heart-rate reporting settings: the on/off status, the frequency and the
 * overtime. They are set field by field, by the three-argument constructor, or copied from a
 * SettingMenuProtos.SERealTimeHeartRateSettings message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * Real-time heart-rate reporting: switch, interval and how long it lasts.
 */
public class RealTimeHeartRateConfigBean implements Serializable {
    public boolean status;
    public int frequency;
    public int overtime;

    public RealTimeHeartRateConfigBean() {
    }

    public RealTimeHeartRateConfigBean(boolean status, int frequency, int overtime) {
        this.status = status;
        this.frequency = frequency;
        this.overtime = overtime;
    }

    /**
     * Maps each message getter to the field of the same name; a field left unset in the message
     * reads as the protobuf default, false or 0.
     */
    public RealTimeHeartRateConfigBean(SettingMenuProtos.SERealTimeHeartRateSettings settings) {
        this.status = settings.getStatus();
        this.frequency = settings.getFrequency();
        this.overtime = settings.getOvertime();
    }

    @Override
    public String toString() {
        return "RealTimeHeartRateConfigBean{" +
                "status=" + status +
                ", frequency=" + frequency +
                ", overtime=" + overtime +
                '}';
    }
}
