/*
 * Holds a world-clock city's id, name, UTC offset and coordinates, built empty or copied from a
 * protobuf SEWorldClockInfo.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SystemTimeProtos;
import java.io.Serializable;

/**
 * A world clock city; offset in quarter hours from UTC.
 */
public class WorldClockBean implements Serializable {
    public int cityId;
    public String cityName;
    /**
     * Counted in quarter hours, so +5:30 is stored as 22 and −3:00 as −12; multiply by 15 to get
     * minutes.
     */
    public int offset;
    public double latitude;
    public double longitude;

    public WorldClockBean() {
    }

    /**
     * Copies all five fields without conversion.
     */
    public WorldClockBean(SystemTimeProtos.SEWorldClockInfo info) {
        this.cityId = info.getCityId();
        this.cityName = info.getCityName();
        this.offset = info.getOffset();
        this.latitude = info.getLatitude();
        this.longitude = info.getLongitude();
    }

    @Override
    public String toString() {
        return "WorldClockBean{" +
                "cityId=" + cityId +
                ", cityName=" + cityName +
                ", offset=" + offset +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
