/*
 * Carries the measurement type and the watch-reported status of an active measurement, taken from
 * a protobuf app message; the no-argument constructor leaves both at 0.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SportingProtos;
import java.io.Serializable;

/**
 * State of an active measurement, as the watch reports it.
 */
public class ActiveMeasureStatusBean implements Serializable {
    public int measureType;
    public int status;

    public ActiveMeasureStatusBean() {
    }

    public ActiveMeasureStatusBean(SportingProtos.SEAppMessageType message) {
        this.measureType = message.getMeasureType();
        // The status code is stored as the raw int the message carries; it is not checked or
        // mapped.
        this.status = message.getStatus();
    }

    @Override
    public String toString() {
        return "ActiveMeasureStatusBean{" +
                "measureType=" + measureType +
                ", status=" + status +
                '}';
    }
}
