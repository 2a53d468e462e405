/*
 * Holds one day's single pressure readings behind getters only; Gson fills the private fields by
 * reflection, and a field the reply omits keeps its empty default.
 */
package com.zaldevel.infowear.https.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 单日单次压力 (reply data, read with Gson).
 */
public class SinglePressureResponse {
    private String maxPressure = "";
    private String minPressure = "";
    private String avgPressure = "";
    private List<Data> dataList = new ArrayList<>();

    public String getMaxPressure() { return maxPressure; }
    public String getMinPressure() { return minPressure; }
    public String getAvgPressure() { return avgPressure; }
    /**
     * Returns the held list itself, not a copy, so a caller's changes show in this object.
     */
    public List<Data> getDataList() { return dataList; }

    /** One measurement, or one day of a range. */
    public static class Data {
        /**
         * One Data class serves both readings and days, so only the fields the reply fills are
         * non-empty: measureData and measureTime for a reading, date and the three figures for a
         * day.
         */
        public String userId = "";
        public String date = "";
        public String measureData = "";
        public String measureTime = "";
        public String maxPressure = "";
        public String minPressure = "";
        public String avgPressure = "";
    }
}
