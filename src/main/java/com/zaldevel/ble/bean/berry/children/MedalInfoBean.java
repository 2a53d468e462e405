/*
 * Records one medal the child won: an int id, a name and a long timestamp, stored through the
 * constructor or setters.
 */
package com.zaldevel.ble.bean.berry.children;

import java.io.Serializable;

/**
 * A medal the child won.
 */
public class MedalInfoBean implements Serializable {
    public MedalInfoBean() {
    }

    /**
     * Takes the timestamp as a long; its unit and clock are not fixed here, so callers must agree
     * on them.
     */
    public MedalInfoBean(int medalId, String name, long timestamp) {
        this.medalId = medalId;
        this.name = name;
        this.timestamp = timestamp;
    }

    private int medalId;
    private String name;
    /**
     * It is 0 from the no-arg constructor until it is set.
     */
    private long timestamp;

    public int getMedalId() {
        return medalId;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "MedalInfoBean{" +
            "medalId=" + medalId +
            ", name=" + name +
            ", timestamp=" + timestamp +
            '}';
    }

}
