/*
 * Holds the outcome of a finished active measurement, copied field by field from a protobuf app
 * message so it can be serialised and logged without keeping the message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SportingProtos;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of a finished active measurement.
 */
public class ActiveMeasureResultBean implements Serializable {
    public int measureType;
    public List<Integer> result;
    public long timestamp;

    public ActiveMeasureResultBean() {
    }

    public ActiveMeasureResultBean(SportingProtos.SEAppMessageType message) {
        this.measureType = message.getMeasureType();
        // Copies the repeated result values into a new ArrayList, so the bean owns its own mutable
        // list, separate from the message.
        this.result = new ArrayList<>(message.getResultList());
        this.timestamp = message.getTimestamp();
    }

    @Override
    public String toString() {
        return "ActiveMeasureResultBean{" +
                "measureType=" + measureType +
                ", result=" + result +
                ", timestamp=" + timestamp +
                '}';
    }
}
