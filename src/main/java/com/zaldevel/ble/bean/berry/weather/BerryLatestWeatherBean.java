/*
 * Holds current conditions for one city at one timestamp as public fields: weather id,
 * temperature, humidity, wind speed and aqi, all ints.
 */
package com.zaldevel.ble.bean.berry.weather;

import java.io.Serializable;

/**
 * Current weather for a Berry watch.
 */
public class BerryLatestWeatherBean implements Serializable {
    public String cityName;
    public long timestamp;
    public int weatherId;
    public int temperature;
    public int humidity;
    public int windSpeed;
    /**
     * Every reading is an int, so a fractional value must be rounded before it is stored.
     */
    public int aqi;

    public BerryLatestWeatherBean() {
    }

    @Override
    public String toString() {
        return "BerryLatestWeatherBean{" +
                "cityName=" + cityName +
                ", timestamp=" + timestamp +
                ", weatherId=" + weatherId +
                ", temperature=" + temperature +
                ", humidity=" + humidity +
                ", windSpeed=" + windSpeed +
                ", aqi=" + aqi +
                '}';
    }
}
