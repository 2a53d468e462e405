/*
 * Wraps one raw byte block from the heart-rate light-leak test. The constructor keeps the caller's
 * array by reference rather than copying it.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * Raw data of the heart-rate light-leak test.
 */
public class HeartRateLeakageRawBean implements Serializable {
    public byte[] data;

    public HeartRateLeakageRawBean() {
    }

    public HeartRateLeakageRawBean(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HeartRateLeakageRawBean{" +
                "data=" + data +
                '}';
    }
}
