/*
 * Copies one watch-detected activity from its protobuf record into plain serialisable fields:
 * sport type, start and end timestamps, steps, distance and calories.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SportingProtos;
import java.io.Serializable;

/**
 * An activity the watch recognised by itself.
 */
public class AutoSportDataBean implements Serializable {
    public int sportType;
    public long startTimestamp;
    public long endTimestamp;
    public int steps;
    public int distance;
    public int calories;

    public AutoSportDataBean() {
    }

    /**
     * Field-by-field copy of the message; unlike AutoActiveSportBean there is no duration field
     * and no date, so elapsed time can only be derived as endTimestamp minus startTimestamp, in
     * whatever unit the timestamps use.
     */
    public AutoSportDataBean(SportingProtos.SEAutoSportData data) {
        this.sportType = data.getSportType();
        this.startTimestamp = data.getStartTimestamp();
        this.endTimestamp = data.getEndTimestamp();
        this.steps = data.getSteps();
        this.distance = data.getDistance();
        this.calories = data.getCalories();
    }

    @Override
    public String toString() {
        return "AutoSportDataBean{" +
                "sportType=" + sportType +
                ", startTimestamp=" + startTimestamp +
                ", endTimestamp=" + endTimestamp +
                ", steps=" + steps +
                ", distance=" + distance +
                ", calories=" + calories +
                '}';
    }
}
