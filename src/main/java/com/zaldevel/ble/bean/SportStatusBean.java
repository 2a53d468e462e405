/*
 * Copies a SportingProtos.SESportStatus message into four fields. Unlike the request and response
 * beans, it has no value constructor, so callers build it from a message or fill its fields after
 * the empty constructor.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SportingProtos;
import java.io.Serializable;

/**
 * Sport state of the watch; isAppLaunched when the phone started the sport.
 */
public class SportStatusBean implements Serializable {
    /**
     * True when the phone started the sport; copied straight from getIsAppLaunched.
     */
    public boolean isAppLaunched;
    public int sportType;
    public int state;
    public int duration;

    public SportStatusBean() {
    }

    public SportStatusBean(SportingProtos.SESportStatus status) {
        this.isAppLaunched = status.getIsAppLaunched();
        this.sportType = status.getSportType();
        this.state = status.getState();
        this.duration = status.getDuration();
    }

    @Override
    public String toString() {
        return "SportStatusBean{" +
                "isAppLaunched=" + isAppLaunched +
                ", sportType=" + sportType +
                ", state=" + state +
                ", duration=" + duration +
                '}';
    }
}
