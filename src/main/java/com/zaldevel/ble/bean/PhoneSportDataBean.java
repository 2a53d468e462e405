/*
 * Carries the figures of a sport the phone records as public int fields. The full constructor sets
 * all seven in its parameter order, the empty one leaves each at zero, and toString prints them
 * for logs.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * Live figures of a sport the phone records, sent to the watch.
 */
public class PhoneSportDataBean implements Serializable {
    public int sportType;
    public int duration;
    public int distance;
    public int calories;
    public int pace;
    public int speed;
    public int steps;

    public PhoneSportDataBean() {
    }

    /**
     * Parameter order matters: all seven are ints, so swapping, for example, distance and calories
     * compiles but stores each value in the wrong field.
     */
    public PhoneSportDataBean(int sportType, int duration, int distance, int calories, int pace, int speed, int steps) {
        this.sportType = sportType;
        this.duration = duration;
        this.distance = distance;
        this.calories = calories;
        this.pace = pace;
        this.speed = speed;
        this.steps = steps;
    }

    @Override
    public String toString() {
        return "PhoneSportDataBean{" +
                "sportType=" + sportType +
                ", duration=" + duration +
                ", distance=" + distance +
                ", calories=" + calories +
                ", pace=" + pace +
                ", speed=" + speed +
                ", steps=" + steps +
                '}';
    }
}
