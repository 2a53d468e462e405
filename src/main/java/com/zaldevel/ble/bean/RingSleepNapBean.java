/*
 * Records one nap by its start and end timestamps and its length in minutes; all three are stored
 * as given, so napDuration is not derived from the timestamps here.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * A nap the ring recognised.
 */
public class RingSleepNapBean extends BaseBean implements Serializable {
    public long startTimestamp;
    public long endTimestamp;
    public int napDuration;  // minutes

    public RingSleepNapBean() {
    }

    @Override
    public String toString() {
        return "RingSleepNapBean{" +
                "startTimestamp=" + startTimestamp +
                ", endTimestamp=" + endTimestamp +
                ", napDuration=" + napDuration +
                ", date=" + date +
                '}';
    }
}
