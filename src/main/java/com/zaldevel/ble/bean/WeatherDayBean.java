/*
 * Carries a daily weather forecast for one city and location, stamped with the issue time split
 * into six int fields, plus a list of per-day Data entries. The list starts empty and callers fill
 * it; nothing here orders or limits it, so entries stay in the order they were added.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Daily forecast for a place, with the time it was issued.
 */
public class WeatherDayBean implements Serializable {
    public String cityName;
    public String locationName;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    /**
     * Initialised to an empty list, so a forecast with no days prints as [] and can be appended to
     * without a null check.
     */
    public List<Data> list = new ArrayList<>();

    public WeatherDayBean() {
    }

    /**
     * Forecast of one day; temperatures in degrees, sun times as epoch seconds.
     */
    public static class Data implements Serializable {
        /**
         * Each Data entry is a set of plain public fields with no validation; the names are kept
         * as they stand because other code refers to them.
         */
        public int now_temperature;
        public int low_temperature;
        public int high_temperature;
        public int humidity;
        public int weather_id;
        public String weather_name;
        public int Wind_speed;
        public int wind_info;
        public int Probability_of_rainfall;
        public int aqi;
        /**
         * Sunrise and sunset are kept as strings, so an epoch-seconds value has to be parsed into
         * a number by whoever reads it; an empty or null string passes through unchanged.
         */
        public String sun_rise;
        public String sun_set;

        public Data() {
        }

        @Override
        public String toString() {
            return "Data{" +
                    "now_temperature=" + now_temperature +
                    ", low_temperature=" + low_temperature +
                    ", high_temperature=" + high_temperature +
                    ", humidity=" + humidity +
                    ", weather_id=" + weather_id +
                    ", weather_name=" + weather_name +
                    ", Wind_speed=" + Wind_speed +
                    ", wind_info=" + wind_info +
                    ", Probability_of_rainfall=" + Probability_of_rainfall +
                    ", aqi=" + aqi +
                    ", sun_rise=" + sun_rise +
                    ", sun_set=" + sun_set +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "WeatherDayBean{" +
                "cityName=" + cityName +
                ", locationName=" + locationName +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", list=" + list +
                '}';
    }
}
