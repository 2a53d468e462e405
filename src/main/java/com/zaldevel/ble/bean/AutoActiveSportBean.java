/*
 * Holds one ring-detected activity: its sport type, start and end timestamps, duration, and step,
 * calorie and distance totals, with the day taken from the inherited date field. All values are
 * set by direct field assignment, since the only constructor takes no arguments.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * An activity the ring recognised by itself.
 */
public class AutoActiveSportBean extends BaseBean implements Serializable {
    public int sportType;
    public long startTimestamp;
    public long endTimestamp;
    public int duration;
    public int steps;
    public int calories;
    public int distance;

    public AutoActiveSportBean() {
    }

    @Override
    public String toString() {
        return "AutoActiveSportBean{" +
                "sportType=" + sportType +
                ", startTimestamp=" + startTimestamp +
                ", endTimestamp=" + endTimestamp +
                ", duration=" + duration +
                ", steps=" + steps +
                ", calories=" + calories +
                ", distance=" + distance +
                ", date=" + date +
                '}';
    }
}
