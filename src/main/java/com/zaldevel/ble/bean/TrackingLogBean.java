package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * Tracking log the watch kept for the app.
 */
public class TrackingLogBean implements Serializable {
    public String log;
    public long timestamp;

    public TrackingLogBean() {
    }

    @Override
    public String toString() {
        return "TrackingLogBean{" +
                "log=" + log +
                ", timestamp=" + timestamp +
                '}';
    }
}
