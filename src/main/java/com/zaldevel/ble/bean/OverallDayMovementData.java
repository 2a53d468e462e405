/*
 * Holds one day's movement totals with a series of movement values, all plain public fields the
 * caller fills in; toString prints them with the date inherited from BaseBean.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ring's movement figures of a whole day.
 */
public class OverallDayMovementData extends BaseBean implements Serializable {
    public int steps;
    public int calories;
    public int distance;
    public int activeMinutes;
    /**
     * Starts as an empty list rather than null, so callers can add values and toString prints []
     * without a null check.
     */
    public List<Integer> movementData = new ArrayList<>();

    public OverallDayMovementData() {
    }

    @Override
    public String toString() {
        return "OverallDayMovementData{" +
                "steps=" + steps +
                ", calories=" + calories +
                ", distance=" + distance +
                ", activeMinutes=" + activeMinutes +
                ", movementData=" + movementData +
                ", date=" + date +
                '}';
    }
}
