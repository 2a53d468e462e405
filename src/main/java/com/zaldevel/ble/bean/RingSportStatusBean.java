/*
 * Copies a SportingProtos.SERingSportParamData message into sport type, state, duration and
 * timestamp. SendRingSportStatusBean has the same four fields but is built from plain values.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SportingProtos;
import java.io.Serializable;

/**
 * Sport state of the ring.
 */
public class RingSportStatusBean implements Serializable {
    public int sportType;
    public int state;
    public int duration;
    public long timestamp;

    public RingSportStatusBean() {
    }

    /**
     * Reads each of the four getters once, so the bean is a snapshot of the message at
     * construction.
     */
    public RingSportStatusBean(SportingProtos.SERingSportParamData data) {
        this.sportType = data.getSportType();
        this.state = data.getState();
        this.duration = data.getDuration();
        this.timestamp = data.getTimestamp();
    }

    @Override
    public String toString() {
        return "RingSportStatusBean{" +
                "sportType=" + sportType +
                ", state=" + state +
                ", duration=" + duration +
                ", timestamp=" + timestamp +
                '}';
    }
}
