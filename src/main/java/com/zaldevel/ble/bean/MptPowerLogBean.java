/*
 * Copies one power-log entry from the watch's protobuf message into a timestamp, a capacity and an
 * event code.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.DeviceProtos;
import java.io.Serializable;

/**
 * One entry of the watch's power log.
 */
public class MptPowerLogBean implements Serializable {
    public long timestamp;
    public int capacity;
    public int event;

    public MptPowerLogBean() {
    }

    /**
     * Each field is read once. A null log throws NullPointerException at the first getter.
     */
    public MptPowerLogBean(DeviceProtos.SEMptPowerLog log) {
        this.timestamp = log.getTimestamp();
        this.capacity = log.getCapacity();
        this.event = log.getEvent();
    }

    @Override
    public String toString() {
        return "MptPowerLogBean{" +
                "timestamp=" + timestamp +
                ", capacity=" + capacity +
                ", event=" + event +
                '}';
    }
}
