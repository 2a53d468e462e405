/*
 * Holds a day's water intake: a date string, a total in millilitres, a per-segment series and the
 * segment length, all in private fields with accessors. The constructor and setDrinkWaterData keep
 * the caller's list itself, and getDrinkWaterData returns that same list, so changes made through
 * any of them show up everywhere. totalMl is stored separately and is never computed from the
 * series.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Water the user drank through a day.
 */
public class DrinkWaterBean implements Serializable {
    public DrinkWaterBean() {
    }

    public DrinkWaterBean(String date, int totalMl, List<Integer> drinkWaterData, int frequency) {
        this.date = date;
        this.totalMl = totalMl;
        this.drinkWaterData = drinkWaterData;
        this.frequency = frequency;
    }

    private String date;
    private int totalMl;
    /**
     * Empty by default, so a bean built with no arguments can be appended to; passing null through
     * the constructor or setter replaces it with null.
     */
    private List<Integer> drinkWaterData = new ArrayList<>();
    private int frequency;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTotalMl() {
        return totalMl;
    }

    public void setTotalMl(int totalMl) {
        this.totalMl = totalMl;
    }

    public List<Integer> getDrinkWaterData() {
        return drinkWaterData;
    }

    public void setDrinkWaterData(List<Integer> drinkWaterData) {
        this.drinkWaterData = drinkWaterData;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    @Override
    public String toString() {
        return "DrinkWaterBean{" +
            "date=" + date +
            ", totalMl=" + totalMl +
            ", drinkWaterData=" + drinkWaterData +
            ", frequency=" + frequency +
            '}';
    }

}
