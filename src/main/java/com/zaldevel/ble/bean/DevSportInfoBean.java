/*
 * Collects everything about one sport the watch recorded: summary values, record points with heart
 * rate, distance, height, steps, calories, stride and cadence, swim laps, and a GPS track of
 * latitude and longitude pairs. The summary sits in plain fields and the detail lists start empty,
 * so each part can be filled on its own. toSimpleString gives a short log line that shows only the
 * point count, while toString prints every list in full.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A sport recorded on the watch: summary, the points recorded along it, swim laps and GPS track.
 */
public class DevSportInfoBean extends BaseBean implements Serializable {
    public int sportType;
    public long startTimestamp;
    public long endTimestamp;
    public int duration;
    public int distance;
    public int calories;
    public int steps;
    /**
     * Stored as a string beside the record points; this class only prints it.
     */
    public String recordPointVersion;
    public List<RecordPointSportData> recordPointSportData = new ArrayList<>();
    public List<DeviceSportSwimEntity> swimData = new ArrayList<>();
    /**
     * In each array, index 0 holds the latitude and index 1 the longitude; array lengths are not
     * checked when points are added.
     */
    public List<double[]> gpsData = new ArrayList<>();  // latitude, longitude

    public DevSportInfoBean() {
    }

    /**
     * Values of one record point.
     */
    public static class RecordPointSportData implements Serializable {
        public int heart;
        public double distance;
        public double height;
        public int step;
        public int cal;
        public int stride;
        public int cadence;

        public RecordPointSportData() {
        }

        @Override
        public String toString() {
            return "RecordPointSportData{" +
                    "heart=" + heart +
                    ", distance=" + distance +
                    ", height=" + height +
                    ", step=" + step +
                    ", cal=" + cal +
                    ", stride=" + stride +
                    ", cadence=" + cadence +
                    '}';
        }
    }

    /**
     * One swim lap: strokes and SWOLF.
     */
    public static class DeviceSportSwimEntity implements Serializable {
        /**
         * Count of strokes in the lap.
         */
        public int swipe;
        public int swolf;

        public DeviceSportSwimEntity() {
        }

        @Override
        public String toString() {
            return "DeviceSportSwimEntity{" +
                    "swipe=" + swipe +
                    ", swolf=" + swolf +
                    '}';
        }
    }

    /**
     * The summary alone (no record points, laps or track), for logs.
     */
    public String toSimpleString() {
        // Replaces the three detail lists with just the number of record points, so a long sport
        // logs as one short line; swim laps, GPS points and the date are left out.
        return "DevSportInfoBean{" +
                "sportType=" + sportType +
                ", startTimestamp=" + startTimestamp +
                ", endTimestamp=" + endTimestamp +
                ", duration=" + duration +
                ", distance=" + distance +
                ", calories=" + calories +
                ", steps=" + steps +
                ", points=" + recordPointSportData.size() +
                '}';
    }

    @Override
    public String toString() {
        // Prints all the lists in full, so the output grows with the number of record points;
        // toSimpleString keeps routine logs short.
        return "DevSportInfoBean{" +
                "sportType=" + sportType +
                ", startTimestamp=" + startTimestamp +
                ", endTimestamp=" + endTimestamp +
                ", duration=" + duration +
                ", distance=" + distance +
                ", calories=" + calories +
                ", steps=" + steps +
                ", recordPointVersion=" + recordPointVersion +
                ", recordPointSportData=" + recordPointSportData +
                ", swimData=" + swimData +
                ", gpsData=" + gpsData +
                ", date=" + date +
                '}';
    }
}
