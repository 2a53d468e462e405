/*
 * Holds one day of activity as three per-segment series (steps, calories and distance), each with
 * its own segment length, plus day totals kept as strings; the day comes from the inherited date
 * field.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Steps, calories and distance of a day, one value per segment of frequency minutes, and the day's
 * totals.
 */
public class DailyBean extends BaseBean implements Serializable {
    public List<Integer> stepsData = new ArrayList<>();
    /**
     * Each series has its own frequency, so lists of different lengths can cover the same day: 60
     * minutes gives 24 values and 30 gives 48.
     */
    public int stepsFrequency;
    public List<Integer> calorieData = new ArrayList<>();
    public int calorieFrequency;
    public List<Integer> distanceData = new ArrayList<>();
    public int distanceFrequency;
    /**
     * The totals are strings and are not derived from the lists, so they stay null unless they are
     * set.
     */
    public String totalSteps;
    public String totalCalorie;
    public String totalDistance;

    public DailyBean() {
    }

    @Override
    public String toString() {
        return "DailyBean{" +
                "stepsData=" + stepsData +
                ", stepsFrequency=" + stepsFrequency +
                ", calorieData=" + calorieData +
                ", calorieFrequency=" + calorieFrequency +
                ", distanceData=" + distanceData +
                ", distanceFrequency=" + distanceFrequency +
                ", totalSteps=" + totalSteps +
                ", totalCalorie=" + totalCalorie +
                ", totalDistance=" + totalDistance +
                ", date=" + date +
                '}';
    }
}
