/*
 * Holds a city name, a timestamp and a list of forecast entries, each with a weather id, low and
 * high temperatures and a rainfall probability; all fields are public and set directly.
 */
package com.zaldevel.ble.bean.berry.weather;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Forecast for a Berry watch, one entry per day or hour.
 */
public class BerryForecastWeatherBean implements Serializable {
    public String cityName;
    public long timestamp;
    /**
     * Starts empty and non-null, and entries keep the order in which callers add them.
     */
    public List<Forecast> list = new ArrayList<>();

    public BerryForecastWeatherBean() {
    }

    /**
     * One day or hour of the forecast.
     */
    public static class Forecast implements Serializable {
        public int weatherId;
        public int lowTemperature;
        public int highTemperature;
        /**
         * A plain int: nothing limits it to a percentage range or checks the low temperature
         * against the high.
         */
        public int probabilityOfRainfall;

        public Forecast() {
        }

        @Override
        public String toString() {
            return "Forecast{" +
                    "weatherId=" + weatherId +
                    ", lowTemperature=" + lowTemperature +
                    ", highTemperature=" + highTemperature +
                    ", probabilityOfRainfall=" + probabilityOfRainfall +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "BerryForecastWeatherBean{" +
                "cityName=" + cityName +
                ", timestamp=" + timestamp +
                ", list=" + list +
                '}';
    }
}
