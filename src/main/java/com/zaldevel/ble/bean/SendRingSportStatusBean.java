/*
 * Carries the sport type, state, duration and timestamp that the caller sets on the ring. It
 * mirrors the fields of RingSportStatusBean but is built only from plain values, with no protobuf
 * constructor.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * Sport state the phone sets on the ring.
 */
public class SendRingSportStatusBean implements Serializable {
    public int sportType;
    public int state;
    public int duration;
    public long timestamp;

    public SendRingSportStatusBean() {
    }

    /**
     * Stores the four values as given, with no check on state or sport type.
     */
    public SendRingSportStatusBean(int sportType, int state, int duration, long timestamp) {
        this.sportType = sportType;
        this.state = state;
        this.duration = duration;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "SendRingSportStatusBean{" +
                "sportType=" + sportType +
                ", state=" + state +
                ", duration=" + duration +
                ", timestamp=" + timestamp +
                '}';
    }
}
