/*
 * Carries a sport request as state, sport type and timestamp, built directly or copied from a
 * SportingProtos.SESportRequest message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SportingProtos;
import java.io.Serializable;

/**
 * The watch asks the phone to start (0), resume (1), pause (2) or stop (3, 4) a sport.
 */
public class SportRequestBean implements Serializable {
    /**
     * Raw code: 0 start, 1 resume, 2 pause, 3 or 4 stop; no other value is rejected here.
     */
    public int state;
    public int sportType;
    public long timestamp;

    public SportRequestBean() {
    }

    public SportRequestBean(int state, int sportType, long timestamp) {
        this.state = state;
        this.sportType = sportType;
        this.timestamp = timestamp;
    }

    public SportRequestBean(SportingProtos.SESportRequest request) {
        this.state = request.getState();
        this.sportType = request.getSportType();
        this.timestamp = request.getTimestamp();
    }

    @Override
    public String toString() {
        return "SportRequestBean{" +
                "state=" + state +
                ", sportType=" + sportType +
                ", timestamp=" + timestamp +
                '}';
    }
}
