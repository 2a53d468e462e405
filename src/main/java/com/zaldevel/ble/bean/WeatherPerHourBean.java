/*
 * Mirrors the daily forecast holder for hourly data: city, location, issue time in six int fields,
 * and an initially empty list of Data entries, one per hour. Data here lacks the low and high
 * temperatures, weather name, air quality and sun times that the daily form carries.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Hourly forecast for a place, with the time it was issued.
 */
public class WeatherPerHourBean implements Serializable {
    public String cityName;
    public String locationName;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    /**
     * Empty by default, so a forecast with no hours serialises and prints without a null check;
     * one day of hourly entries is 24 items.
     */
    public List<Data> list = new ArrayList<>();

    public WeatherPerHourBean() {
    }

    /**
     * Forecast of one hour.
     */
    public static class Data implements Serializable {
        /**
         * Values are stored as given; no unit conversion happens in this class.
         */
        public int now_temperature;
        public int humidity;
        public int weather_id;
        public int Wind_speed;
        public int wind_info;
        public int Probability_of_rainfall;

        public Data() {
        }

        @Override
        public String toString() {
            return "Data{" +
                    "now_temperature=" + now_temperature +
                    ", humidity=" + humidity +
                    ", weather_id=" + weather_id +
                    ", Wind_speed=" + Wind_speed +
                    ", wind_info=" + wind_info +
                    ", Probability_of_rainfall=" + Probability_of_rainfall +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "WeatherPerHourBean{" +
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
