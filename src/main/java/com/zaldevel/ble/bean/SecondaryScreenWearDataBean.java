/*
 * Copies a SportingProtos.SEWearSportData message into plain fields for a sport the watch measures
 * while the phone shows it. The fields and their mapping match RingSportDataBean, which reads the
 * same message type.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SportingProtos;
import java.io.Serializable;

/**
 * Live sport data the watch measures while the phone shows the sport.
 */
public class SecondaryScreenWearDataBean implements Serializable {
    public int sportType;
    public int duration;
    public int steps;
    public int distance;
    public int calories;
    public int heartRate;
    public long timestamp;

    public SecondaryScreenWearDataBean() {
    }

    /**
     * Each getter goes to the field of the same name, so the bean is a snapshot of one message; a
     * later message needs a new bean.
     */
    public SecondaryScreenWearDataBean(SportingProtos.SEWearSportData data) {
        this.sportType = data.getSportType();
        this.duration = data.getDuration();
        this.steps = data.getSteps();
        this.distance = data.getDistance();
        this.calories = data.getCalories();
        this.heartRate = data.getHeartRate();
        this.timestamp = data.getTimestamp();
    }

    @Override
    public String toString() {
        return "SecondaryScreenWearDataBean{" +
                "sportType=" + sportType +
                ", duration=" + duration +
                ", steps=" + steps +
                ", distance=" + distance +
                ", calories=" + calories +
                ", heartRate=" + heartRate +
                ", timestamp=" + timestamp +
                '}';
    }
}
