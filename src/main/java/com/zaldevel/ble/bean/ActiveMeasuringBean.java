/*
 * Snapshot of an active measurement that is still running: the measurement type, the current
 * reading and the progress, all copied from one protobuf app message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SportingProtos;
import java.io.Serializable;

/**
 * Intermediate value of an active measurement in progress.
 */
public class ActiveMeasuringBean implements Serializable {
    public int measureType;
    public int value;
    public int progress;

    public ActiveMeasuringBean() {
    }

    public ActiveMeasuringBean(SportingProtos.SEAppMessageType message) {
        this.measureType = message.getMeasureType();
        this.value = message.getValue();
        // Progress is copied as the raw int the message carries, and no range is checked here, so
        // values outside 0 to 100 pass through unchanged.
        this.progress = message.getProgress();
    }

    @Override
    public String toString() {
        return "ActiveMeasuringBean{" +
                "measureType=" + measureType +
                ", value=" + value +
                ", progress=" + progress +
                '}';
    }
}
