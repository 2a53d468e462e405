package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * What an active measurement started or stopped from the phone measures, and for how long
 * (seconds).
 */
public class ActiveMeasureParamsBean implements Serializable {
    public int measureType;
    public int duration;

    public ActiveMeasureParamsBean() {
    }

    public ActiveMeasureParamsBean(int measureType, int duration) {
        this.measureType = measureType;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "ActiveMeasureParamsBean{" +
                "measureType=" + measureType +
                ", duration=" + duration +
                '}';
    }
}
